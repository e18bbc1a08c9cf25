/*
 * Fragment that shows a two-column grid of selectable items with a save button. The adapter lives
 * as long as the fragment, but the view binding exists only between onCreateView and
 * onDestroyView. Items set before the view exists are shown when onViewCreated calls
 * refreshAdapter. Tapping an item's select button flips that item's selected flag. A save run
 * reports through showProgress, showFailure and finishSaving, and the ResultView methods forward
 * to BindingAdapters.
 */
package app.media;

import androidx.fragment.app.Fragment;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

public final class ListFragment extends Fragment implements ResultView, OnItemClickListener<Object, RecyclerView.ViewHolder> {

	public static final int STABLE;

	static {
		STABLE = 0;
	}

	public final MediaAdapter adapter = new MediaAdapter(this, false, 2, null);
	/**
	 * Non-null only while the view exists; it is cleared in onDestroyView so the fragment keeps no
	 * destroyed views.
	 */
	public ResultImageBinding binding;
	/**
	 * Source list for the adapter; null until set, and refreshAdapter then shows an empty list.
	 */
	public List items;
	public String keyword = "";

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		LayoutInflater layoutInflater = getLayoutInflater();
		ResultImageBinding inflated = ResultImageBinding.inflate(layoutInflater, parent);
		binding = inflated;
		FrameLayout root = inflated.rootView;
		Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
		return root;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
		ResultImageBinding binding = this.binding;
		Intrinsics.checkNotNull(binding);
		binding.recyclerView.setLayoutManager(layoutManager);
		ResultImageBinding binding2 = this.binding;
		Intrinsics.checkNotNull(binding2);
		binding2.recyclerView.setAdapter(adapter);
		ResultImageBinding binding3 = this.binding;
		Intrinsics.checkNotNull(binding3);
		PreviewItemDecoration decoration = new PreviewItemDecoration();
		binding3.recyclerView.addItemDecoration(decoration);
		ResultImageBinding binding4 = this.binding;
		Intrinsics.checkNotNull(binding4);
		ViewClickDispatcher dispatcher = new ViewClickDispatcher(this, 11);
		binding4.saveButton.setOnClickListener(dispatcher);
		// Items that were set before the view existed are shown now.
		if (items != null) {
			refreshAdapter();
		}
	}

	/**
	 * Needs a live binding: a call before onCreateView or after onDestroyView fails the
	 * checkNotNull.
	 */
	public final void refreshAdapter() {
		ResultImageBinding binding = this.binding;
		Intrinsics.checkNotNull(binding);
		// Sets the adapter to null and back before the new list is assigned, then
		// notifyDataSetChanged rebinds every row.
		binding.recyclerView.setAdapter(null);
		ResultImageBinding binding2 = this.binding;
		Intrinsics.checkNotNull(binding2);
		binding2.recyclerView.setAdapter(adapter);
		List list = items;
		if (list == null) {
			list = CollectionsKt.emptyList();
		}
		// The adapter gets the same list instance, so selection flags changed in onItemClick are
		// the ones the adapter sees.
		adapter.items = list;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(Object obj, RecyclerView.ViewHolder viewHolder, View view, int i) {
		SelectableItem data = (SelectableItem) obj;
		MediaItemHolder vh = (MediaItemHolder) viewHolder;
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(vh, "vh");
		Intrinsics.checkNotNullParameter(view, "view");
		MediaItemBinding binding = vh.binding;
		// Only taps on selectButton count. The item is taken from items by position i, not from
		// data, so items must be non-null and in adapter order. For example, tapping position 3
		// flips items.get(3).selected from false to true and marks the button selected.
		if (Intrinsics.areEqual(view, binding.selectButton)) {
			List list = items;
			Intrinsics.checkNotNull(list);
			SelectableItem item = (SelectableItem) list.get(i);
			boolean selected = !item.selected;
			item.selected = selected;
			binding.selectButton.setSelected(selected);
		}
	}

	/** Image save run: image index (from 0) of images is being saved. */
	public final void showProgress(SimpleDialog dialog, int index, List images) {
		// index starts at 0, so the message shows index + 1 out of the total. Progress is an
		// integer percent of images already finished: index 2 of 5 shows 3 of 5 and 2 * 100 / 5 =
		// 40. An empty list throws ArithmeticException.
		dialog.setMessage(getString(R.string.re_save_progress, index + 1, images.size()));
		dialog.setProgress(index * 100 / images.size());
	}

	/** Image save run: an image failed, the run ends. */
	public final void showFailure(SimpleDialog dialog) {
		dialog.dismiss();
		BindingAdapters.showToast(this, getString(R.string.common_save_failed));
	}

	/** Image save run: every image was saved. */
	public final void finishSaving(SimpleDialog dialog) {
		dialog.dismiss();
		BindingAdapters.showToast(this, getString(R.string.common_save_success));
	}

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
