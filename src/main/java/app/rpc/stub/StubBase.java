package app.rpc.stub;

import io.grpc.CallCredentials;
import io.grpc.CallOptions;
import io.grpc.Channel;

import java.util.concurrent.Executor;

import com.google.common.base.Preconditions;

/**
 * Stubs never change after construction; the with methods build a new stub instead of altering
 * this one.
 */
public abstract class StubBase<S extends StubBase<S>> {

    private final Channel channel;
    private final CallOptions callOptions;

    protected StubBase(Channel channel, CallOptions callOptions) {
        this.channel = Preconditions.checkNotNull(channel, "channel");
        this.callOptions = Preconditions.checkNotNull(callOptions, "callOptions");
    }

    /**
     * Must return a stub of the subclass type using exactly the given channel and options, since
     * the with methods rely on it.
     */
    protected abstract S build(Channel channel, CallOptions callOptions);

    /**
     * Returns the {@link CallOptions} used by this stub.
     */
    public final CallOptions getCallOptions() {
        return callOptions;
    }

    /**
     * Returns a new stub that uses the given {@link CallCredentials}.
     */
    public final S withCallCredentials(CallCredentials credentials) {
        // Only the options change; the new stub shares this stub's channel.
        return build(channel, callOptions.withCallCredentials(credentials));
    }

    /**
     * Returns a new stub that uses the given executor.
     */
    public final S withExecutor(Executor executor) {
        return build(channel, callOptions.withExecutor(executor));
    }

    /**
     * A factory for creating stubs of a specific type.
     */
    public interface StubFactory<T extends StubBase<T>> {
        T create(Channel channel, CallOptions callOptions);
    }
}
