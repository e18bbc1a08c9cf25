/*
 * The home tab. onCreateView inflates the data-bound layout and attaches a HomeViewModel.
 * onViewCreated fills the banner from the app configuration and observes the view model's
 * clickedViewId, handing each new id to onViewClicked. onViewClicked maps a view id to one of
 * three outcomes: an action gated by login, a screen started at once, or the media picker, whose
 * callback starts the tool with the picked item. requireLoginAndMediaPermission chains login, then
 * the media read permission, then the caller's block.
 */
package app.media;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.ImageWatermarkActivity;
import vip.qnjx.v.ui.activity.ModifyMD5Activity;
import vip.qnjx.v.ui.activity.ResourceBrowserActivity;
import vip.qnjx.v.ui.activity.TextExtractActivity;
import vip.qnjx.v.ui.activity.VideoCompressActivity;
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;
import vip.qnjx.v.ui.activity.VideoEraseActivity;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.ui.activity.VideoMirrorActivity;
import vip.qnjx.v.ui.activity.VideoRecordActivity;
import vip.qnjx.v.ui.activity.VideoReverseActivity;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;
import vip.qnjx.v.ui.activity.VideoWatermarkActivity;
import vip.qnjx.v.ui.activity.VipActivity;

/**
 * Home tab: the banner, four cards (resource extract, text extract, resource browser, image
 * erase) and fourteen video and image tools. A tool first opens the media picker and starts its
 * screen with the picked item.
 */
public final class HomeFragment extends Fragment {

    /** The older MainActivity makes its tabs this way. */
    public static HomeFragment newInstance() {
        // Each call makes a new fragment, and it takes no arguments.
        return new HomeFragment();
    }

