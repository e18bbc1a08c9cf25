package app.media;

import android.os.Bundle;

/**
 * Base of the redeem screen; fills the injected account service before the screen is built.
 */
public abstract class BaseRedeemActivity extends BaseActivity {
    public AccountService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.accountService = UserSessionManager.getInstance();
        super.onCreate(savedInstanceState);
    }
}
