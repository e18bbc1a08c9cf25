/*
 * Hand-written data binding for the text extract screen. The constructor looks up each view by id,
 * passes them to the base binding and sets the toolbar title. setActivity attaches the click
 * listeners and shows the surface or the cover image, depending on the media type. Nothing is
 * bound from data: executeBindings is empty, setVariable accepts no variable and no field change
 * is observed, so the views change only through direct calls.
 */
package app.media;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.TextExtractActivity;
import vip.qnjx.v.viewmodel.TextExtractViewModel;

/**
 * Binding of activity_text_extract: finds the views, and with the activity set wires the play
 * button and the extract button to it.
 */
public final class TextExtractActivityBindingImpl extends TextExtractActivityBinding {

    public TextExtractActivityBindingImpl(Object bindingComponent, View root) {
        // The arguments must follow the base constructor's order; swapping two same-typed views,
        // such as the TextViews, would compile and bind the wrong views.
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.iv_te_play), (ImageView) root.findViewById(R.id.iv_te_cover),
                (NestedScrollView) root.findViewById(R.id.scroll_view), (SeekBar) root.findViewById(R.id.seek_bar),
                (SurfaceView) root.findViewById(R.id.surface_view), new LayoutCommonToolbarBinding(null, root.findViewById(R.id.layout_title)),
                (TextView) root.findViewById(R.id.tv_te_title), (TextView) root.findViewById(R.id.tv_te_duration),
                (TextView) root.findViewById(R.id.tv_te_result), (TextView) root.findViewById(R.id.tv_te_progress),
                (TextView) root.findViewById(R.id.tv_te_hint), (TextView) root.findViewById(R.id.tv_te_action),
                root.findViewById(R.id.divider));
        // The container is not among the base constructor's arguments, so it is looked up here.
        this.videoContainer = root.findViewById(R.id.video_container);
        this.toolbar.tvTitle.setText(R.string.te_title);
        root.setTag(null);
        setRootTag(root);
        // This only requests a rebind, and since executeBindings is empty it writes nothing to the
        // views.
        invalidateAll();
    }

    @Override
    public final void setActivity(TextExtractActivity activity) {
        this.activity = activity;
        // One listener class for both views; kind 0 plays or pauses and kind 1 starts the
        // extraction.
        backImage.setOnClickListener(new TextExtractClickListener(activity, 0));
        actionView.setOnClickListener(new TextExtractClickListener(activity, 1));
        // Audio shows the cover in place of the video.
        boolean video = activity.isVideo();
        // isVideo is read once here, so the visibility does not follow later changes unless
        // setActivity runs again.
        surfaceView.setVisibility(video ? View.VISIBLE : View.GONE);
        clearImage.setVisibility(video ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void setViewModel(TextExtractViewModel vm) {
        // The view model is only stored; nothing in this binding reads it.
        this.viewModel = vm;
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Always false, since there are no bound expressions to be pending.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // False for every id, so no variable can be set through the generic path.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
    }
}
