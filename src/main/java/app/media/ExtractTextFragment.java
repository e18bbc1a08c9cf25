/*
 * Holds the text found by a resource extract and shows it in a TextView with a copy button. The
 * text field may be set before or after the view exists, so refresh runs both when the owner sets
 * it and from onCreateView.
 */
package app.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vip.qnjx.v.R;

/**
 * Text page of the resource extract results: the extracted text and a button that copies it.
 */
public final class ExtractTextFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
    public String extractedText;
    public TextView textView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_re_text_result, container, false);
        textView = root.findViewById(R.id.tv_re_result_text);
        root.findViewById(R.id.btn_re_result_copy).setOnClickListener(new ViewClickDispatcher(this, 12));
        // Shows any text that was set before the view was made.
        refresh();
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the view reference makes later refresh calls do nothing until a new view is
        // made.
        textView = null;
    }

    /** Shows extractedText, if the view exists. */
    public final void refresh() {
        if (textView != null) {
            textView.setText(extractedText);
        }
    }
}
