/*
 * Tests CoroutineIntrinsicsKt's coroutine creation with plain Java lambdas as the suspend body.
 * Results reach a completion continuation that records each value it is resumed with. One test
 * returns at once; the other suspends, keeps its continuation, and resumes it twice.
 */
package app.coroutine;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import org.junit.Test;

public class CoroutineIntrinsicsTest {
    private final List<Object> results = new ArrayList<>();
    /**
     * Collects every result handed back, in order, so later asserts can read them by index.
     */
    private final Continuation<String> completion = new Continuation<String>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    };

    @Test
    public void startRunsBodyWithReceiver() {
        Function2<String, Continuation<? super String>, Object> body = (receiver, continuation) -> receiver + "!";
        // Creating the coroutine runs nothing; the body starts only when the returned continuation
        // is resumed with Unit.
        Continuation<Unit> coroutine = CoroutineIntrinsicsKt.createCoroutineUnintercepted(body, "hi", completion);
        assertTrue(results.isEmpty());
        coroutine.resumeWith(Unit.INSTANCE);
        assertEquals(List.of("hi!"), results);
        // With EmptyCoroutineContext there is no dispatcher, so intercepted gives back the same
        // continuation.
        assertSame(completion, CoroutineIntrinsicsKt.intercepted(completion));
    }

    @Test
    public void suspendedBodyResumesIntoCompletion() {
        List<Continuation<? super String>> suspended = new ArrayList<>();
        Function2<String, Continuation<? super String>, Object> body = (receiver, continuation) -> {
            suspended.add(continuation);
            // Returning the suspension marker means the body has not finished, so completion is
            // not called yet.
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        };
        CoroutineIntrinsicsKt.createCoroutineUnintercepted(body, "hi", completion).resumeWith(Unit.INSTANCE);
        assertTrue(results.isEmpty());
        // Resuming the captured continuation delivers "later" straight to completion as its
        // result.
        suspended.get(0).resumeWith("later");
        assertEquals(List.of("later"), results);
        // a third resume (after the start and "later") fails instead of completing again
        suspended.get(0).resumeWith("again");
        // The repeated resume reaches completion as a Result.Failure at index 1.
        Throwable failure = ((Result.Failure) results.get(1)).exception;
        assertEquals("This coroutine had already completed", failure.getMessage());
    }
}
