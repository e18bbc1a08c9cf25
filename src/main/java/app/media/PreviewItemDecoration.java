package app.media;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the two-column media grids of the extract results.
 */
public final class PreviewItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = ViewSnapshot.dpToPx(4f);
        outRect.set(space, space, space, space);
    }
}
