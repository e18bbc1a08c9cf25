package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of activity_video_duration_selection as the mapper makes it; the screen holds the views through DurationBinding.
 */
public final class ActivityVideoDurationSelectionBinding extends LayoutDataBinding {

    public ActivityVideoDurationSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
