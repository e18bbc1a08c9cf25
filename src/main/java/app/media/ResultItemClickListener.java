package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks of the video grid of the video result page: a click selects or unselects the
 * video for download.
 */
public final class ResultItemClickListener implements OnItemClickListener<Object, RecyclerView.ViewHolder> {
    public final VideoResultFragment fragment;

    public ResultItemClickListener(VideoResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Object data, RecyclerView.ViewHolder holder, View view, int position) {
        SelectableItem item = (SelectableItem) data;
        item.selected = !item.selected;
        ((MediaItemHolder) holder).binding.selectButton.setSelected(item.selected);
    }
}
