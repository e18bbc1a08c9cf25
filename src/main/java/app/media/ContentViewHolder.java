/*
 * Uses the same click path as the clipboard row, but only the row itself listens. The holder
 * passes the adapter's entry at its current position to the adapter's listener.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of one saved search; a click reports the search string to the adapter's listener.
 */
public final class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final ContentBinding binding;

    public ContentViewHolder(HistoryAdapter adapter, ContentBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.root.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // NO_POSITION means the row is being removed or is waiting for a layout, so the click is
        // ignored.
        int position = getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            // The listener is called without a null check, so the adapter needs one set before any
            // row is clicked.
            this.adapter.onItemClickListener.onItemClick(this.adapter.dataList.get(position), this, view, position);
        }
    }
}
