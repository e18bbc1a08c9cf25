/*
 * Holds the views of one inflated item_dl_task row, so a download list row reaches them without
 * repeated lookups. inflate builds the layout without attaching it to the parent, and the private
 * constructor looks up each child by id once. The root is cast to LinearLayout, so the layout's
 * top element must be one. An id missing from the layout leaves its field null.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import vip.qnjx.v.R;

/**
 * Views of item_dl_task: one download row with its cover, title, status, date, error text and the
 * refresh and action buttons.
 */
public final class TaskItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView statusView;
    public final TextView tvDlcDate;
    public final View refreshButton;
    public final View actionButton;
    public final ImageView actionIcon;
    public final View errorDivider;
    public final TextView errorView;

    private TaskItemBinding(View view) {
        // The cast is the only check made here; a different root type throws ClassCastException at
        // inflate time.
        this.root = (LinearLayout) view;
        this.thumbnail = view.findViewById(R.id.iv_dl_thumbnail);
        this.titleView = view.findViewById(R.id.tv_dl_title);
        this.statusView = view.findViewById(R.id.tv_dl_status);
        this.tvDlcDate = view.findViewById(R.id.tv_dlc_date);
        this.refreshButton = view.findViewById(R.id.iv_dl_refresh);
        this.actionButton = view.findViewById(R.id.fl_dl_action);
        this.actionIcon = view.findViewById(R.id.iv_dl_action);
        this.errorDivider = view.findViewById(R.id.v_dl_error_divider);
        this.errorView = view.findViewById(R.id.tv_dl_error);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static TaskItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent only
        // supplies layout params.
        return new TaskItemBinding(inflater.inflate(R.layout.item_dl_task, parent, false));
    }
}
