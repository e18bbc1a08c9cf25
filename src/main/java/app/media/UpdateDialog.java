/*
 * Builds the update dialog's content from the app config during construction: it fills the notes,
 * routes confirm and ignore clicks to the base listener's positive and negative callbacks, and
 * sets the content view. forced is computed once, from the installed version code.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Offers the version of the app config: its upgrade notes, "update now" (positive) and "ignore
 * this version" (negative). Below the forced version it can be neither ignored nor cancelled.
 */
public final class UpdateDialog extends BaseDialog {
    public final AppConfig appConfig;
    public final boolean forced;
    public final View root;

    public UpdateDialog(Context context, AppConfig appConfig) {
        super(context);
        this.appConfig = appConfig;
        // Example: installed 12 with forced version 15 gives true; at 15 or above it gives false,
        // as the comparison is strict.
        this.forced = ContextKt.getVersionCode(context) < appConfig.getForcedUpgradeVersion();
        this.root = LayoutInflater.from(context).inflate(R.layout.dialog_update, null, false);
        ((TextView) root.findViewById(R.id.tv_update_content)).setText(appConfig.getUpgradeContent());
        root.findViewById(R.id.tv_update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is read at click time, so it may be set after construction; with none
                // set, the click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onPositive(UpdateDialog.this);
                }
            }
        });
        View ignore = root.findViewById(R.id.tv_update_ignore);
        ignore.setVisibility(forced ? View.GONE : View.VISIBLE);
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNegative(UpdateDialog.this);
                }
            }
        });
        this.dialog.setContentView(root);
        // Back presses and outside taps close the dialog only when it is not forced, matching the
        // hidden ignore button.
        this.dialog.setCancelable(!forced);
        this.dialog.setCanceledOnTouchOutside(!forced);
    }
}
