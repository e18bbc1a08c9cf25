/*
 * Shows two tabs, home and mine, as fragments in a pager driven by two bottom-nav TextViews that
 * share one click dispatcher. attachBaseContext fixes the font scale at 1.0 before the activity's
 * resources are read. onCreate builds the tab and fragment lists in the same order, wires up the
 * pager with swiping disabled and a page-change listener, and starts loading the config.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.media.HomeFragment;
import app.media.BaseActivity;
import app.media.TabNavigator;
import kotlin.jvm.internal.Intrinsics;
import app.media.PageChangeListener;
import app.media.AppConfigService;
import app.media.AppConfigServiceImpl;
import app.media.ConfigLoadCoroutine;
import app.media.ViewSnapshot;
import app.media.BindingAdapters;
import app.media.MineFragment;
import app.media.MainBinding;
import app.media.ViewClickDispatcher;
import app.media.MainPagerAdapter;
import app.media.FragmentFinder;
import androidx.fragment.app.FragmentManager;

public final class MainActivity extends BaseActivity {

    public MainBinding binding;
    public TabNavigator navigator;
    public AppConfigService appConfigService = AppConfigServiceImpl.getInstance();
    /**
     * Holds fragments in tab order, home at 0 and mine at 1, matching tabViews.
     */
    public final ArrayList fragments;
    /**
     * Holds the bottom-nav views in the same order as fragments, sized for the two tabs.
     */
    public final ArrayList<TextView> tabViews;
    public final ViewClickDispatcher tabClickListener;
    public static final int INITIAL_TAB = 0;

    public MainActivity() {
        super();
        this.fragments = new ArrayList();
        this.tabViews = new ArrayList<TextView>(2);
        this.tabClickListener = new ViewClickDispatcher(this, 5);

    }

    @Override
    public final void attachBaseContext(final Context newBase) {

        // Keeps text size at 1.0 regardless of the system font setting. The copied configuration
        // keeps every other value from newBase.
        float scale = 1.0f;
        Configuration configuration = null;
        if(newBase!=null) {
            Resources r = newBase.getResources();
            if(r!=null) {
                configuration = r.getConfiguration();
            }
        }
        final Configuration config = new Configuration(configuration);
        config.fontScale = scale;
        // The override has to be applied before the activity's resources are first read, which is
        // why it comes before super.attachBaseContext.
        this.applyOverrideConfiguration(config);
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MainBinding inflate = MainBinding.inflate(this.getLayoutInflater());
        this.setContentView(inflate.root);
        this.binding = inflate;


        final ArrayList<TextView> tabViews = this.tabViews;
        final TextView tvBottomNavHome = inflate.tvBottomNavHome;
        Intrinsics.checkNotNullExpressionValue((Object)tvBottomNavHome, "tvBottomNavHome");
        tabViews.add((TextView)tvBottomNavHome);
        final MainBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final TextView tvBottomNavMine = binding2.tvBottomNavMine;
        Intrinsics.checkNotNullExpressionValue((Object)tvBottomNavMine, "tvBottomNavMine");
        tabViews.add((TextView)tvBottomNavMine);

        final MainBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Home is marked selected from the start, to match the pager's first page.
        binding3.tvBottomNavHome.setSelected(true);

        ViewClickDispatcher r = this.tabClickListener;
        final MainBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both tabs share one listener, so the tab logic lives in ViewClickDispatcher.
        binding4.tvBottomNavHome.setOnClickListener((View.OnClickListener)r);

        final MainBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.tvBottomNavMine.setOnClickListener((View.OnClickListener)r);

        final ArrayList fragments = this.fragments;
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue((Object)supportFragmentManager, "getSupportFragmentManager(...)");
        // Fragments come from FragmentFinder with the support FragmentManager and are added in tab
        // order.
        fragments.add(FragmentFinder.findOrCreateFragment(supportFragmentManager, HomeFragment.class, 0));
        final FragmentManager supportFragmentManager2 = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue((Object)supportFragmentManager2, "getSupportFragmentManager(...)");
        fragments.add(FragmentFinder.findOrCreateFragment(supportFragmentManager2, MineFragment.class, 1));

        final MainBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The offscreen limit equals the fragment count, so both pages stay attached.
        binding6.viewPager.setOffscreenPageLimit(fragments.size());

        final MainBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Swiping is disabled, so pages change only through code such as the tab listener.
        binding7.viewPager.setUserInputEnabled(false);
        final MainBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding8.viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        final MainBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final MainPagerAdapter adapter = new MainPagerAdapter(this, fragments);
        binding9.viewPager.setAdapter(adapter);

        // Runs ConfigLoadCoroutine in this activity's lifecycle scope once the views are set up.
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), null, new ConfigLoadCoroutine(this, null), 3);
    }

}
