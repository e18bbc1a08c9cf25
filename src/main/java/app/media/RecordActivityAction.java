/*
 * Zero-argument Kotlin lambda that starts recording on the held VideoRecordActivity through its
 * static startRecording and returns Unit.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import vip.qnjx.v.ui.activity.VideoRecordActivity;

public final class RecordActivityAction extends Lambda implements Function0 {
    public final VideoRecordActivity activity;

    @Override
    public final Object invoke() {
        VideoRecordActivity.startRecording(activity);
        return Unit.INSTANCE;
    }

    public RecordActivityAction(VideoRecordActivity activity) {
        super(0);
        this.activity = activity;
    }
}
