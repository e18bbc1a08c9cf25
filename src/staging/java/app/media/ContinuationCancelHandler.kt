/*
 * Cancels a held continuation when its parent job is cancelled, using the job's cancellation
 * exception rather than th. If the dispatched delegate is reusable and claimed, the exception is
 * stored in its state instead and cancellation is postponed. Otherwise the continuation is resumed
 * with the exception and cleaned up once inactive.
 */
package app.media

class ContinuationCancelHandler(private val state: CancellableContinuationHolder) : CancelHandler() {
    override fun invoke(th: Throwable?) {
        val parentJob = getJob()
        val continuationHolder = state
        val cancellationException = parentJob.getCancellationException()
        var postponed = false
        if (continuationHolder.isActive()) {
            val dispatched = continuationHolder.delegate as DispatchedContinuationHolder
            val updater = DispatchedContinuationHolder.reusableStateUpdater
            // A claimed reusable continuation keeps the cause and is cancelled later
            while (true) {
                val current = updater.get(dispatched)
                if (current == ContinuationStates.REUSABLE_CLAIMED) {
                    // A failed compareAndSet means another thread changed the state, so the loop
                    // rereads it.
                    if (updater.compareAndSet(dispatched, ContinuationStates.REUSABLE_CLAIMED, cancellationException)) {
                        postponed = true
                        break
                    }
                } else if (current is Throwable) {
                    postponed = true
                    break
                } else {
                    // Any other state is cleared to null and cancellation happens right away.
                    if (updater.compareAndSet(dispatched, current, null)) {
                        break
                    }
                }
            }
        }
        if (!postponed) {
            continuationHolder.resumeWithExceptionMode(cancellationException)
            if (!continuationHolder.isActive()) {
                continuationHolder.cleanup()
            }
        }
    }
}
