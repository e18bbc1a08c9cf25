/*
 * View holder for SuggestionAdapter rows. It registers itself as the binding's click listener and
 * forwards each click to the adapter's listener with the item, holder, view and position.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final SuggestionAdapter adapter;

    public final ListItemBinding binding;

    public MediaViewHolder(SuggestionAdapter adapter, ListItemBinding binding) {
        super(binding.root);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.adapter = adapter;
        this.binding = binding;
        binding.setClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int adapterPosition = this.getBindingAdapterPosition();
        // The position is NO_POSITION while the row is being removed or awaits layout. Clicks in
        // that state are ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            SuggestionAdapter listAdapter = this.adapter;
            listAdapter.itemClickListener.onItemClick(listAdapter.items.get(adapterPosition), this, view, adapterPosition);
        }
    }
}
