/*
 * RecyclerView decoration that gives each item 4dp left and right insets, widening the first
 * item's left inset and the last item's right inset to 16dp. Top and bottom offsets are left as
 * the base class sets them.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;

public final class SpacingItemDecoration extends ItemDecoration {

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    Intrinsics.checkNotNullParameter(outRect, "outRect");
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    super.getItemOffsets(outRect, view, parent, state);
    // For a view with no adapter position this is RecyclerView.NO_POSITION, -1.
    int position = parent.getChildAdapterPosition(view);
    int itemCount = state.getItemCount();
    outRect.left = ViewSnapshot.dpToPx(4f);
    outRect.right = ViewSnapshot.dpToPx(4f);
    // Because of the else-if, a single item (position 0 equals itemCount - 1) gets 16dp on the
    // left but keeps 4dp on the right; with itemCount 0, a position of -1 matches itemCount - 1
    // and gets 16dp on the right.
    if (position == 0) {
      outRect.left = ViewSnapshot.dpToPx(16f);
    } else if (position == itemCount - 1) {
      outRect.right = ViewSnapshot.dpToPx(16f);
    }
  }
}
