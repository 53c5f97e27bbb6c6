package app.rpc.stub;

import gc.b_2;
import gc.c_2;
import gc.d_2;

import java.util.concurrent.Executor;

import x6.l_2;

/**
 * Stubs never change after construction; the with methods build a new stub instead of altering
 * this one.
 */
public abstract class StubBase<S extends StubBase<S>> {

    private final d_2 channel;
    private final c_2 callOptions;

    protected StubBase(d_2 channel, c_2 callOptions) {
        this.channel = l_2.o(channel, "channel");
        this.callOptions = l_2.o(callOptions, "callOptions");
    }

    /**
     * Must return a stub of the subclass type using exactly the given channel and options, since
     * the with methods rely on it.
     */
    protected abstract S build(d_2 channel, c_2 callOptions);

    /**
     * Returns the {@link c_2} used by this stub.
     */
    public final c_2 getCallOptions() {
        return callOptions;
    }

    /**
     * Returns a new stub that uses the given {@link b_2}.
     */
    public final S withCallCredentials(b_2 credentials) {
        // Only the options change; the new stub shares this stub's channel.
        return build(channel, callOptions.k(credentials));
    }

    /**
     * Returns a new stub that uses the given executor.
     */
    public final S withExecutor(Executor executor) {
        return build(channel, callOptions.m(executor));
    }

    /**
     * A factory for creating stubs of a specific type.
     */
    public interface StubFactory<T extends StubBase<T>> {
        T create(d_2 channel, c_2 callOptions);
    }
}
