package app.rpc.stub;

import gc.c_2;

import java.util.logging.Logger;

public final class StubUtils {
    private static final Logger logger = Logger.getLogger(StubUtils.class.getName());

    /**
     * Key under which the stub type is stored in call options; package-private so only stubs in
     * this package set it.
     */
    static final c_2.a_2<StubType> internalStubTypeKey =
            c_2.a_2.b("internal-stub-type");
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
