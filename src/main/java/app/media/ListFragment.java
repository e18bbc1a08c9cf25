package app.media;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vip.qnjx.v.entity.BaseResponse;

public final class ListFragment extends Fragment implements ResultView, OnItemClickListener {

	public static final int STABLE;

	static {
		STABLE = 0;
	}

	/**
	 * The same adapter instance stays with the fragment, and refreshAdapter reattaches it.
	 */
	public final MediaAdapter adapter = new MediaAdapter(this, false, 2, null);
	public ResultImageBinding binding;
	public List items;
	public String keyword = "";

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		Intrinsics.f(inflater, "inflater");
		LayoutInflater layoutInflater = K;
		if (layoutInflater == null) {
			layoutInflater = M(null);
			K = layoutInflater;
		}
		ResultImageBinding inflated = ResultImageBinding.inflate(layoutInflater, parent);
		// Kept for later steps, so every use below requires onCreateView to have run.
		binding = inflated;
		FrameLayout root = inflated.root;
		Intrinsics.e(root, "getRoot(...)");
		return root;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.f(view, "view");
		// Two-column grid.
		GridLayoutManager layoutManager = new GridLayoutManager(Y(), 2);
		ResultImageBinding binding = this.binding;
		Intrinsics.c(binding);
		binding.recyclerView.setLayoutManager(layoutManager);
		ResultImageBinding binding2 = this.binding;
		Intrinsics.c(binding2);
		binding2.recyclerView.setAdapter(adapter);
		ResultImageBinding binding3 = this.binding;
		Intrinsics.c(binding3);
		SpacingDecoration decoration = new SpacingDecoration();
		binding3.recyclerView.addItemDecoration(decoration);
		ResultImageBinding binding4 = this.binding;
		Intrinsics.c(binding4);
		ViewClickDispatcher dispatcher = new ViewClickDispatcher(this, 11);
		binding4.actionButton.setOnClickListener(dispatcher);
		// items may arrive before the view exists; if so, show them now.
		if (items != null) {
			refreshAdapter();
		}
	}

	/**
	 * Detaching and reattaching the adapter makes the RecyclerView drop its current item views
	 * before the list is swapped. Null items show an empty list.
	 */
	public final void refreshAdapter() {
		ResultImageBinding binding = this.binding;
		Intrinsics.c(binding);
		binding.recyclerView.setAdapter(null);
		ResultImageBinding binding2 = this.binding;
		Intrinsics.c(binding2);
		binding2.recyclerView.setAdapter(adapter);
		List list = items;
		if (list == null) {
			list = EmptyList.a;
		}
		adapter.items = list;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemChildClick(Object obj, RecyclerView.ViewHolder viewHolder, View view, int i) {
		Media data = (Media) obj;
		MediaViewHolder vh = (MediaViewHolder) viewHolder;
		Intrinsics.f(data, "data");
		Intrinsics.f(vh, "vh");
		Intrinsics.f(view, "view");
		MediaItemBinding binding = vh.binding;
		// Toggles the flag on the item at position i in items and updates the button directly,
		// without notifying the adapter. This assumes the adapter shows this same list.
		if (Intrinsics.a(view, binding.selectButton)) {
			List list = items;
			Intrinsics.c(list);
			Media item = (Media) list.get(i);
			boolean selected = !item.selected;
			item.selected = selected;
			binding.selectButton.setSelected(selected);
		}
	}

	/**
	 * The view callbacks all delegate to BindingAdapters.
	 */
	@Override
	public final void showData(BaseResponse response) {
		BindingAdapters.showData(this, response);
	}

	@Override
	public final void hideLoading() {
		BindingAdapters.hideLoading(this);
	}

	@Override
	public final void showError(String error) {
		BindingAdapters.showError(this, error);
	}

	@Override
	public final void showDialog(String message, DialogActionListener listener) {
		BindingAdapters.showDialog(this, message, listener);
	}
}
