/*
 * View binding for the image-result layout. inflate inflates the layout without attaching it to
 * the parent, then looks up the result list and the save text view and wraps them with the root.
 * The lookups run in order, and the first view not found is named in the exception that is thrown.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vip.qnjx.v.R;

public final class ResultImageBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView saveButton;

    private ResultImageBinding(final FrameLayout frameLayout, final RecyclerView recyclerView, final TextView saveButton) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ResultImageBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        final View view = inflater.inflate(R.layout.fragment_re_image_result, parent, false);
        // missingId is set to each ID just before it is looked up, so the message names the view
        // that was not found.
        int missingId = R.id.rv_re_result_image;
        final RecyclerView rvReResultImage = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_re_result_image);
        if (rvReResultImage != null) {
            missingId = R.id.tv_re_result_image_save;
            final TextView tvReResultImageSave = (TextView) ViewBindings.findChildViewById(view, R.id.tv_re_result_image_save);
            if (tvReResultImageSave != null) {
                // The inflated root is cast to FrameLayout, so the layout's root must be one.
                return new ResultImageBinding((FrameLayout) view, rvReResultImage, tvReResultImageSave);
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
