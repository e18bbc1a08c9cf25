// Stand-in for com.youth.banner.Banner of youth banner (io.github.youth5201314:banner), not served here.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Pages of a BannerAdapter in a horizontal ViewPager2, with an optional dot indicator at the
 * bottom.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout {
    private final ViewPager2 viewPager;
    private BA adapter;
    private CircleIndicator indicator;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private long delayTime = 3000;
    /** Moves to the next page, from the last back to the first, every delayTime while started. */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // This wraps from the last page with a smooth scroll back to page 0. By default
                // the library loops forward without end over padded pages.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public Banner setAdapter(BA adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        updateIndicator();
        return this;
    }

    public BA getAdapter() {
        return adapter;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | indicatorGravity);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        updateIndicator();
        return this;
    }

    /** 0 left, 1 centre, 2 right; set before setIndicator. */
    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity == 0 ? Gravity.START : gravity == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        if (indicator != null) {
            setIndicator(indicator);
        }
        return this;
    }

    public Banner setIndicatorNormalColorRes(int colorRes) {
        indicator.normalColor = getResources().getColor(colorRes);
        indicator.invalidate();
        return this;
    }

    public Banner setIndicatorSelectedColorRes(int colorRes) {
        indicator.selectedColor = getResources().getColor(colorRes);
        indicator.invalidate();
        return this;
    }

    public Banner setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Touching the pager does not pause this loop here. The library stops it on touch down and
     * restarts it on release.
     */
    public Banner start() {
        removeCallbacks(loopTask);
        postDelayed(loopTask, delayTime);
        return this;
    }

    public void destroy() {
        removeCallbacks(loopTask);
    }

    public Banner setOnBannerListener(OnBannerListener<T> listener) {
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    public Banner setDatas(List<T> datas) {
        if (adapter != null) {
            adapter.setDatas(datas);
            viewPager.setCurrentItem(0, false);
        }
        updateIndicator();
        return this;
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setCount(adapter == null ? 0 : adapter.getRealCount());
            indicator.onPageSelected(viewPager.getCurrentItem());
        }
    }
}
