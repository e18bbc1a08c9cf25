package app.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

// Wraps a suspending block with a receiver into a continuation that runs it once when resumed
private fun <R, T> CreateCoroutineContinuation(
    receiver: R,
    completion: Continuation<T>,
    block: suspend R.() -> T
): Continuation<Unit> = block.createCoroutineUnintercepted(receiver, completion)
