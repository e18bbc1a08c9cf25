package app.media;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data binding of activity_download_list as the mapper makes it; the screen holds the views through DownloadListBinding.
 */
public final class ActivityDownloadListBinding extends LayoutDataBinding {

    public ActivityDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
