/*
 * Each String in the list is an image link. Every banner page is a SimpleDraweeView sized to fill
 * the page, and binding loads the page's link through Uri.parse. No view types are told apart, so
 * all pages share one holder kind.
 */
package common.app.core.ui.adapter;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of the image links of a parse result, one image each.
 */
public class ImageBannerAdapter extends BannerAdapter<String, ImageBannerAdapter.ImageHolder> {

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView imageView;

        public ImageHolder(SimpleDraweeView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public ImageBannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
        // The view fills the page in both directions and is itself the holder's root view.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String url, int position, int size) {
        // Setting the URI on each bind replaces the image a recycled holder showed before.
        holder.imageView.setImageURI(Uri.parse(url));
    }
}
