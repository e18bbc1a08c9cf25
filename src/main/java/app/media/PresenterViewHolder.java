package app.media;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The empty-state row of the download list.
 */
public final class PresenterViewHolder extends RecyclerView.ViewHolder {
    public final PresenterItemBinding binding;

    public PresenterViewHolder(PresenterItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
