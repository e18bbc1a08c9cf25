/*
 * Footer row of the history list: it binds to the footer layout root and sends button clicks to a
 * ClickDispatcher built with code 2 and the adapter.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {

	public static final int VIEW_TYPE_ITEM;

	static {
		VIEW_TYPE_ITEM = 0;
	}

	public FooterViewHolder(HistoryAdapter adapter, FooterBinding binding) {
		super(binding.root);
		// super has already read binding.root, so a null binding fails there with a plain
		// NullPointerException before this check runs.
		Intrinsics.checkNotNullParameter(binding, "binding");
		ClickDispatcher click = new ClickDispatcher(this, 2, adapter);
		binding.button.setOnClickListener(click);
	}
}
