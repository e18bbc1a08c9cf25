/*
 * Fills the injected fields of one activity by testing its parent against a chain of instanceof
 * checks. Most screens get a new PlayerController of their own. ResourceExtractActivity instead
 * gets the media download service from the shared singleton component's provider.
 * VideoMergeActivity gets no field; it is handed to a VideoMergeInitTask that runs at once. The
 * injected flag makes inject idempotent, so only the first call on a component does any work.
 */
package app.media;

import android.app.Activity;

import vip.qnjx.v.ui.activity.MediaPlayActivity;
import vip.qnjx.v.ui.activity.ModifyMD5Activity;
import vip.qnjx.v.ui.activity.ResourceExtractActivity;
import vip.qnjx.v.ui.activity.TextExtractActivity;
import vip.qnjx.v.ui.activity.VideoCompressActivity;
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;
import vip.qnjx.v.ui.activity.VideoEraseActivity;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.ui.activity.VideoMirrorActivity;
import vip.qnjx.v.ui.activity.VideoRecordActivity;
import vip.qnjx.v.ui.activity.VideoReverseActivity;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;
import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/**
 * The component of one activity, as Hilt generated it: the activity (parent) over the singleton
 * component. inject() fills the activity's injected fields, once.
 */
public final class ActivityComponentImpl {
    public final Activity parent;
    /**
     * Every component reads the same static INSTANCE, so provider-backed services come from one
     * shared singleton component rather than a per-activity copy.
     */
    public final SingletonComponentImpl singletonComponent = SingletonComponentImpl.INSTANCE;
    /**
     * Starts false and is set before any branch runs, so a repeated call returns at once even if
     * the first one threw partway.
     */
    public boolean injected;

    public ActivityComponentImpl(Activity parent) {
        this.parent = parent;
    }

    public final void inject() {
        // Later calls stop here, so fields already set are not replaced with fresh
        // PlayerController instances.
        if (injected) {
            return;
        }
        injected = true;
        // The first matching branch wins, so order matters only if one activity class extends
        // another. An activity that matches no branch is left untouched, though the flag still
        // marks it injected.
        if (parent instanceof VideoCompressActivity) {
            ((VideoCompressActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoMirrorActivity) {
            ((VideoMirrorActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoWatermarkActivity) {
            ((VideoWatermarkActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof ResourceExtractActivity) {
            ((ResourceExtractActivity) parent).mediaHelper = (MediaDownloadService) singletonComponent.mediaDownloadServiceProvider.get();
        } else if (parent instanceof MediaPlayActivity) {
            ((MediaPlayActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoEraseActivity) {
            ((VideoEraseActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoReverseActivity) {
            ((VideoReverseActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoSpeedActivity) {
            ((VideoSpeedActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof TextExtractActivity) {
            ((TextExtractActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoDimensionCropActivity) {
            ((VideoDimensionCropActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof ModifyMD5Activity) {
            ((ModifyMD5Activity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoRecordActivity) {
            ((VideoRecordActivity) parent).mediaPlayService = new PlayerController();
        } else if (parent instanceof VideoMergeActivity) {
            // The merge screen receives no field here. The task is built around the activity and
            // invoked directly, as though its context had just become available.
            new VideoMergeInitTask((BaseMediaActivity) parent).onContextAvailable(parent);
        }
    }
}
