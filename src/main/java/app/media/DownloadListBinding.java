/*
 * A ViewBinding for the download list screen. inflate builds the layout, casts its root to
 * LinearLayout and finds the list and the action button by id. It also wraps the toolbar area in
 * its own binding.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vip.qnjx.v.R;

/**
 * Views of activity_download_list: the toolbar, the download list and the delete-all button.
 */
public final class DownloadListBinding implements ViewBinding {
    public final LinearLayout root;
    public final LayoutCommonToolbarBinding titleBar;
    public final RecyclerView rvDownloads;
    public final TextView btnAction;

    private DownloadListBinding(LinearLayout root, LayoutCommonToolbarBinding titleBar, RecyclerView rvDownloads, TextView btnAction) {
        this.root = root;
        this.titleBar = titleBar;
        this.rvDownloads = rvDownloads;
        this.btnAction = btnAction;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * The root is inflated with no parent, so the activity gives it layout parameters when it sets
     * it as content. The casts require the layout's root to be a LinearLayout and the two ids to
     * be a RecyclerView and a TextView; any other view type throws ClassCastException here.
     */
    public static DownloadListBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_download_list, null, false);
        return new DownloadListBinding((LinearLayout) view,
                new LayoutCommonToolbarBinding(null, view.findViewById(R.id.title_bar)),
                (RecyclerView) view.findViewById(R.id.rv_downloads),
                (TextView) view.findViewById(R.id.btn_action));
    }
}
