package app.media;

import android.os.Bundle;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Base of the preview screen: fills its injected player and account service before onCreate, as
 * the Hilt component did.
 */
public abstract class BasePreviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        MediaPreviewActivity activity = (MediaPreviewActivity) this;
        if (activity.mediaPlayService == null) {
            activity.mediaPlayService = new PlayerController();
            activity.accountService = UserSessionManager.getInstance();
        }
        super.onCreate(bundle);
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
