/*
 * Routes a view click to one of several handlers chosen by kind, casting owner and payload to the
 * types that branch expects. Kinds 2 to 4 read the holder's adapter position and pass the item to
 * the adapter's item-click listener. Kind 0 forwards to a wrapped listener, kind 1 to a banner
 * adapter, and any other kind starts media playback. Each kind must be paired with matching owner
 * and payload types, or the casts throw.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;

import vip.qnjx.v.ui.activity.MediaPlayActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Argument order differs from field order: the first argument is the owner and the second is
     * the kind.
     */
    public ClickDispatcher(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.owner;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                // The wrapped listener runs before the owner is notified with 1.
                ClickTarget clickTarget = (ClickTarget) obj;
                ((View.OnClickListener) obj2).onClick(view);
                clickTarget.notifyClick(1);
                return;
            case 1:
                BannerAdapter.a((BannerAdapter) obj, (RecyclerView.ViewHolder) obj2, view);
                return;
            case 2:
                Intrinsics.checkNotNullParameter((FooterViewHolder) obj, "this$0");
                Intrinsics.checkNotNullParameter((HistoryAdapter) obj2, "this$1");
                int bindingAdapterPosition = ((FooterViewHolder) obj).getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, reported when the holder is no longer bound to a
                // position, for example after removal and before layout. In that case the click is
                // dropped.
                if (bindingAdapterPosition == -1) {
                    return;
                }
                // The footer has no backing item, so a fresh placeholder object is passed as the
                // item.
                Object obj3 = new Object();
                OnItemClickListener onItemClickListener = ((HistoryAdapter) obj2).onItemClickListener;
                Intrinsics.checkNotNull(view);
                onItemClickListener.onItemClick(obj3, (FooterViewHolder) obj, view, bindingAdapterPosition);
                return;
            case 3:
                Intrinsics.checkNotNullParameter((VideoFormatAdapter.VH) obj, "this$0");
                Intrinsics.checkNotNullParameter((VideoFormatAdapter) obj2, "this$1");
                int bindingAdapterPosition2 = ((VideoFormatAdapter.VH) obj).getBindingAdapterPosition();
                if (bindingAdapterPosition2 == -1) {
                    return;
                }
                // The item is fetched at the current binding position, so it matches the data even
                // after items shift.
                Object obj4 = ((VideoFormatAdapter) obj2).items.get(bindingAdapterPosition2);
                OnItemClickListener onItemClickListener2 = ((VideoFormatAdapter) obj2).onItemClickListener;
                Intrinsics.checkNotNull(view);
                onItemClickListener2.onItemClick(obj4, (VideoFormatAdapter.VH) obj, view, bindingAdapterPosition2);
                return;
            case 4:
                Intrinsics.checkNotNullParameter((VipGoodsViewHolder) obj, "this$0");
                Intrinsics.checkNotNullParameter((VipGoodsAdapter) obj2, "this$1");
                int bindingAdapterPosition3 = ((VipGoodsViewHolder) obj).getBindingAdapterPosition();
                if (bindingAdapterPosition3 == -1) {
                    return;
                }
                Object obj5 = ((VipGoodsAdapter) obj2).items.get(bindingAdapterPosition3);
                OnItemClickListener onItemClickListener3 = ((VipGoodsAdapter) obj2).onItemClickListener;
                Intrinsics.checkNotNull(view);
                onItemClickListener3.onItemClick(obj5, (VipGoodsViewHolder) obj, view, bindingAdapterPosition3);
                return;
            default:
                int i5 = VideoResultFragment.STATE_NONE;
                Intrinsics.checkNotNullParameter((SelectableItem) obj, "$video");
                Intrinsics.checkNotNullParameter((VideoResultFragment) obj2, "this$0");
                // When headers are present they are copied into a new HashMap for the player; a
                // missing header map stays null.
                HashMap hashMap = ((SelectableItem) obj).getHeaders() != null ? new HashMap<>(((SelectableItem) obj).getHeaders()) : null;
                MediaPlayCompanion mediaPlayCompanion = MediaPlayActivity.Companion;
                Context context = ((VideoResultFragment) obj2).getContext();
                String resourceUrl = ((SelectableItem) obj).getResourceUrl();
                // The resource URL must be non-null; playback starts with the media type string
                // video.
                Intrinsics.checkNotNull(resourceUrl);
                mediaPlayCompanion.getClass();
                MediaPlayCompanion.play(context, resourceUrl, hashMap, "video");
                return;
        }
    }
}
