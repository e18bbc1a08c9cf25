/*
 * Wraps the inflated Mine tab layout and gives typed access to its rows. inflate builds the view
 * tree, and the constructor looks up each row once by id, so every later call works on the same
 * view objects. After construction a caller registers one click listener for all eight tappable
 * rows and fills the account row through setAccount. cacheSize gets no listener and is only
 * written by callers.
 */
package app.media;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import vip.qnjx.v.R;

/**
 * Views of the Mine tab (fragment_mine): the account row, the menu rows and the cache size.
 */
public final class MineFragmentBinding {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public final View root;
    public final TextView loginButton;
    public final View vipButton;
    public final View sendVipButton;
    public final View kefuButton;
    public final View shareButton;
    public final View cacheButton;
    public final TextView cacheSize;
    public final View checkUpdateButton;
    public final View settingsButton;
    public LifecycleOwner lifecycleOwner;

    /**
     * Each lookup searches below root, and setClickListener uses every button field without a null
     * check, so these ids must exist in the layout passed in.
     */
    public MineFragmentBinding(View root) {
        this.root = root;
        this.loginButton = root.findViewById(R.id.login_button);
        this.vipButton = root.findViewById(R.id.vip_button);
        this.sendVipButton = root.findViewById(R.id.send_vip_button);
        this.kefuButton = root.findViewById(R.id.kefu_button);
        this.shareButton = root.findViewById(R.id.share_button);
        this.cacheButton = root.findViewById(R.id.cache_button);
        this.cacheSize = root.findViewById(R.id.cache_size);
        this.checkUpdateButton = root.findViewById(R.id.check_update_button);
        this.settingsButton = root.findViewById(R.id.settings_button);
    }

    /**
     * attachToParent goes straight to LayoutInflater.inflate, which returns parent as the root
     * when it is true and the layout's own root when it is false.
     */
    public static MineFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MineFragmentBinding(inflater.inflate(R.layout.fragment_mine, parent, attachToParent));
    }

    /** One listener serves every row. */
    public final void setClickListener(View.OnClickListener listener) {
        // All eight rows share this listener, so it has to tell them apart by the clicked view.
        loginButton.setOnClickListener(listener);
        vipButton.setOnClickListener(listener);
        sendVipButton.setOnClickListener(listener);
        kefuButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
        cacheButton.setOnClickListener(listener);
        checkUpdateButton.setOnClickListener(listener);
        settingsButton.setOnClickListener(listener);
    }

    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** The account row shows the nickname, else the phone number, else the sign-in prompt. */
    public final void setAccount(Account account) {
        // No account means signed out, so the row shows the sign-in prompt.
        if (account == null) {
            loginButton.setText(R.string.mine_login);
        } else {
            String nickname = account.getNickname();
            // A null or empty nickname falls back to the phone: nickname "" with a phone number
            // set shows the phone number.
            loginButton.setText(nickname != null && nickname.length() > 0 ? nickname : account.getPhone());
        }
    }
}
