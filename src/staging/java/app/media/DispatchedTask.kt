/*
 * Base for a task that, when run, resumes a dispatched continuation with the state from takeState.
 * run installs the continuation's thread-context elements and then picks one outcome. If a job in
 * mode 1 or 2 is no longer active, the outcome is a cancellation. Otherwise it is the stored
 * exception or the successful value. It then restores the thread context and calls afterTask. A
 * failure in this machinery or in afterTask is reported as a FatalCoroutineError through the
 * context's exception handling.
 */
package app.media

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@OptIn(InternalCoroutinesApi::class)
abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int,
) : SchedulerTask() {
    /**
     * A state wrapped as CompletedExceptionally counts as a failure; any other state counts as a
     * success.
     */
    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    open fun getSuccessfulResult(state: Any?): Any? = state

    abstract val continuation: Continuation<T>

    abstract fun takeState(): Any?

    open fun cancelResult(state: Any?, cause: CancellationException) {}

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // When neither exception is present, there is nothing to report.
        if (exception == null && finallyException == null) {
            return
        }
        if (exception != null && finallyException != null) {
            // When both are present, the afterTask failure is attached as suppressed to the main
            // one.
            exception.addSuppressed(finallyException)
        }
        // Not null here, because at least one of the two exceptions is set.
        val cause = exception ?: finallyException
        val reason = FatalCoroutineError(
            "Fatal exception in coroutines machinery for " + this +
                ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!,
        )
        handleCoroutineException(continuation.context, reason)
    }

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            @Suppress("UNCHECKED_CAST")
            val delegate = continuation as DispatchedContinuation<T>
            val target = delegate.continuation
            val context = target.context
            // The returned old value is kept so that the finally block can restore the thread
            // context.
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                // An undispatched completion is looked up only when thread elements were actually
                // installed.
                updateUndispatchedCompletion(target, context, oldValue)
            } else {
                null
            }
            try {
                val targetContext = target.context
                val state = takeState()
                val exception = getExceptionalResult(state)
                val mode = resumeMode
                // Only the cancellable resume modes look at the job's state.
                val job = if (exception == null && (mode == 1 || mode == 2)) {
                    targetContext[Job]
                } else {
                    null
                }
                // An inactive job turns even a ready value into a cancellation, and the state goes
                // to cancelResult first.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelResult(state, cause)
                    target.resumeWithException(cause)
                } else if (exception != null) {
                    target.resumeWithException(exception)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    target.resume(getSuccessfulResult(state) as T)
                }
            } finally {
                // The context is restored unless an undispatched completion reports that it must
                // not be cleared yet.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask always runs, and its failure is captured instead of thrown, so both
            // exceptions can be reported together.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
