package app.media;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A section header row of the download list.
 */
public final class TextHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextItemBinding binding;

    public TextHeaderViewHolder(TextItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
