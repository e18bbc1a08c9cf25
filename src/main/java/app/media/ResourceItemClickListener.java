/*
 * Handles clicks in the resource browser list by view-holder type. A sniff row reloads the media
 * sniff service. A media row's play button opens MediaPlayActivity with the item's url, page url
 * and title. Its download button runs a DownloadAction unless the account is not VIP and the
 * stored last-download time is under a day old; in that case a join-VIP dialog is shown instead.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.MediaPlayActivity;
import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * ResourceBrowserActivity
 *
 */
public final class ResourceItemClickListener implements OnItemClickListener<Object, RecyclerView.ViewHolder> {
    public final ResourceBrowserActivity activity;

    public ResourceItemClickListener(ResourceBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Object data, RecyclerView.ViewHolder vh, View view, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(vh, "vh");
        Intrinsics.checkNotNullParameter(view, "view");
        if (vh instanceof SniffViewHolder) {
            ((MediaSniffService) this.activity.getMediaSniffService()).reload();
            return;
        }
        if (vh instanceof MediaViewHolder) {
            // Media rows must carry MediaResource data; any other type throws ClassCastException.
            MediaResource item = (MediaResource) data;

            ListItemBinding binding = ((MediaViewHolder) vh).binding;
            // Clicks are matched by view identity, so a click on any other part of the row does
            // nothing.
            if (Intrinsics.areEqual(view, binding.playButton)) {
                
                MediaPlayCompanion companion = MediaPlayActivity.Companion;
                String itemTitle = item.title;
                companion.getClass();
                MediaPlayCompanion.start(this.activity, item.url, item.pageUrl, itemTitle);
                return;
            }
            if (Intrinsics.areEqual(view, binding.downloadButton)) {
                UtilsHolder companion = ResourceBrowserActivity.Companion;
                ResourceBrowserActivity activity = this.activity;
                activity.getClass();
                PreferenceStore.Companion.getClass();
                // 非会员每 24 小时只能下载一次
                long lastDownloadTime = PreferenceStore.get().getLong("LAST_DOWNLOAD_MEDIA_RESOURCE_TIME");
                AccountService accountService = activity.userAccountService;
                // The activity's account service is a late-initialized property, so reading it
                // while unset throws instead of returning null.
                if (accountService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userAccountService");
                    throw null;
                }
                // A null account counts as non-VIP. Example: with a stored time of 1,000 ms,
                // clicks up to 86,401,000 ms are blocked and later ones go through.
                if (!(accountService.getAccount() != null && accountService.getAccount().isVip()) && lastDownloadTime + 86400000 >= System.currentTimeMillis()) {
                    MessageDialog builder = new MessageDialog(activity);
                    String title = activity.getString(R.string.join_vip_title_1);
                    ((DialogMessageBinding) builder.view).title.setText(title);
                    builder.listener = new JoinVipAction(activity);
                    builder.show();
                    return;
                }
                ViewSnapshot.run(new DownloadAction(item, activity), activity);
            }
        }
    }
}
