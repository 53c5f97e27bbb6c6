/*
 * Holds the package-private CallOptions key under which a stub records which kind it is: blocking,
 * future or async.
 */
package app.rpc.stub;

import io.grpc.CallOptions;

import java.util.logging.Logger;

public final class StubUtils {
    private static final Logger logger = Logger.getLogger(StubUtils.class.getName());

    static final CallOptions.Key<StubType> internalStubTypeKey =
            CallOptions.Key.create("internal-stub-type");
    private StubUtils() {
    }

    /**
     * The type of the stub.
     */
    enum StubType {
        BLOCKING,
        FUTURE,
        ASYNC,
    }
}
