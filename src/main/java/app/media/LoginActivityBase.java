package app.media;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import vip.qnjx.v.ui.activity.LoginActivity;

/**
 * Base of the login screen: fills its injected WeChat API before the screen is built, and makes
 * its view model.
 */
public abstract class LoginActivityBase extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((LoginActivity) this).wxApi = WxApiProvider.get(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return VipViewModelFactory.INSTANCE;
    }
}
