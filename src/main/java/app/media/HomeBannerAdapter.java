/*
 * Banner adapter that makes one full-size, centre-cropped ImageView per page. On each bind it
 * loads that banner's image into the view with Glide.
 */
package app.media;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Pages of the home banner: each banner's picture, loaded with Glide, filling the page.
 */
public final class HomeBannerAdapter extends BannerAdapter<HomeBanner, RecyclerView.ViewHolder> {

    public HomeBannerAdapter(List<HomeBanner> banners) {
        super(banners);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just to
        // wrap the image view.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public final void onBindView(RecyclerView.ViewHolder holder, HomeBanner data, int position, int size) {
        ImageView imageView = (ImageView) holder.itemView;
        // Loading into the view clears any earlier Glide request on it, so a recycled page shows
        // the new banner's picture.
        Glide.with(imageView).load(data.getImage()).into(imageView);
    }
}
