/*
 * Holds the root view of a SimpleItemBinding without keeping the binding itself.
 */
package app.media;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(SimpleItemBinding binding) {
        super(binding.root);
        Intrinsics.checkNotNullParameter(binding, "binding");
    }
}
