/*
 * Shows the resource URLs of its items as text, one per line. The text is built by refresh when
 * the view is created and rebuilt each time refresh is called again.
 */
package app.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import vip.qnjx.v.R;

/**
 * Audio page of the resource extract results: the addresses of the audio found.
 */
public final class AudioResultFragment extends Fragment {
    public List<SelectableItem> items;
    public TextView textView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_re_audio_result, container, false);
        textView = root.findViewById(R.id.tv_re_result_audio);
        refresh();
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the view reference makes any later refresh do nothing until the view is created
        // again.
        textView = null;
    }

    /** Lists the audio addresses, one a line, if the view exists. */
    public final void refresh() {
        if (textView == null || items == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (SelectableItem item : items) {
            builder.append(ViewSnapshot.orEmpty(item.getResourceUrl())).append('\n');
        }
        // With URLs a and b, the builder holds a, newline, b, newline. trim drops the last
        // newline, so exactly two lines show.
        textView.setText(builder.toString().trim());
    }
}
