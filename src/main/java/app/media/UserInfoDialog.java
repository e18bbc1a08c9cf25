/*
 * Builds an AlertDialog whose items are the labels of three user agents and passes the tapped one
 * to listener. Labels are filled in array order, so the index the dialog reports selects the
 * matching UserAgent.
 */
package app.media;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import vip.qnjx.v.R;

/**
 * Lists the browser identities (the system's Android one, iPhone, desktop); the chosen one goes to
 * the listener.
 */
public final class UserInfoDialog {
    public final UserAgent[] userAgents;
    public final AlertDialog dialog;
    /**
     * Set after construction and read only when an item is tapped; while it is null, a tap drops
     * the choice.
     */
    public UserInfoSelectedCallback listener;

    public UserInfoDialog(Context context) {
        // The first entry is shared with BrowserSettings; the other two pair a localized label
        // with a fixed User-Agent string.
        this.userAgents = new UserAgent[]{
                BrowserSettings.defaultUserAgent,
                new UserAgent(context.getString(R.string.rb_settings_ua_iphone), "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.0 Mobile/15E148 Safari/604.1"),
                new UserAgent(context.getString(R.string.rb_settings_ua_pc), "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Safari/537.36")};
        String[] labels = new String[userAgents.length];
        for (int i = 0; i < userAgents.length; i++) {
            labels[i] = userAgents[i].getLabel();
        }
        this.dialog = new AlertDialog.Builder(context).setTitle(R.string.rb_settings_user_agent).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (listener != null) {
                    listener.onSelected(userAgents[which]);
                }
            }
        }).create();
    }
}
