package app.media;

public final class DismissDialogJob extends SuspendBlock implements BinaryFunction {
    public final ProgressDialogBuilder $dialog;

    /**
     * Runs to completion without suspending: it checks the incoming result, dismisses the dialog,
     * and returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(result);
        $dialog.dismiss();
        return UnitValue.INSTANCE;
    }

    /**
     * Builds a fresh instance through create and runs it at once with Unit as the result.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DismissDialogJob) create((CoroutineScopeRef) coroutineScope, (CoroutineContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    public DismissDialogJob(ProgressDialogBuilder progressDialogBuilder, CoroutineContinuation<? super DismissDialogJob> continuation) {
        this.$dialog = progressDialogBuilder;
        super(2, (CoroutineContinuation) continuation);
    }

    /**
     * Each continuation gets its own instance carrying the same captured dialog.
     */
    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
        return new DismissDialogJob($dialog, continuation);
    }
}
