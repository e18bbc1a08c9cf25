/*
 * A coroutine body for the video-merge screen. It closes a progress dialog, then shows a toast
 * with the captured message, and never suspends. invoke uses create to make a copy tied to the
 * supplied continuation and runs it once with Unit as the result.
 */
package app.media;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import vip.qnjx.v.ui.activity.VideoMergeActivity;

public final class MergeSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleDialog $dialog;
    public final VideoMergeActivity this$0;
    public final String $message;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(result);
        $dialog.dismiss();
        String message = $message;
        // A null message is shown as an empty toast instead of failing.
        String str = message == null ? "" : message;
        BindingAdapters.showToast(this$0, str);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MergeSaveJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public MergeSaveJob(SimpleDialog progressDialogBuilder, VideoMergeActivity videoMergeActivity, String str, Continuation<? super MergeSaveJob> continuation) {
        // Arity 2 matches the scope and continuation taken by invoke. create passes the dialog,
        // activity and message into each new instance, so every run acts on the same three values.
        super(2, (Continuation) continuation);
        this.$dialog = progressDialogBuilder;
        this.this$0 = videoMergeActivity;
        this.$message = str;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MergeSaveJob($dialog, this$0, $message, continuation);
    }
}
