/*
 * Coroutine body that closes the progress dialog and then opens the media preview for the erased
 * video at outputPath, using the activity's result launcher and the "video" type. invoke builds a
 * fresh instance through create and runs it straight away with Unit. The body never suspends.
 */
package app.media;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;
import vip.qnjx.v.ui.activity.VideoEraseActivity;

public final class EraseVideoPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleDialog dialog;
    public final VideoEraseActivity activity;
    public final String outputPath;

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each invocation works on a new copy bound to the given continuation, so this instance's
        // state is never reused.
        return ((EraseVideoPreviewCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(o);
        dialog.dismiss();
        MediaPreviewCompanion companion = MediaPreviewActivity.Companion;
        VideoEraseActivity activity = this.activity;
        ActivityResultLauncher<Intent> videoPreviewStarter = activity.resultLauncher;
        // resultLauncher must be assigned before this runs; otherwise an
        // UninitializedPropertyAccessException is thrown and the preview never opens, after the
        // dialog has already been dismissed.
        if (videoPreviewStarter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoPreviewStarter");
            throw null;
        }
        String outputPath = this.outputPath;
        Intrinsics.checkNotNullExpressionValue(outputPath, "$outputPath");
        companion.getClass();
        MediaPreviewCompanion.start(videoPreviewStarter, activity, outputPath, "video");
        return Unit.INSTANCE;
    }

    public EraseVideoPreviewCoroutine(SimpleDialog dialog, VideoEraseActivity activity, String outputPath, Continuation<? super EraseVideoPreviewCoroutine> completion) {
        // Arity 2 matches the scope and continuation parameters of Function2.
        super(2, (Continuation) completion);
        this.dialog = dialog;
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public final Continuation create(Object o, Continuation completion) {
        VideoEraseActivity activity = this.activity;
        String outputPath = this.outputPath;
        return new EraseVideoPreviewCoroutine(dialog, activity, outputPath, completion);
    }
}
