/*
 * A plain view holder. The constructor looks up every row and titles the toolbar, setActivity
 * routes all six clickable views to the activity, and setLifecycleOwner binds the phone text. Call
 * setUserInfo before setLifecycleOwner, or no observer is registered and the phone text is never
 * filled in.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.SettingsActivity;

/**
 * Views of the settings screen (activity_settings). The phone row follows userInfo once a
 * lifecycle owner is set; every row goes to the activity's onClick.
 */
public final class SettingsActivityBinding {
    public final View root;
    public final ToolbarBinding toolbar;
    public final View itemPhone;
    public final TextView tvPhone;
    public final View itemRedeem;
    public final View itemPrivacy;
    public final View itemAgreement;
    public final View btnDeleteAccount;
    public final View btnSignOut;
    /**
     * Read only when setLifecycleOwner registers its observer, so replacing it afterwards does not
     * rebind.
     */
    public LiveData userInfo;
    public SettingsActivity activity;

    public SettingsActivityBinding(View root) {
        this.root = root;
        this.toolbar = new LayoutCommonToolbarBinding(null, root.findViewById(R.id.toolbar));
        this.itemPhone = root.findViewById(R.id.item_phone);
        this.tvPhone = root.findViewById(R.id.tv_phone);
        this.itemRedeem = root.findViewById(R.id.item_redeem);
        this.itemPrivacy = root.findViewById(R.id.item_privacy);
        this.itemAgreement = root.findViewById(R.id.item_agreement);
        this.btnDeleteAccount = root.findViewById(R.id.btn_delete_account);
        this.btnSignOut = root.findViewById(R.id.btn_sign_out);
        this.toolbar.tvTitle.setText(R.string.settings_title);
    }

    public static SettingsActivityBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and left unattached, so the caller attaches the root.
        return new SettingsActivityBinding(inflater.inflate(R.layout.activity_settings, null, false));
    }

    public final View getRoot() {
        return this.root;
    }

    public final void setUserInfo(LiveData userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Each call sets the listeners on all six views again, replacing those of any earlier
     * activity.
     */
    public final void setActivity(SettingsActivity activity) {
        this.activity = activity;
        itemPhone.setOnClickListener(activity);
        itemRedeem.setOnClickListener(activity);
        itemPrivacy.setOnClickListener(activity);
        itemAgreement.setOnClickListener(activity);
        btnDeleteAccount.setOnClickListener(activity);
        btnSignOut.setOnClickListener(activity);
    }

    /** The phone row shows the account's number, or "not bound". */
    public final void setLifecycleOwner(LifecycleOwner owner) {
        if (this.userInfo == null) {
            return;
        }
        // Each call adds one more observer tied to owner, so calling it twice sets the text twice
        // for every change.
        this.userInfo.observe(owner, new Observer() {
            @Override
            public void onChanged(Object value) {
                // The cast expects userInfo to hold Account values; any other type throws
                // ClassCastException.
                String phone = value != null ? ((Account) value).getPhone() : null;
                // A null value, a null number and an empty number all show the unbound text. For
                // example, value null gives phone null, which gives settings_phone_unbound.
                if (phone == null || phone.length() == 0) {
                    tvPhone.setText(R.string.settings_phone_unbound);
                } else {
                    tvPhone.setText(phone);
                }
            }
        });
    }
}
