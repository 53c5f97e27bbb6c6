/*
 * Starts a suspend function that has a receiver without going through any dispatcher, and wraps a
 * continuation with its context's interceptor. Compiled suspend lambdas make their own coroutine
 * instance; any other function object is wrapped in a small state machine that calls it once and
 * then passes its result on. The second function adds interception afterwards. The suppressions
 * give access to the library's internal continuation classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The probe wraps completion first, so every path below reports its result through the same
    // probed continuation.
    val probeCompletion = probeCoroutineCreated(completion)
    return if (this is BaseContinuationImpl)
        // Compiled lambdas build a fresh instance bound to receiver, so the same lambda can start
        // more than once.
        create(receiver, probeCompletion)
    else {
        // An empty context gets a RestrictedContinuationImpl; any other context gets
        // ContinuationImpl, which keeps the context for interception.
        val context = probeCompletion.context
        // label 0: start the function, label 1: pass its result through, anything else: already done
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // If the first resume carries a failure, this throws it and the
                            // function is never invoked.
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // This is the value the function delivers after it suspended and
                            // resumed once; it becomes the coroutine's result.
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}

/**
 * Only ContinuationImpl can look up an interceptor; any other continuation comes back unchanged.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
