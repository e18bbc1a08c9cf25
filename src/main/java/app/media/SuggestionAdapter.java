/*
 * Feeds a RecyclerView from one mixed list: each MediaResource becomes a data-bound media row and
 * any other element becomes a count row. getItemViewType picks the type from the element's class,
 * and onCreateViewHolder builds the matching holder. onBindViewHolder tells the two apart again by
 * holder class, so the type check and the holder check must stay in step. The list is kept by
 * reference, not copied.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vip.qnjx.v.R;

/**
 * List of the sniffed resources: the title row (an Integer, the count) and one row per
 * MediaResource. Clicks go to itemClickListener.
 */
public final class SuggestionAdapter extends RecyclerView.Adapter {
    public final List items;
    public final OnItemClickListener itemClickListener;

    public SuggestionAdapter(List items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 for a MediaResource and 0 for anything else, such as the Integer count;
        // onCreateViewHolder relies on exactly these two values.
        return this.items.get(position) instanceof MediaResource ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MediaViewHolder(this, ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        // Every type other than 1 gets the count row holder, so a new view type would silently
        // land here.
        return SniffViewHolder.create(this, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        if (holder instanceof MediaViewHolder) {
            ((MediaViewHolder) holder).binding.setData((MediaResource) item);
        } else {
            SniffViewHolder sniffViewHolder = (SniffViewHolder) holder;
            // The element itself is the format argument, so a title row holding 3 shows the
            // resource string filled with 3.
            sniffViewHolder.countText.setText(sniffViewHolder.itemView.getContext().getString(R.string.rb_resource_count, item));
        }
    }
}
