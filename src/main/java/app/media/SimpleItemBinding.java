package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import vip.qnjx.v.R;

/**
 * Views of item_dl_footer: the blank row at the end of the download list.
 */
public final class SimpleItemBinding implements ViewBinding {
    public final View root;

    private SimpleItemBinding(View root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static SimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SimpleItemBinding(inflater.inflate(R.layout.item_dl_footer, parent, false));
    }
}
