/*
 * Holds typed references to the views of the media-play layout, built by inflating that layout and
 * looking up each required child by ID. Instances come only from the static inflate method. It
 * checks the children in a fixed order and throws on the first one that is absent. A caller
 * therefore either gets a binding whose view fields are all found, or gets an exception; the
 * toolbar binding is stored without a null check.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vip.qnjx.v.R;

public final class ActivityMediaPlayBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView mediaControllerButton;
    public final ImageView ivMediaPlayMusic;
    public final SeekBar progressBar;
    public final SurfaceView svMediaPlay;
    public final ToolbarBinding toolbarBinding;
    public final TextView durationText;
    public final TextView progressText;

    /**
     * Private, so every instance comes from inflate, which has already found each view.
     */
    private ActivityMediaPlayBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, SeekBar seekBar, SurfaceView surfaceView, ToolbarBinding toolbarBinding, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.mediaControllerButton = imageView;
        this.ivMediaPlayMusic = imageView2;
        this.progressBar = seekBar;
        this.svMediaPlay = surfaceView;
        this.toolbarBinding = toolbarBinding;
        this.durationText = textView;
        this.progressText = textView2;
    }

    public static ActivityMediaPlayBinding inflate(LayoutInflater layoutInflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the root has no
        // parent; the caller must attach it.
        View inflate = layoutInflater.inflate(R.layout.activity_media_play, null, false);
        // i tracks the ID being looked up. When a lookup returns null, the nested ifs fall through
        // to the throw with i still naming that view; for example, a missing seek bar leaves i at
        // R.id.sb_media_play.
        int i = R.id.iv_media_play_media_controller;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_media_play_media_controller);
        if (imageView != null) {
            i = R.id.iv_media_play_music;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_media_play_music);
            if (imageView2 != null) {
                i = R.id.sb_media_play;
                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(inflate, R.id.sb_media_play);
                if (seekBar != null) {
                    i = R.id.sv_media_play;
                    SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(inflate, R.id.sv_media_play);
                    if (surfaceView != null) {
                        i = R.id.toolbar;
                        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                        if (findChildViewById != null) {
                            // The toolbar is an included layout, so it is bound through
                            // DataBindingUtil rather than cast. Only the include's root view is
                            // null-checked, and the result of bind is stored as-is.
                            ToolbarBinding toolbarBinding = (ToolbarBinding) DataBindingUtil.bind(findChildViewById);
                            i = R.id.tv_media_play_duration;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_media_play_duration);
                            if (textView != null) {
                                i = R.id.tv_media_play_progress;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_media_play_progress);
                                if (textView2 != null) {
                                    // The root is cast to ConstraintLayout, so the layout's
                                    // top-level element must be one.
                                    return new ActivityMediaPlayBinding((ConstraintLayout) inflate, imageView, imageView2, seekBar, surfaceView, toolbarBinding, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup failed; getResourceName turns the stored ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
