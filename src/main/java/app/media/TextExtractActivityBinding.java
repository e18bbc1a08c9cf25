/*
 * Data-binding base for the text-extraction screen. It holds final references to the layout's
 * views and the included toolbar binding, plus the activity and view model bound into the layout.
 * Subclasses implement setActivity and setViewModel, and inflate builds
 * TextExtractActivityBindingImpl from the activity_text_extract layout.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.TextExtractActivity;
import vip.qnjx.v.viewmodel.TextExtractViewModel;

public abstract class TextExtractActivityBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final SeekBar seekBar;
    public final ImageView backImage;
    public final ImageView clearImage;
    public final TextView contentView;
    public final TextView titleView;
    public final View divider;
    public final TextView statusView;
    public final SurfaceView surfaceView;
    public final TextView progressView;

    public final ToolbarBinding toolbar;

    public final TextView hintView;
    public final TextView actionView;
    /**
     * The constructor does not set this field, so it stays null unless assigned later.
     */
    public View videoContainer;
    /**
     * Written by the setActivity implementation in a subclass.
     */
    public TextExtractActivity activity;
    /**
     * Written by the setViewModel implementation in a subclass.
     */
    public TextExtractViewModel viewModel;

    /**
     * The parameter order differs from the order in which the fields are declared, so callers must
     * pass views in exactly this sequence.
     */
    public TextExtractActivityBinding(Object bindingComponent, View root,
                                      int localFieldCount, ImageView backImage,
                                      ImageView clearImage, NestedScrollView scrollView,
                                      SeekBar seekBar, SurfaceView surfaceView,
                                      ToolbarBinding toolbar, TextView titleView, TextView contentView,
                                      TextView statusView, TextView progressView,
                                      TextView hintView, TextView actionView,
                                      View divider) {
        // The binding component, root view and local field count go to ViewDataBinding before any
        // view field is stored.
        super(bindingComponent, root, localFieldCount);
        this.backImage   = backImage;
        this.clearImage  = clearImage;
        this.scrollView  = scrollView;
        this.seekBar     = seekBar;
        this.surfaceView = surfaceView;
        this.toolbar     = toolbar;
        this.titleView   = titleView;
        this.contentView = contentView;
        this.statusView  = statusView;
        this.progressView = progressView;
        this.hintView    = hintView;
        this.actionView  = actionView;
        this.divider     = divider;
    }

    public abstract void setActivity(TextExtractActivity activity);
    public abstract void setViewModel(TextExtractViewModel vm);

    public static final int DEFAULT_FLAGS = 0;

    public static TextExtractActivityBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and without attaching, so the caller must add the
        // root view to a hierarchy; the binding component passed is null.
        return new TextExtractActivityBindingImpl(null, inflater.inflate(R.layout.activity_text_extract, null, false));
    }
}
