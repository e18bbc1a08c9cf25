package app.media;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import vip.qnjx.v.ui.activity.VipActivity;

/**
 * Base of the VIP screen: fills its injected config, account and WeChat fields before the screen
 * is built, and makes its view model.
 */
public abstract class VipActivityBase extends BaseActivity implements VipActivityHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VipActivity activity = (VipActivity) this;
        activity.appConfigService = AppConfigServiceImpl.getInstance();
        activity.accountService = UserSessionManager.getInstance();
        activity.wxApi = WxApiProvider.get(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return VipViewModelFactory.INSTANCE;
    }
}
