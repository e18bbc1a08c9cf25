package app.media;

import android.os.Bundle;

import vip.qnjx.v.ui.activity.MediaPlayActivity;
import vip.qnjx.v.ui.activity.TextExtractActivity;
import vip.qnjx.v.ui.activity.ModifyMD5Activity;
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;
import vip.qnjx.v.ui.activity.VideoEraseActivity;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.ui.activity.VideoRecordActivity;
import vip.qnjx.v.ui.activity.VideoReverseActivity;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Base of the screens that play media through an injected PlayerController. Before onCreate it
 * fills their mediaPlayService with a new controller for this activity, as the Hilt component did;
 * each screen releases it in its onDestroy.
 */
public abstract class BaseMediaActivity extends BaseActivity {
    public boolean injected = false;

    public BaseMediaActivity() {
    }

    public BaseMediaActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        inject();
        super.onCreate(bundle);
    }

    // Runs the member injection only once per activity instance.
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            if (this instanceof MediaPlayActivity) {
                ((MediaPlayActivity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof VideoEraseActivity) {
                ((VideoEraseActivity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof VideoReverseActivity) {
                ((VideoReverseActivity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof VideoSpeedActivity) {
                ((VideoSpeedActivity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof TextExtractActivity) {
                ((TextExtractActivity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof VideoDimensionCropActivity) {
                ((VideoDimensionCropActivity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof ModifyMD5Activity) {
                ((ModifyMD5Activity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof VideoRecordActivity) {
                ((VideoRecordActivity) this).mediaPlayService = new PlayerController();
            } else if (this instanceof VideoMergeActivity) {
                ((VideoMergeActivity) this).mediaPlayService = new PlayerController();
            }
        }
    }

    public void showError(String message) {
        BindingAdapters.showError(this, message);
    }

    public void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    public void hideDialog() {
        BindingAdapters.hideDialog(this);
    }

    public void showToast(String message) {
        BindingAdapters.showToast(this, message);
    }
}
