/*
 * RecyclerView adapter that shows a list of SelectableItem. Each row loads an image through Glide,
 * shows the item's selected flag on its button, stores its position as a tag and shows or hides a
 * play icon based on one adapter-wide flag. The list starts empty, and stable ids are switched on.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MediaAdapter extends RecyclerView.Adapter {

    public final OnItemClickListener onItemClickListener;

    public final boolean showPlayIcon;

    /**
     * Replaced as a whole rather than edited in place. getItemCount and the bind step read it
     * directly.
     */
    public List items;

    /**
     * Kotlin default-argument constructor. When bit value 2 of n is set, z was omitted and
     * showPlayIcon becomes false. For example, n=2 gives false whatever z is, and n=0 keeps z.
     */
    public MediaAdapter(OnItemClickListener onItemClickListener, boolean z, int n, DefaultConstructorMarker marker) {
        this(onItemClickListener, (n & 2) != 0 ? false : z);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int n) {
        // The id is the item's hashCode widened to long. Stable ids rely on this value not
        // changing for an item while it is shown.
        return (long) (((SelectableItem) this.items.get(n)).hashCode());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        MediaItemHolder holder = (MediaItemHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        SelectableItem app = (SelectableItem) this.items.get(n);
        SelectableItem.Companion.getClass();
        Intrinsics.checkNotNullParameter(app, "<this>");
        // Items of type "image" load their resource url. Every other type loads its preview url.
        String disp = Intrinsics.areEqual(app.getMediaType(), "image") ? app.getResourceUrl() : app.getPreviewUrl();
        // The second GlideUrl argument supplies the request headers, built from this item.
        GlideUrl model = new GlideUrl(disp, new MediaKeyProvider(app, 0));
        MediaItemBinding binding = holder.binding;
        RequestManager requestManager = Glide.with(binding.ivMedia);
        requestManager.getClass();
        requestManager.load(model).into(binding.ivMedia);
        binding.selectButton.setSelected(app.selected);
        // The row view carries its position as a string, for example "3".
        holder.itemView.setTag(String.valueOf(n));
        ImageView imageView = binding.ivReMediaPlay;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivReMediaPlay");
        ViewSnapshot.setVisible(imageView, this.showPlayIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The binding is inflated with the parent as its container.
        MediaItemBinding itemBinding = MediaItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new MediaItemHolder(this, itemBinding);
    }

    public MediaAdapter(OnItemClickListener onItemClickListener, boolean z) {
        super();
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
        this.showPlayIcon = z;
        this.items = CollectionsKt.emptyList();
        // RecyclerView only allows setHasStableIds before observers are registered, so it is set
        // here in the constructor.
        setHasStableIds(true);
    }
}
