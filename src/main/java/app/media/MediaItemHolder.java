package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder of one extracted media item; clicks on the item and on its select button go to the
 * adapter's listener.
 */
public final class MediaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaItemBinding binding;

    public MediaItemHolder(MediaAdapter adapter, MediaItemBinding binding) {
        super(binding.root);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.adapter = adapter;
        this.binding = binding;
        binding.root.setOnClickListener(this);
        binding.selectButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            this.adapter.onItemClickListener.onItemClick(this.adapter.items.get(position), this, view, position);
        }
    }
}
