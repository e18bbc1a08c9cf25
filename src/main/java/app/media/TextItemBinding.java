/*
 * View binding for a row made of one view: the inflated root is itself the TextView, so root and
 * textView are the same object. inflate casts the root, so the top element of item_dl_title must
 * be a TextView, and the row is not attached to the parent.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import vip.qnjx.v.R;

/**
 * Views of item_dl_title: a section header of the download list.
 */
public final class TextItemBinding implements ViewBinding {
    public final TextView root;
    public final TextView textView;

    private TextItemBinding(TextView root) {
        this.root = root;
        this.textView = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new TextItemBinding((TextView) inflater.inflate(R.layout.item_dl_title, parent, false));
    }
}
