package app.rpc.stub;

import gc.c_2;
import gc.d_2;

/**
 * Base class for stubs that are created with the async stub type.
 */
public abstract class AbstractCallStub<S extends AbstractCallStub<S>> extends StubBase<S> {
    protected AbstractCallStub(d_2 channel, c_2 callOptions) {
        super(channel, callOptions);
    }

    /**
     * Same as newStubWithOptions with the default options shown here.
     */
    public static <T extends StubBase<T>> T newStub(
            StubBase.StubFactory<T> factory, d_2 channel) {
        return newStubWithOptions(factory, channel, c_2.k);
    }

    /**
     * The options passed to the factory always carry the ASYNC stub type under the internal key.
     */
    public static <T extends StubBase<T>> T newStubWithOptions(
            StubBase.StubFactory<T> factory, d_2 channel, c_2 callOptions) {
        return factory.create(channel,
            callOptions.p(StubUtils.internalStubTypeKey, StubUtils.StubType.ASYNC));
    }
}
