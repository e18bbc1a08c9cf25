package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A download row. Taps on the row, its action button and its refresh button go to the adapter's
 * item click listener with the task at this position.
 */
public final class DownloadItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final DownloadListAdapter adapter;
    public final TaskItemBinding binding;

    public DownloadItemHolder(DownloadListAdapter adapter, TaskItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.root.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        binding.refreshButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getBindingAdapterPosition();
        // A row already removed from the adapter has no position and ignores the tap.
        if (position != RecyclerView.NO_POSITION) {
            this.adapter.onItemClickListener.onItemClick(this.adapter.dataList.get(position), this, view, position);
        }
    }
}
