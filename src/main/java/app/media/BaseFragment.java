package app.media;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of MineFragment and RBSettingsFragment. On the first attach it fills the fields that the
 * singleton component injected, as the generated base did.
 */
public abstract class BaseFragment extends Fragment {
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!this.injected) {
            this.injected = true;
            if (this instanceof MineFragment) {
                MineFragment fragment = (MineFragment) this;
                fragment.accountService = UserSessionManager.getInstance();
                fragment.appConfigService = AppConfigServiceImpl.getInstance();
                fragment.mediaDownloadService = DownloadServiceHolder.getInstance();
            }
        }
    }
}
