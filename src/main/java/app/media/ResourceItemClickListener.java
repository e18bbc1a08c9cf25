package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.MediaPlayActivity;
import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * ResourceBrowserActivity
 *
 */
public final class ResourceItemClickListener implements OnItemClickListener {
    /**
     * Routes child clicks by holder type. Sniff rows reload the sniff service; media rows handle
     * play and download.
     */
    public final ResourceBrowserActivity activity;

    public ResourceItemClickListener(ResourceBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(Object data, RecyclerView.ViewHolder vh, View view, int position) {
        ParamChecks.requireParam(data, "data");
        ParamChecks.requireParam(vh, "vh");
        ParamChecks.requireParam(view, "view");
        if (vh instanceof SniffViewHolder) {
            ((MediaSniffService) this.activity.getMediaSniffService()).reload();
            return;
        }
        if (vh instanceof MediaViewHolder) {
            MediaResource item = (MediaResource) data;

            MediaItemBinding binding = ((MediaViewHolder) vh).binding;
            if (ParamChecks.isEqual(view, binding.playButton)) {
                
                // Starts playback with the item's url, page url and title.
                MediaPlayCompanion companion = MediaPlayActivity.Companion;
                String itemTitle = item.title;
                companion.getClass();
                MediaPlayCompanion.start(this.activity, item.url, item.pageUrl, itemTitle);
                return;
            }
            if (ParamChecks.isEqual(view, binding.downloadButton)) {
                UtilsHolder companion = ResourceBrowserActivity.Companion;
                ResourceBrowserActivity activity = this.activity;
                activity.getClass();
                PreferenceStore.Companion.getClass();
                // 非会员每 24 小时只能下载一次
                long lastDownloadTime = PreferenceAccess.get().getLong("LAST_DOWNLOAD_MEDIA_RESOURCE_TIME");
                UserAccountService accountService = activity.userAccountService;
                if (accountService == null) {
                    // An uninitialized account service throws here, before any download check.
                    ParamChecks.throwUninitialized("userAccountService");
                    throw null;
                }
                // Downloads are limited unless isVip() is true. For example, after a download at
                // time T, the limit applies through T + 86400000 ms, and a new download is allowed
                // only after that.
                if (!accountService.isVip() && lastDownloadTime + 86400000 >= System.currentTimeMillis()) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    String title = activity.getString(R.string.join_vip_title_1);
                    ((MessageDialog) builder.dialog).titleText.setText(title);
                    builder.listener = new JoinVipAction(activity);
                    builder.show();
                    return;
                }
                ViewSnapshot.run(new DownloadAction(item, activity), activity);
            }
        }
    }
}
