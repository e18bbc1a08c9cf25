package app.media;

import vip.qnjx.v.ui.activity.VideoMergeActivity;

public final class MergeSaveJob extends SuspendBlock implements BinaryFunction {
    public final ProgressDialogBuilder $dialog;
    public final VideoMergeActivity this$0;
    public final String $message;

    /**
     * Closes the progress dialog before showing the message; a null message shows an empty toast.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        AppUtils.throwOnFailure(result);
        $dialog.dismiss();
        String message = $message;
        String str = message == null ? "" : message;
        AppUtils.showToast(this$0, str);
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MergeSaveJob) create((CoroutineScopeRef) coroutineScope, (CoroutineContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    public MergeSaveJob(ProgressDialogBuilder progressDialogBuilder, VideoMergeActivity videoMergeActivity, String str, CoroutineContinuation<? super MergeSaveJob> continuation) {
        this.$dialog = progressDialogBuilder;
        this.this$0 = videoMergeActivity;
        this.$message = str;
        super(2, (CoroutineContinuation) continuation);
    }

    /**
     * Each continuation gets a new job with the same dialog, activity and message.
     */
    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
        return new MergeSaveJob($dialog, this$0, $message, continuation);
    }
}