    /**
     * binding and viewModel are set in onCreateView and read in onViewCreated, so both stay null
     * until the view is created.
     */
    public HomeFragmentBinding binding;
    public HomeViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        HomeFragmentBinding binding = (HomeFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        // The view model is scoped to the fragment, not to its view, so it outlives a view
        // rebuild. The observers below are tied to the view's lifecycle.
        HomeViewModel viewModel = (HomeViewModel) new ViewModelProvider(this).get(HomeViewModel.class);
        binding.setViewModel(viewModel);
        // With the view lifecycle owner set, LiveData used in the layout updates the views and
        // stops when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding = binding;
        this.viewModel = viewModel;
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        final Banner banner = this.binding.bnHome;
        // The banner starts with no pages, and the configuration observer below supplies them.
        banner.setAdapter(new HomeBannerAdapter(new ArrayList<HomeBanner>()));
        banner.setIndicator(new CircleIndicator(requireContext()));
        banner.setOnBannerListener(new MultiActionListener(this, 0));
        // The banners follow the app configuration: the built-in one first, then the loaded one.
        AppConfigServiceImpl.getInstance().config.observe(getViewLifecycleOwner(), new Observer<AppConfig>() {
            @Override
            public void onChanged(AppConfig config) {
                // A null configuration leaves the banner pages as they were.
                if (config != null) {
                    banner.setDatas(config.getHomeAdBanners());
                }
            }
        });
        this.viewModel.clickedViewId.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer id) {
                // The value is cleared first, so a click is handled once and not again when the
                // view is created anew.
                if (id != null) {
                    viewModel.clickedViewId.setValue(null);
                    onViewClicked(id.intValue());
                }
            }
        });
    }

    /** Opens what the clicked card, icon or tool stands for. */
    public final void onViewClicked(int id) {
        // An id that matches no branch does nothing.
        if (id == R.id.cl_home_re) {
            // Resource extract needs a login first, and ParseAction runs only after it.
            runAction(new ParseAction(this));
        } else if (id == R.id.cl_home_te) {
            // Text extract picks a video, not an image, and starts TextExtractActivity with
            // operate type 0.
            openPicker(SelectMimeType.ofVideo(), getString(R.string.home_te_title), new ToolPickCallback(this, TextExtractActivity.class, 0));
        } else if (id == R.id.cl_home_rb) {
            startActivity(new Intent(requireContext(), ResourceBrowserActivity.class));
        } else if (id == R.id.cl_home_ie) {
            // Image erase picks an image and passes it to PhotoRetouchAction instead of starting a
            // screen directly.
            openPicker(SelectMimeType.ofImage(), getString(R.string.home_ie_title), new PhotoRetouchAction(this));
        } else if (id == R.id.iv_home_vip) {
            startActivity(new Intent(requireContext(), VipActivity.class));
        } else if (id == R.id.ll_home_vc) {
            // Three tools share VideoDurationSelectionActivity and differ only by operate type: 1
            // here, 2 and 3 in the next two branches.
            openTool(R.string.home_tool_vc, VideoDurationSelectionActivity.class, 1);
        } else if (id == R.id.ll_home_v2g) {
            openTool(R.string.home_tool_v2g, VideoDurationSelectionActivity.class, 2);
        } else if (id == R.id.ll_home_ae) {
            openTool(R.string.home_tool_ae, VideoDurationSelectionActivity.class, 3);
        } else if (id == R.id.ll_home_crop) {
            openTool(R.string.home_tool_crop, VideoDimensionCropActivity.class, 0);
        } else if (id == R.id.ll_home_erase) {
            openTool(R.string.home_tool_erase, VideoEraseActivity.class, 0);
        } else if (id == R.id.ll_home_merge) {
            openTool(R.string.home_tool_merge, VideoMergeActivity.class, 0);
        } else if (id == R.id.ll_home_mirror) {
            openTool(R.string.home_tool_mirror, VideoMirrorActivity.class, 0);
        } else if (id == R.id.ll_home_reverse) {
            openTool(R.string.home_tool_reverse, VideoReverseActivity.class, 0);
        } else if (id == R.id.ll_home_speed) {
            openTool(R.string.home_tool_speed, VideoSpeedActivity.class, 0);
        } else if (id == R.id.ll_home_compress) {
            openTool(R.string.home_tool_compress, VideoCompressActivity.class, 0);
        } else if (id == R.id.ll_home_dub) {
            openTool(R.string.home_tool_dub, VideoRecordActivity.class, 0);
        } else if (id == R.id.ll_home_vw) {
            openTool(R.string.home_tool_vw, VideoWatermarkActivity.class, 0);
        } else if (id == R.id.ll_home_iw) {
            // This tool picks an image, so it calls openPicker itself; openTool always picks a
            // video.
            openPicker(SelectMimeType.ofImage(), getString(R.string.home_tool_iw), new ToolPickCallback(this, ImageWatermarkActivity.class, 0));
        } else if (id == R.id.ll_home_md5) {
            openTool(R.string.home_tool_md5, ModifyMD5Activity.class, 0);
        }
    }

    /** Picks one video, then starts the tool with it (operateType 0: no operate type). */
    public final void openTool(int titleRes, Class<?> target, int operateType) {
        // For example, the speed tool passes its title, VideoSpeedActivity and 0, so the user
        // picks one video and ToolPickCallback starts VideoSpeedActivity with it.
        openPicker(SelectMimeType.ofVideo(), getString(titleRes), new ToolPickCallback(this, target, operateType));
    }

    /**
     * Opens the media picker for one item of chooseMode (a SelectMimeType); title names the tool
     * the item is picked for.
     */
    public final void openPicker(int chooseMode, String title, OnResultCallbackListener<LocalMedia> callback) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        ViewSnapshot.pickMedia(requireActivity(), chooseMode, callback);
    }

    /** Runs action once the user is logged in. */
    public final void runAction(Function0<?> action) {
        // The action is handed to ViewSnapshot.requireLogin together with the context.
        // requireContext throws if the fragment is detached.
        ViewSnapshot.requireLogin(action, requireContext());
    }

    /**
     * Runs block on the picked media once the user is logged in and the app may read media.
     */
    public final void requireLoginAndMediaPermission(final LocalMedia media, final Function1<? super PermissionScope, ?> block) {
        // From API 33 media read access is split by media type, so only READ_MEDIA_IMAGES is asked
        // for there. Older versions ask for READ_EXTERNAL_STORAGE instead.
        final String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_IMAGES} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        runAction(new Function0<Object>() {
            @Override
            public Object invoke() {
                // The permission is asked only inside the login action, so a user who is not
                // logged in is never prompted for it.
                ViewSnapshot.requestPermissions(requireActivity(), permissions, new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // block gets a PermissionScope built from the context and the picked
                        // media, and its result is returned to the permission helper.
                        return block.invoke(new PermissionScope(requireContext(), media));
                    }
                }, getString(R.string.home_media_permission_denied));
                // The login action itself returns Unit, whatever block returned.
                return kotlin.Unit.INSTANCE;
            }
        });
    }
}
