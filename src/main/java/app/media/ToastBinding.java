/*
 * Inflates the toast layout with no parent and keeps its LinearLayout root with the icon and text
 * views, so a caller can fill them before handing getRoot to a Toast.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import vip.qnjx.v.R;

/**
 * Views of layout_toast: an icon and a text.
 */
public final class ToastBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView text;

    private ToastBinding(LinearLayout root) {
        this.root = root;
        this.icon = root.findViewById(R.id.iv_toast_icon);
        this.text = root.findViewById(R.id.tv_toast_text);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ToastBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against a container; the cast
        // requires the layout's root element to be a LinearLayout.
        return new ToastBinding((LinearLayout) inflater.inflate(R.layout.layout_toast, null, false));
    }
}
