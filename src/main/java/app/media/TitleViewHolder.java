/*
 * Wraps the heading binding as a RecyclerView row and sends clicks on its clear button to the
 * adapter's item click listener, with the row's current data item, this holder, the clicked view
 * and the position.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * History heading row; its clear button reports the section marker to the adapter's listener.
 */
public final class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final TitleBinding binding;

    public TitleViewHolder(HistoryAdapter adapter, TitleBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.clearButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getBindingAdapterPosition();
        // NO_POSITION comes back while the row is being removed or is not yet laid out; the click
        // is dropped then, instead of indexing dataList with -1.
        if (position != RecyclerView.NO_POSITION) {
            this.adapter.onItemClickListener.onItemClick(this.adapter.dataList.get(position), this, view, position);
        }
    }
}
