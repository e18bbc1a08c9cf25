/*
 * Turns an inflated layout's root view into its generated binding object, for the data binding
 * runtime that asks this mapper by layout resource id. The static table gives each of the 33
 * layouts an index from 1 to 33, and LAYOUT_NAMES gives each index a name. getDataBinder() checks
 * the root view's tag against that layout's expected "layout/<name>_0" string before it builds the
 * binding. getLayoutId() runs the table backwards, from a tag to a layout id. The table, the
 * switch cases and LAYOUT_NAMES must agree on every index, since none of the three is derived from
 * the others at run time.
 */
package vip.qnjx.v;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.media.ActivityAbstractWatermarkBinding;
import app.media.ActivityBindPhoneBinding;
import app.media.ActivityDownloadListBinding;
import app.media.ActivityMediaPreviewBinding;
import app.media.ActivityModifyMd5Binding;
import app.media.ActivityRedeemVipBinding;
import app.media.ActivityResourceBrowserBinding;
import app.media.ActivityResourceExtractBinding;
import app.media.ActivitySendVipBinding;
import app.media.ActivitySettingsBinding;
import app.media.TextExtractActivityBindingImpl;
import app.media.ActivityVideoCompresseeBinding;
import app.media.VideoCropBinding;
import app.media.ActivityVideoDurationSelectionBinding;
import app.media.VideoEraseBinding;
import app.media.ActivityVideoMergeBinding;
import app.media.ActivityVideoMirrorBinding;
import app.media.VideoRecordBinding;
import app.media.ActivityVideoReverseBinding;
import app.media.ActivityVideoSpeedBinding;
import app.media.ActivityVipBinding;
import app.media.ActivityWebBinding;
import androidx.databinding.DataBinderMapper;
import app.media.FragmentMineBinding;
import app.media.Helpers;
import app.media.HomeFragmentBinding;
import app.media.ItemRbHistoryClipboardBinding;
import app.media.ItemRbHistoryContentBinding;
import app.media.ItemRbHistoryTitleBinding;
import app.media.ItemRbResourceContentBinding;
import app.media.ItemRbResourceTitleBinding;
import app.media.ItemVipGoodBinding;
import app.media.LayoutCommonToolbarBinding;
import app.media.LoginActivityBinding;
import app.media.SettingsFragmentBinding;

