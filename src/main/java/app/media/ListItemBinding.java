/*
 * Plain binding for one sniffed-resource row. inflate builds the row from its layout, setData
 * fills its two texts from a MediaResource, and setClickListener gives the play and download
 * buttons one shared listener.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Binding of item_rb_resource_content: a sniffed resource with play and download buttons.
 */
public final class ListItemBinding {
    public final View root;
    public final TextView titleText;
    public final TextView urlText;
    public final View playButton;
    public final View downloadButton;

    private ListItemBinding(View root) {
        this.root = root;
        this.titleText = root.findViewById(R.id.tv_rb_resource_type);
        this.urlText = root.findViewById(R.id.tv_rb_resource_url);
        this.playButton = root.findViewById(R.id.iv_rb_resource_play);
        this.downloadButton = root.findViewById(R.id.iv_rb_resource_download);
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ListItemBinding(inflater.inflate(R.layout.item_rb_resource_content, parent, attachToParent));
    }

    /**
     * The title shows the resource's extension rather than a name. A null extension or url leaves
     * that text empty.
     */
    public final void setData(MediaResource resource) {
        this.titleText.setText(resource.extension);
        this.urlText.setText(resource.url);
    }

    /**
     * Both buttons get the same listener, so the listener has to tell them apart, for example by
     * the clicked view's id. Passing null removes the click handling from both.
     */
    public final void setClickListener(View.OnClickListener listener) {
        this.playButton.setOnClickListener(listener);
        this.downloadButton.setOnClickListener(listener);
    }
}
