/*
 * Inflates the main screen layout and keeps its root and three child views, looked up by id, for
 * the screen to use. Either inflate overload returns a new binding, and getRoot hands back the
 * same root the constructor was given.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import vip.qnjx.v.R;

/**
 * View binding for the main screen: the page container and the two bottom tabs.
 */
public final class MainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvBottomNavHome;
    public final TextView tvBottomNavMine;
    public final ViewPager2 viewPager;

    public MainBinding(ConstraintLayout root, TextView tvBottomNavHome, TextView tvBottomNavMine, ViewPager2 viewPager) {
        this.root = root;
        this.tvBottomNavHome = tvBottomNavHome;
        this.tvBottomNavMine = tvBottomNavMine;
        this.viewPager = viewPager;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without adding
        // the view; adding it is the next step's job.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return new MainBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.tvBottomNavHome), (TextView) root.findViewById(R.id.tvBottomNavMine), (ViewPager2) root.findViewById(R.id.viewPager));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
