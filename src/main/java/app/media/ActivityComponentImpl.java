package app.media;

import android.app.Activity;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;
import vip.qnjx.v.ui.activity.VideoCompressActivity;
import vip.qnjx.v.ui.activity.VideoMirrorActivity;
import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/**
 * The component of one activity, as Hilt generated it: the activity (parent) over the singleton
 * component. inject() fills the activity's injected fields, once.
 */
public final class ActivityComponentImpl {
    public final Activity parent;
    public final SingletonComponentImpl singletonComponent = SingletonComponentImpl.INSTANCE;
    public boolean injected;

    public ActivityComponentImpl(Activity parent) {
        this.parent = parent;
    }

    public final void inject() {
        if (injected) {
            return;
        }
        injected = true;
        if (parent instanceof VideoCompressActivity) {
            ((VideoCompressActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoMirrorActivity) {
            ((VideoMirrorActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoWatermarkActivity) {
            ((VideoWatermarkActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof ResourceExtractActivity) {
            ((ResourceExtractActivity) parent).mediaHelper = (MediaDownloadService) singletonComponent.mediaDownloadServiceProvider.get();
        }
    }
}