/**
 * Maps layout resource ids to their generated bindings through a two-step lookup: the layout id
 * gives an index from layoutIndexes, and getDataBinder() switches on that index. Each index must match between
 * the table and the switch. Adding a layout takes a new put() below and a case with the same
 * number in getDataBinder().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Layout resource id -> index of the binding created in getDataBinder()
    public static final SparseIntArray layoutIndexes;

    static {
        // The capacity of 33 equals the number of entries put below, so the array never has to
        // grow while the class initialises.
        SparseIntArray sparseIntArray = new SparseIntArray(33);
        // The field is assigned before the puts, but every put finishes inside this static block,
        // so callers only ever see the full table.
        layoutIndexes = sparseIntArray;
        // Indexes start at 1 because SparseIntArray.get() returns 0 for a missing key, and
        // getDataBinder() treats 0 or less as a layout this mapper does not know.
        sparseIntArray.put(R.layout.activity_abstract_watermark, 1);
        sparseIntArray.put(R.layout.activity_bind_phone, 2);
        sparseIntArray.put(R.layout.activity_download_list, 3);
        // The entries run in alphabetical order of layout name, so activity_login takes index 4
        // even though its binding class is LoginActivityBinding. The number links it to case 4 and
        // to LAYOUT_NAMES[3], not the class name.
        sparseIntArray.put(R.layout.activity_login, 4);
        sparseIntArray.put(R.layout.activity_media_preview, 5);
        sparseIntArray.put(R.layout.activity_modify_md5, 6);
        sparseIntArray.put(R.layout.activity_redeem_vip, 7);
        sparseIntArray.put(R.layout.activity_resource_browser, 8);
        sparseIntArray.put(R.layout.activity_resource_extract, 9);
        sparseIntArray.put(R.layout.activity_send_vip, 10);
        sparseIntArray.put(R.layout.activity_settings, 11);
        sparseIntArray.put(R.layout.activity_text_extract, 12);
        sparseIntArray.put(R.layout.activity_video_compresee, 13);
        sparseIntArray.put(R.layout.activity_video_dimension_crop, 14);
        sparseIntArray.put(R.layout.activity_video_duration_selection, 15);
        sparseIntArray.put(R.layout.activity_video_erase, 16);
        sparseIntArray.put(R.layout.activity_video_merge, 17);
        sparseIntArray.put(R.layout.activity_video_mirror, 18);
        sparseIntArray.put(R.layout.activity_video_record, 19);
        sparseIntArray.put(R.layout.activity_video_reverse, 20);
        sparseIntArray.put(R.layout.activity_video_speed, 21);
        sparseIntArray.put(R.layout.activity_vip, 22);
        sparseIntArray.put(R.layout.activity_web, 23);
        sparseIntArray.put(R.layout.fragment_home, 24);
        sparseIntArray.put(R.layout.fragment_mine, 25);
        sparseIntArray.put(R.layout.fragment_rb_settings, 26);
        sparseIntArray.put(R.layout.item_rb_history_clipboard, 27);
        sparseIntArray.put(R.layout.item_rb_history_content, 28);
        sparseIntArray.put(R.layout.item_rb_history_title, 29);
        sparseIntArray.put(R.layout.item_rb_resource_content, 30);
        sparseIntArray.put(R.layout.item_rb_resource_title, 31);
        sparseIntArray.put(R.layout.item_vip_good, 32);
        // Index 33 is the highest, so LAYOUT_NAMES needs exactly 33 entries. A larger value here
        // with no name to match would make getLayoutId() throw ArrayIndexOutOfBoundsException.
        sparseIntArray.put(R.layout.layout_common_toolbar, 33);
    }

    /**
     * Returns no dependency: the app uses no library with bindings of its own (the base-adapters
     * mapper is not on the class path).
     */
    @Override
    public final List collectDependencies() {
        // A new list is made on each call, with room for one entry, but nothing is added, so
        // callers always receive an empty list they may modify.
        ArrayList arrayList = new ArrayList(1);
        return arrayList;
    }

    /**
     * Builds the binding for a single root view inflated from layout i. It returns null when i is
     * not in the table, throws RuntimeException when the view has no tag, and throws
     * IllegalArgumentException when the tag does not name layout i. Each binding is built with a
     * null component, so the component argument is never passed on.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // Any id not put in the static table yields 0 here and returns null at the next line,
        // before the view is touched.
        int i2 = layoutIndexes.get(i);
        if (i2 <= 0) {
            return null;
        }
        // The tag is read only after the id is known to belong here, so an unknown layout returns
        // null even when its view carries no tag.
        Object tag = view.getTag();
        if (tag != null) {
            // Each case compares with equals() called on the string literal, so a tag of another
            // type never matches and ends in that case's exception instead of a
            // ClassCastException.
            switch (i2) {
                case 1:
                    // For index 1, a root tagged "layout/activity_abstract_watermark_0" gets its
                    // binding. A root tagged "layout/activity_bind_phone_0" reaches the throw,
                    // because the tag must name the same layout the id was looked up for, and only
                    // the _0 suffix is accepted.
                    if ("layout/activity_abstract_watermark_0".equals(tag)) {
                        return new ActivityAbstractWatermarkBinding(null, view);
                    }
                    // The tag that failed the comparison is passed along with the message text, so
                    // the error carries what the view actually held.
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_abstract_watermark is invalid. Received: ", tag));
                case 2:
                    if ("layout/activity_bind_phone_0".equals(tag)) {
                        return new ActivityBindPhoneBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_bind_phone is invalid. Received: ", tag));
                case 3:
                    if ("layout/activity_download_list_0".equals(tag)) {
                        return new ActivityDownloadListBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_download_list is invalid. Received: ", tag));
                case 4:
                    // The binding class names do not always follow the layout names, as here and
                    // in cases 12, 14, 16, 19, 24 and 26. The switch is the only place that pairs
                    // a layout with its class.
                    if ("layout/activity_login_0".equals(tag)) {
                        return new LoginActivityBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_login is invalid. Received: ", tag));
                case 5:
                    if ("layout/activity_media_preview_0".equals(tag)) {
                        return new ActivityMediaPreviewBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_media_preview is invalid. Received: ", tag));
                case 6:
                    if ("layout/activity_modify_md5_0".equals(tag)) {
                        return new ActivityModifyMd5Binding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_modify_md5 is invalid. Received: ", tag));
                case 7:
                    if ("layout/activity_redeem_vip_0".equals(tag)) {
                        return new ActivityRedeemVipBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_redeem_vip is invalid. Received: ", tag));
                case 8:
                    if ("layout/activity_resource_browser_0".equals(tag)) {
                        return new ActivityResourceBrowserBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_resource_browser is invalid. Received: ", tag));
                case 9:
                    if ("layout/activity_resource_extract_0".equals(tag)) {
                        return new ActivityResourceExtractBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_resource_extract is invalid. Received: ", tag));
                case 10:
                    if ("layout/activity_send_vip_0".equals(tag)) {
                        return new ActivitySendVipBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_send_vip is invalid. Received: ", tag));
                case 11:
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_settings is invalid. Received: ", tag));
                case 12:
                    if ("layout/activity_text_extract_0".equals(tag)) {
                        // Only this case builds a class whose name ends in Impl. Like every other
                        // case, it takes a null component and the root view.
                        return new TextExtractActivityBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_text_extract is invalid. Received: ", tag));
                case 13:
                    // The tag must spell "compresee" exactly as the layout does. The binding class
                    // spells it differently, which has no effect because only the tag string is
                    // compared.
                    if ("layout/activity_video_compresee_0".equals(tag)) {
                        return new ActivityVideoCompresseeBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_compresee is invalid. Received: ", tag));
                case 14:
                    if ("layout/activity_video_dimension_crop_0".equals(tag)) {
                        return new VideoCropBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_dimension_crop is invalid. Received: ", tag));
                case 15:
                    if ("layout/activity_video_duration_selection_0".equals(tag)) {
                        return new ActivityVideoDurationSelectionBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_duration_selection is invalid. Received: ", tag));
                case 16:
                    if ("layout/activity_video_erase_0".equals(tag)) {
                        return new VideoEraseBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_erase is invalid. Received: ", tag));
                case 17:
                    if ("layout/activity_video_merge_0".equals(tag)) {
                        return new ActivityVideoMergeBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_merge is invalid. Received: ", tag));
                case 18:
                    if ("layout/activity_video_mirror_0".equals(tag)) {
                        return new ActivityVideoMirrorBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_mirror is invalid. Received: ", tag));
                case 19:
                    if ("layout/activity_video_record_0".equals(tag)) {
                        // The layout name activity_video_record leads to VideoRecordBinding, so a
                        // search by layout name will not find this class.
                        return new VideoRecordBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_record is invalid. Received: ", tag));
                case 20:
                    if ("layout/activity_video_reverse_0".equals(tag)) {
                        return new ActivityVideoReverseBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_reverse is invalid. Received: ", tag));
                case 21:
                    if ("layout/activity_video_speed_0".equals(tag)) {
                        return new ActivityVideoSpeedBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_video_speed is invalid. Received: ", tag));
                case 22:
                    if ("layout/activity_vip_0".equals(tag)) {
                        return new ActivityVipBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_vip is invalid. Received: ", tag));
                case 23:
                    if ("layout/activity_web_0".equals(tag)) {
                        return new ActivityWebBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for activity_web is invalid. Received: ", tag));
                case 24:
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new HomeFragmentBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_home is invalid. Received: ", tag));
                case 25:
                    if ("layout/fragment_mine_0".equals(tag)) {
                        return new FragmentMineBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_mine is invalid. Received: ", tag));
                case 26:
                    if ("layout/fragment_rb_settings_0".equals(tag)) {
                        // The layout fragment_rb_settings is bound by SettingsFragmentBinding, not
                        // by ActivitySettingsBinding, which belongs to index 11.
                        return new SettingsFragmentBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for fragment_rb_settings is invalid. Received: ", tag));
                case 27:
                    if ("layout/item_rb_history_clipboard_0".equals(tag)) {
                        return new ItemRbHistoryClipboardBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_rb_history_clipboard is invalid. Received: ", tag));
                case 28:
                    if ("layout/item_rb_history_content_0".equals(tag)) {
                        return new ItemRbHistoryContentBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_rb_history_content is invalid. Received: ", tag));
                case 29:
                    if ("layout/item_rb_history_title_0".equals(tag)) {
                        return new ItemRbHistoryTitleBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_rb_history_title is invalid. Received: ", tag));
                case 30:
                    if ("layout/item_rb_resource_content_0".equals(tag)) {
                        return new ItemRbResourceContentBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_rb_resource_content is invalid. Received: ", tag));
                case 31:
                    if ("layout/item_rb_resource_title_0".equals(tag)) {
                        return new ItemRbResourceTitleBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_rb_resource_title is invalid. Received: ", tag));
                case 32:
                    if ("layout/item_vip_good_0".equals(tag)) {
                        return new ItemVipGoodBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for item_vip_good is invalid. Received: ", tag));
                case 33:
                    if ("layout/layout_common_toolbar_0".equals(tag)) {
                        // Index 33 is the last case. A new layout needs its own case with its own
                        // throw, because every case ends in either a return or a throw and none
                        // falls through.
                        return new LayoutCommonToolbarBinding(null, view);
                    }
                    throw new IllegalArgumentException(Helpers.concatWithObject("The tag for layout_common_toolbar is invalid. Received: ", tag));
                // An index outside 1 to 33 lands here and falls to the final return null. The
                // table holds only 1 to 33, so this happens only when the table and the switch
                // disagree.
                default:
            }
        } else {
            // An unknown layout id gives null, but a known layout whose root has no tag throws,
            // because the view cannot be checked.
            throw new RuntimeException("view must have a tag");
        }
        // This line is reached only through the default case.
        return null;
    }

    /**
     * Handles a layout that arrives as several root views. No layout here is bound this way: the
     * method returns null for an empty array, for an unknown layout id, or when the first view has
     * a tag, and throws only when the layout is known and the first view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int i) {
        // The length check comes first, so an empty array returns null before viewArr[0] is read.
        // Only the first view's tag is inspected, and the other views are ignored.
        if (viewArr.length == 0 || layoutIndexes.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the layout id for a root tag ("layout/<name>_0"), or 0 for a tag of no layout here.
     * DataBindingUtil.bind(View) uses it for a view that was inflated without a binding. The tag's
     * case in getDataBinder() gives its index; layoutIndexes gives the layout id of that index.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag skips the loop and gives 0, the same result as a tag that matches nothing.
        if (tag != null) {
            // SparseIntArray keeps its keys sorted by layout id, so this loop visits entries in
            // resource id order, not index order. It is a linear search of at most 33 string
            // comparisons.
            for (int at = 0; at < layoutIndexes.size(); at++) {
                // valueAt(at) is the 1-based index, hence the -1. For activity_login, the value 4
                // reads LAYOUT_NAMES[3], which is "activity_login".
                String name = LAYOUT_NAMES[layoutIndexes.valueAt(at) - 1];
                // The candidate tag is rebuilt as "layout/" + name + "_0", so only the _0 variant
                // is recognised, just as in getDataBinder().
                if (tag.equals("layout/" + name + "_0")) {
                    // keyAt(at) is the layout resource id stored with that index. For the tag
                    // "layout/activity_login_0" this returns R.layout.activity_login.
                    return layoutIndexes.keyAt(at);
                }
            }
        }
        // Android resource ids are never 0, so 0 is safe to use as the "no layout" answer.
        return 0;
    }

    /** The layout names by index (index 1 first), as the root tags name them. */
    public static final String[] LAYOUT_NAMES = {"activity_abstract_watermark", "activity_bind_phone",
            "activity_download_list", "activity_login", "activity_media_preview", "activity_modify_md5",
            "activity_redeem_vip", "activity_resource_browser", "activity_resource_extract", "activity_send_vip",
            "activity_settings", "activity_text_extract", "activity_video_compresee", "activity_video_dimension_crop",
            "activity_video_duration_selection", "activity_video_erase", "activity_video_merge",
            "activity_video_mirror", "activity_video_record", "activity_video_reverse", "activity_video_speed",
            "activity_vip", "activity_web", "fragment_home", "fragment_mine", "fragment_rb_settings",
            "item_rb_history_clipboard", "item_rb_history_content", "item_rb_history_title",
            "item_rb_resource_content", "item_rb_resource_title", "item_vip_good", "layout_common_toolbar"};

    /** The bindings here name no variables by BR id, so no id has a name. */
    @Override
    public final String convertBrIdToString(int id) {
        return null;
    }
}
