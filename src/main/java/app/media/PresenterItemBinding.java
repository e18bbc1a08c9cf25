/*
 * View binding for the download list's empty row. inflate creates the item_dl_empty layout without
 * attaching it to the parent, as a RecyclerView item needs. The constructor then looks up the
 * image and text views by id once.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import vip.qnjx.v.R;

/**
 * Views of item_dl_empty: the picture and text shown when there is no download.
 */
public final class PresenterItemBinding implements ViewBinding {
    public final View root;
    public final ImageView imageView;
    public final TextView textView;

    private PresenterItemBinding(View root) {
        this.root = root;
        this.imageView = root.findViewById(R.id.iv_dl_empty);
        // findViewById returns null if the layout lacks an id, so both fields depend on these ids
        // existing.
        this.textView = root.findViewById(R.id.tv_dl_empty);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static PresenterItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new PresenterItemBinding(inflater.inflate(R.layout.item_dl_empty, parent, false));
    }
}
