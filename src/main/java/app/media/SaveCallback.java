/*
 * Callback run after the permission grant. It launches a block in the activity's lifecycle scope
 * on the IO dispatcher, and that block's whole body is MediaSaveJob, so the file copy stays off
 * the main thread.
 */
package app.media;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Runs once the storage permission is granted: the preview's MediaSaveJob copies the file into the
 * gallery on the io dispatcher.
 */
public final class SaveCallback extends Lambda implements Function0 {
    public final MediaPreviewActivity activity;

    public SaveCallback(MediaPreviewActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this.activity), Dispatchers.getIO(), new Function2<Object, Object, Object>() {
            @Override
            public Object invoke(Object scope, Object continuation) {
                return MediaSaveJobKt.MediaSaveJob(activity, (Continuation<? super Unit>) continuation);
            }
        }, 2);
        return Unit.INSTANCE;
    }
}
