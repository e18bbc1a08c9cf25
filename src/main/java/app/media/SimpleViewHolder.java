package app.media;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    /**
     * The binding is used only for its root view; the holder keeps no reference to it.
     */
    public SimpleViewHolder(SimpleItemBinding binding) {
        super(binding.root);
        NullChecks.checkParameter(binding, "binding");
    }
}
