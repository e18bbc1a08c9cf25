/*
 * Coroutine body, run from VideoWatermarkActivity, that dismisses a dialog and then opens the
 * media preview screen for a produced video file. It runs to completion in one step without
 * suspending and returns Unit.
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
import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

public final class OpenPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SimpleDialog dialog;
    public final VideoWatermarkActivity activity;
    public final String outputPath;

    public OpenPreviewCoroutine(SimpleDialog dialog, VideoWatermarkActivity activity, String outputPath, Continuation<? super OpenPreviewCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialog;
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance so coroutine state is not shared, and the same dialog,
        // activity and path are carried over.
        return new OpenPreviewCoroutine(this.dialog, this.activity, this.outputPath, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenPreviewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(obj);
        // The dialog is closed before the preview starts.
        this.dialog.dismiss();
        MediaPreviewCompanion companion = MediaPreviewActivity.Companion;
        VideoWatermarkActivity videoWatermarkActivity = this.activity;
        ActivityResultLauncher<Intent> launcher = videoWatermarkActivity.resultLauncher;
        // The activity's resultLauncher must be set before this runs. If it is null, an
        // UninitializedPropertyAccessException naming videoPreviewStarter is thrown.
        if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoPreviewStarter");
            throw null;
        }
        String path = this.outputPath;
        Intrinsics.checkNotNullExpressionValue(path, "$outputPath");
        companion.getClass();
        // Starts the preview through the launcher with the output path and the media type "video".
        MediaPreviewCompanion.start(launcher, videoWatermarkActivity, path, "video");
        return Unit.INSTANCE;
    }
}
