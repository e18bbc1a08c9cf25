/*
 * The count text is exposed so it can be bound from outside. A tap on refresh is reported through
 * the adapter's itemClickListener and is not handled here.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vip.qnjx.v.R;

/**
 * Title row of the sniffed resources (item_rb_resource_title): their count and a button that
 * sniffs the page again.
 */
public final class SniffViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SuggestionAdapter adapter;
    public final TextView countText;

    public SniffViewHolder(SuggestionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.countText = itemView.findViewById(R.id.tv_rb_resource_count);
        itemView.findViewById(R.id.tv_rb_resource_refresh).setOnClickListener(this);
    }

    public static SniffViewHolder create(SuggestionAdapter adapter, ViewGroup parent) {
        return new SniffViewHolder(adapter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rb_resource_title, parent, false));
    }

    @Override
    public final void onClick(View view) {
        // NO_POSITION means the holder is detached or its position is still pending, so the tap is
        // dropped rather than read from a wrong item.
        int position = getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            // Passes the refresh view as the clicked view, along with the adapter item at this
            // position.
            this.adapter.itemClickListener.onItemClick(this.adapter.items.get(position), this, view, position);
        }
    }
}
