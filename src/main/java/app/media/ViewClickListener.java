/*
 * Any kind other than 0 takes the download path, which keeps only the items flagged selected and
 * passes them to DownloadTask.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks of the video result page, by kind: 0 plays or pauses the single video, 1 downloads the
 * single video or the selected videos.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final VideoResultFragment fragment;
    public final int kind;

    public ViewClickListener(VideoResultFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            PlayerController player = fragment.getMediaPlayService();
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
            return;
        }
        List items = fragment.items;
        // A missing or empty list returns quietly; only a list with nothing selected shows the
        // please-select toast.
        if (items == null || items.isEmpty()) {
            return;
        }
        List<SelectableItem> selected = new ArrayList<>();
        // Each element is cast to SelectableItem, so the list must hold only those; for example,
        // three items with one flagged give a one-item download.
        for (Object item : items) {
            if (((SelectableItem) item).selected) {
                selected.add((SelectableItem) item);
            }
        }
        if (selected.isEmpty()) {
            BindingAdapters.showToast(fragment, fragment.getString(vip.qnjx.v.R.string.common_please_select_one));
            return;
        }
        new DownloadTask(fragment, selected).invoke();
    }
}
