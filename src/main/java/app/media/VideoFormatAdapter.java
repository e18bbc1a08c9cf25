/*
 * Shows one cell per format in a RecyclerView. Each cell's text is the format's quality label, and
 * its container's selected state mirrors the format's selected flag. The adapter reads the list it
 * was given, so a changed flag shows only once that row is rebound, for example after the adapter
 * is notified. Each holder routes its own clicks.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The format grid of a single video result; the selected format shows selected.
 */
public final class VideoFormatAdapter extends RecyclerView.Adapter<VideoFormatAdapter.VH> {
    public final List<FormatInfo> items;
    public final OnItemClickListener onItemClickListener;

    public VideoFormatAdapter(List<FormatInfo> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(this, VideoFormatBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        FormatInfo format = items.get(position);
        holder.binding.label.setText(format.getQualityLabel());
        // This sets selected both on and off, so a recycled holder never keeps the previous row's
        // highlight.
        holder.binding.itemContainer.setSelected(format.selected);
    }

    /**
     * Holder of one format; a click goes to the adapter's listener.
     */
    public static final class VH extends RecyclerView.ViewHolder {
        /**
         * Matches the default view type, since getItemViewType is not overridden.
         */
        public static final int VIEW_TYPE = 0;
        public final VideoFormatAdapter adapter;
        public final VideoFormatBinding binding;

        public VH(VideoFormatAdapter adapter, VideoFormatBinding binding) {
            super(binding.root);
            this.adapter = adapter;
            this.binding = binding;
            binding.root.setOnClickListener(new ClickDispatcher(this, 3, adapter));
        }
    }
}
