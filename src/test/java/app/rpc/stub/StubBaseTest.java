/*
 * Checks AbstractCallStub, the base for gRPC-style stubs that carry a Channel and CallOptions.
 * TestStub is a minimal subclass that implements build, so the base can produce a stub of the same
 * type with changed options. The test confirms that newStub tags the options with the ASYNC stub
 * type. It also checks that withCallCredentials and withExecutor return new stubs whose options
 * add to what was already set.
 */
package app.rpc.stub;

import static org.junit.Assert.*;

import io.grpc.CallCredentials;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;
import java.util.concurrent.Executor;
import org.junit.Test;

public class StubBaseTest {
    /**
     * Its build returns a new TestStub for the given options; the with-methods below return stubs
     * of this type.
     */
    static final class TestStub extends AbstractCallStub<TestStub> {
        TestStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TestStub build(Channel channel, CallOptions callOptions) {
            return new TestStub(channel, callOptions);
        }
    }

    /**
     * A channel that creates no calls and only supplies an authority; the test reads nothing but
     * call options from the stubs.
     */
    private final Channel channel = new Channel() {
        @Override
        public <Q, R> ClientCall<Q, R> newCall(MethodDescriptor<Q, R> method, CallOptions options) {
            return null;
        }

        @Override
        public String authority() {
            return "test";
        }
    };

    @Test
    public void stubTypeCredentialsAndExecutorGoIntoCallOptions() {
        // The constructor reference is the factory that newStub uses to create the first stub.
        TestStub stub = AbstractCallStub.newStub(TestStub::new, channel);
        assertEquals(StubUtils.StubType.ASYNC, stub.getCallOptions().getOption(StubUtils.internalStubTypeKey));

        CallCredentials credentials = new CallCredentials() {
            @Override
            public void applyRequestMetadata(RequestInfo info, Executor executor, MetadataApplier applier) {
            }
        };
        TestStub withCredentials = stub.withCallCredentials(credentials);
        assertNotSame(stub, withCredentials);
        assertSame(credentials, withCredentials.getCallOptions().getCredentials());
        // The original stub still has no credentials, so withCallCredentials leaves its receiver
        // unchanged.
        assertNull(stub.getCallOptions().getCredentials());

        Executor executor = Runnable::run;
        CallOptions options = withCredentials.withExecutor(executor).getCallOptions();
        assertSame(executor, options.getExecutor());
        assertSame(credentials, options.getCredentials());
        // Chaining keeps earlier settings: the executor is added while the credentials and the
        // stub type survive.
        assertEquals(StubUtils.StubType.ASYNC, options.getOption(StubUtils.internalStubTypeKey));
    }
}
