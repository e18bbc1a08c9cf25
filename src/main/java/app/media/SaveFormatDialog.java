package app.media;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Asks whether a webm video is saved as webm or converted to mp4; the last choice starts out
 * selected. Its clicks are handled by TabClickListener.
 */
public final class SaveFormatDialog extends BaseDialog {
    public final Object binding;
    public SaveFormatRequest pendingDownload;

    public SaveFormatDialog(Context context) {
        super(context);
        SaveFormatDialogBinding views = SaveFormatDialogBinding.inflate(LayoutInflater.from(context));
        this.binding = views;
        this.dialog.setContentView(views.root);
        boolean webm = "webm".equals(PreferenceStore.getInstance().getString("MEDIA_DOWNLOAD_SAVE_FORMAT"));
        views.webmOption.setSelected(webm);
        views.mp4Option.setSelected(!webm);
        views.webmOption.setOnClickListener(new TabClickListener(this, 0));
        views.mp4Option.setOnClickListener(new TabClickListener(this, 1));
        views.cancelButton.setOnClickListener(new TabClickListener(this, 2));
        views.confirmButton.setOnClickListener(new TabClickListener(this, 3));
    }
}
