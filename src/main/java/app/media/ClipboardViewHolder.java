/*
 * Connects a clipboard row's clicks to the adapter. The holder registers itself on the row and on
 * the clear icon, and on a click looks up the entry at its current position in the adapter's list.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * History row of the clipboard text; clicks go to the adapter's listener with the row's entry.
 */
public final class ClipboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final ClipboardBinding binding;

    public ClipboardViewHolder(HistoryAdapter adapter, ClipboardBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.setClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so a moved row reports its current entry;
        // NO_POSITION, during a removal or a pending update, drops the click.
        int position = getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            this.adapter.onItemClickListener.onItemClick(this.adapter.dataList.get(position), this, view, position);
        }
    }
}
