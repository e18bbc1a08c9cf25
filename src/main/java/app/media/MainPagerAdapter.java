package app.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the main screen, one per fragment in the given list, in list order.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public MainPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
