/*
 * One class that serves several callback interfaces, with its behaviour chosen by the mode and
 * target passed to the constructor. onStateUpdate finishes one of six video activities when the
 * result code is 2, and perform sets a SideSheetBehavior's state to mode. OnBannerClick routes
 * home banner taps by banner type, apply returns either the target or the item, and attachTo
 * registers the target with a registry under mode. Each method casts target to the type its
 * callback needs, so a target paired with the wrong callback fails with ClassCastException.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.youth.banner.listener.OnBannerListener;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.ui.activity.VideoMirrorActivity;
import vip.qnjx.v.ui.activity.VideoRecordActivity;
import vip.qnjx.v.ui.activity.VideoReverseActivity;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;
import vip.qnjx.v.ui.activity.VideoWatermarkActivity;
import vip.qnjx.v.ui.activity.WebActivity;

public final class MultiActionListener implements OwnerBinder, ValueMapper, ViewCommand, PermissionCallback2, OnBannerListener {
    /**
     * The same number is used in three ways: as the selector in onStateUpdate and apply, as the
     * sheet state in perform, and as the key in attachTo.
     */
    public final int mode;

    /**
     * Its real type depends on which callback this instance is used for.
     */
    public final Object target;

    @Override
    public void onStateUpdate(Object event) {
        int mode = this.mode;
        Object target = this.target;
        // every host activity closes itself when the result code is 2
        switch (mode) {
            // Modes 0 to 4 select the merge, mirror, record, reverse and speed activities in that
            // order.
            case 0: {
                Activity activity = (VideoMergeActivity) target;
                ResultEvent result = (ResultEvent) event;
                // Throws if the target activity is null; the same check repeats in every branch.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result.resultCode == 2) {
                    activity.finish();
                }
                return;
            }
            case 1: {
                Activity activity = (VideoMirrorActivity) target;
                ResultEvent result = (ResultEvent) event;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result.resultCode == 2) {
                    activity.finish();
                }
                return;
            }
            case 2: {
                Activity activity = (VideoRecordActivity) target;
                ResultEvent result = (ResultEvent) event;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result.resultCode == 2) {
                    activity.finish();
                }
                return;
            }
            case 3: {
                Activity activity = (VideoReverseActivity) target;
                ResultEvent result = (ResultEvent) event;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result.resultCode == 2) {
                    activity.finish();
                }
                return;
            }
            case 4: {
                Activity activity = (VideoSpeedActivity) target;
                ResultEvent result = (ResultEvent) event;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result.resultCode == 2) {
                    activity.finish();
                }
                return;
            }
            // Every mode other than 0 to 4, negatives included, is treated as the watermark
            // activity.
            default: {
                Activity activity = (VideoWatermarkActivity) target;
                ResultEvent result = (ResultEvent) event;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (result.resultCode == 2) {
                    activity.finish();
                }
                return;
            }
        }
    }

    @Override
    public boolean perform(View view, ViewCommandArguments arguments) {
        ((SideSheetBehavior) this.target).setState(this.mode);
        return true;
    }

    public MultiActionListener(Object any, int i) {
        this.mode = i;
        this.target = any;
    }

    @Override
    public void OnBannerClick(Object any, int i) {
        // Banner type 1 opens its target URI through ACTION_VIEW, type 2 opens it in WebActivity,
        // and type 3 runs an in-app action named by the target. A null type or any other type does
        // nothing. n holds 1 and is then reused as 3.
        int n = 1;
        HomeFragment host = (HomeFragment) this.target;
        HomeBanner banner = (HomeBanner) any;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Integer type = banner.getType();
        if (type == null || type.intValue() != n) {
            if (type == null || type.intValue() != 2) {
                n = 3;
                if (type == null || type.intValue() != n) {
                    return;
                }
                // For type 3, only the target names Parse and PhotoRetouch act; any other name is
                // ignored.
                if (Intrinsics.areEqual("Parse", banner.getTarget())) {
                    host.runAction(new ParseAction(host));
                } else if (Intrinsics.areEqual("PhotoRetouch", banner.getTarget())) {
                    String s = host.getString(R.string.home_ie_title);
                    Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                    // The picker title comes from the home_ie_title string resource.
                    host.openPicker(1, s, new PhotoRetouchAction(host));
                }
            } else {
                String s2 = banner.getTarget();
                if (s2 == null) {
                    return;
                }
                WebLauncher companion = WebActivity.Companion;
                Context context = host.requireContext();
                companion.getClass();
                WebLauncher.open(context, s2);
            }
        } else {
            String s3 = banner.getTarget();
            // A type 1 or type 2 banner with no target does nothing.
            if (s3 == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s3));
            // If startActivity throws, for example because no app handles the URI, the exception
            // is swallowed and the tap has no effect.
            try {
                host.startActivity(intent);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public Object apply(Object item) {

        // In mode 0 the item is ignored and the target is returned as a ResultSource. In every
        // other mode the item itself is returned as an UpdateValue, after owner.getClass() throws
        // if the target is null.
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                SourceInput input = (SourceInput) item;

                ResultSource source = (ResultSource) target;
                return source;
            default:
                UpdateOwner owner = (UpdateOwner) target;
                UpdateValue value = (UpdateValue) item;


                owner.getClass();

                return value;
        }

    }

    @Override
    public void attachTo(Object any) {
        // Hands the target and mode to the registry passed in, so the registry decides what mode
        // means as a key.
        ListenerOwner owner = (ListenerOwner) target;
        ((ListenerRegistry) any).register(owner, mode);
    }
}
