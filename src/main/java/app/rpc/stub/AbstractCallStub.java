/*
 * Base for gRPC stubs whose factories are handed call options tagged with the ASYNC stub type, so
 * every stub made through its static helpers carries that marker.
 */
package app.rpc.stub;

import io.grpc.CallOptions;
import io.grpc.Channel;

/**
 * Base class for stubs that are created with the async stub type.
 */
public abstract class AbstractCallStub<S extends AbstractCallStub<S>> extends StubBase<S> {
    protected AbstractCallStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    public static <T extends StubBase<T>> T newStub(
            StubBase.StubFactory<T> factory, Channel channel) {
        return newStubWithOptions(factory, channel, CallOptions.DEFAULT);
    }

    public static <T extends StubBase<T>> T newStubWithOptions(
            StubBase.StubFactory<T> factory, Channel channel, CallOptions callOptions) {
        // withOption returns new options and leaves the caller's untouched.
        return factory.create(channel,
            callOptions.withOption(StubUtils.internalStubTypeKey, StubUtils.StubType.ASYNC));
    }
}
