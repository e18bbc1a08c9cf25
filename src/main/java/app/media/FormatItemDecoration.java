package app.media;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the three-column format grid of a video result.
 */
public final class FormatItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = ViewSnapshot.dpToPx(4f);
        outRect.set(space, space, space, space);
    }
}
