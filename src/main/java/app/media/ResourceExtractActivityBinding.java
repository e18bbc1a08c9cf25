/*
 * A plain view holder, not a generated data binding. The constructor looks up each view of
 * activity_resource_extract by id once and wraps the title bar in its own binding. Other classes
 * use the public fields: ReInputWatcher toggles btnClear, ResultTabListener switches viewPager and
 * ResourceRetryListener clicks btnRetry.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import vip.qnjx.v.R;

/**
 * Views of the resource extract screen (activity_resource_extract): the link input with its
 * buttons, the four result tabs and the result pager.
 */
public final class ResourceExtractActivityBinding {
    public final View root;
    public final LayoutCommonToolbarBinding toolbar;
    /**
     * Typed as TextView, which also holds an EditText, since EditText extends TextView.
     */
    public final TextView edtReInput;
    public final View btnClear;
    public final View btnExtract;
    /**
     * ResourceRetryListener calls performClick on this button, so a retry takes the same path as a
     * tap.
     */
    public final View btnRetry;
    public final View llReResult;
    public final TextView tvReResultTabVideo;
    public final TextView tvReResultTabImage;
    public final TextView tvReResultTabAudio;
    public final TextView tvReResultTabText;
    public final ViewPager2 viewPager;

    public ResourceExtractActivityBinding(View root) {
        this.root = root;
        this.toolbar = new LayoutCommonToolbarBinding(null, root.findViewById(R.id.layout_title));
        // The title is set here, so no caller has to set it.
        this.toolbar.tvTitle.setText(R.string.re_title);
        this.edtReInput = root.findViewById(R.id.edt_re_input);
        this.btnClear = root.findViewById(R.id.btn_clear);
        this.btnExtract = root.findViewById(R.id.btn_extract);
        this.btnRetry = root.findViewById(R.id.btn_retry);
        this.llReResult = root.findViewById(R.id.ll_re_result);
        this.tvReResultTabVideo = root.findViewById(R.id.tv_re_result_tab_video);
        this.tvReResultTabImage = root.findViewById(R.id.tv_re_result_tab_image);
        this.tvReResultTabAudio = root.findViewById(R.id.tv_re_result_tab_audio);
        this.tvReResultTabText = root.findViewById(R.id.tv_re_result_tab_text);
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    public static ResourceExtractActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller must attach getRoot() itself.
        return new ResourceExtractActivityBinding(inflater.inflate(R.layout.activity_resource_extract, null, false));
    }

    public final View getRoot() {
        return root;
    }
}
