package app.media;

import android.view.View;

import vip.qnjx.v.ui.activity.LoginActivity;

/**
 * Click listener of the login binding: hands clicks to the activity it points at.
 */
public final class ActivityClickHandler implements View.OnClickListener {
    public LoginActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
