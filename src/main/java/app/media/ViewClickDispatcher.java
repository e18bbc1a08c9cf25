/*
 * One click listener whose behavior is chosen by the action code given at construction. Each case
 * casts target to the type it expects, so a mismatched target throws ClassCastException on click.
 * The cases clear a search input, toggle password masking, confirm deleting all downloads, select
 * a tab page, toggle playback, submit a redeem code, open the download list, start trimming a
 * chosen time span, hide a host menu, run a batch over selected items and copy extracted text.
 * Code 2 and any unlisted code fall to the default case, which notifies a dialog's listener.
 */
package app.media;

import common.app.core.util.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.viewbinding.ViewBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.DownloadListActivity;
import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.MediaPlayActivity;
import vip.qnjx.v.ui.activity.RedeemVipActivity;
import vip.qnjx.v.ui.activity.ResourceBrowserActivity;
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;
import vip.qnjx.v.ui.fragment.RBSettingsFragment;
import vip.qnjx.v.viewmodel.RedeemVipViewModel;

// Click dispatcher for views
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Picks the switch case in onClick; it is fixed for the life of the listener.
     */
    public final int action;
    /**
     * Object the chosen case acts on; the type it must have depends on action.
     */
    public final Object target;

    /**
     * Arguments arrive as target then action, the reverse of the field order.
     */
    public ViewClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int entryCode = SettingsScreen.ENTRY_CODE;
                SettingsScreen screen = (SettingsScreen) target;
                screen.showSettings();
                throw null;
            case 1:
                // Clear the input field
                SearchPanel panel = (SearchPanel) target;
                EditText inputView = panel.inputView;
                // Without an input view nothing happens; with one, onClear runs even if its text
                // was null.
                boolean hasInput = (inputView != null);
                if (hasInput) {
                    Editable editable = inputView.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    panel.onClear();
                }
                break;
            case 3:
                // Toggle password visibility
                PasswordToggle toggle = (PasswordToggle) target;
                TextView textView = toggle.textView;
                if (textView != null) {
                    // The caret end is saved before the transformation changes and set back after
                    // it, so toggling does not move the caret. A value of -1 means no selection
                    // and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView tv = toggle.textView;
                    boolean isPasswordMode = false;
                    if (tv != null) {
                        boolean hasMethod = tv.getTransformationMethod() instanceof PasswordTransformationMethod;
                        isPasswordMode = hasMethod;
                    }
                    // A PasswordTransformationMethod means the text is hidden, so it is removed;
                    // any other method, or none, gets masking applied.
                    if (isPasswordMode) {
                        toggle.textView.setTransformationMethod(null);
                    } else {
                        toggle.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggle.textView.setSelection(selectionEnd);
                    }
                    // Runs after the switch, so the toggle sees the new mode.
                    toggle.updateState();
                }
                break;
            case 4:
                // Confirm delete all downloads
                DownloadListActivity activity = (DownloadListActivity) target;
                DownloadCompanion companion = DownloadListActivity.Companion;
                // Throws NullPointerException naming this$0 if target is null; the same check
                // opens most of the cases below.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // All dialog texts come from the activity's string resources, and show is called
                // last, after the listener is attached.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setTitle(activity.getString(R.string.common_dialog_hint_title));
                confirmDialog.setMessage(activity.getString(R.string.dl_delete_all_dialog_content));
                confirmDialog.setNegativeText(activity.getString(R.string.common_cancel));
                confirmDialog.setPositiveText(activity.getString(R.string.dl_delete_all_dialog_confirm));
                // The confirm choice is handled by a DialogConfirmListener that holds this
                // activity.
                confirmDialog.listener = new DialogConfirmListener(activity);
                confirmDialog.show();
                break;
            case 5:
                // Handle tab selection
                MainActivity mainActivity = (MainActivity) target;
                int inspireProgress = MainActivity.INITIAL_TAB;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ArrayList list = mainActivity.tabViews;

                for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                    TextView tabView = (TextView) iterator.next();
                    // Only the clicked tab ends up selected, and every other tab is cleared.
                    tabView.setSelected(Intrinsics.areEqual(view, tabView));
                }

                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding != null) {
                    // The page index is the clicked view's position in tabViews, so tab order must
                    // match page order; false switches without smooth scrolling.
                    int currentItem = list.indexOf(view);
                    mainBinding.viewPager.setCurrentItem(currentItem, false);
                } else {
                    // A binding that is not yet set throws UninitializedPropertyAccessException
                    // naming binding.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            case 6:
                // Toggle play/pause
                MediaPlayActivity mediaActivity = (MediaPlayActivity) target;
                MediaPlayCompanion companion2 = MediaPlayActivity.Companion;
                Intrinsics.checkNotNullParameter(mediaActivity, "this$0");
                PlayerController service = mediaActivity.getMediaPlayService();
                // Pauses if playing and otherwise resumes; the service is fetched again for each
                // call.
                boolean isPlaying = service.isPlaying();
                if (isPlaying) {
                    PlayerController service2 = mediaActivity.getMediaPlayService();
                    service2.pause();
                } else {
                    PlayerController sevice3 = mediaActivity.getMediaPlayService();
                    sevice3.resume();
                }
                break;
            case 7:
                // Redeem VIP code
                RedeemVipActivity redeemActivity = (RedeemVipActivity) target;
                RedeemCompanion companion3 = RedeemVipActivity.Companion;
                Intrinsics.checkNotNullParameter(redeemActivity, "this$0");
                RedeemBinding redeemBinding = redeemActivity.binding;
                if (redeemBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editable2 = redeemBinding.editText.getEditableText();
                String content = BindingAdapters.trimText(editable2.toString());
                // TextUtils.isEmpty treats null and zero length as empty, so an empty trimmed code
                // only shows a prompt toast.
                if (TextUtils.isEmpty(content)) {
                    BindingAdapters.showToast(redeemActivity, redeemActivity.getString(R.string.rv_please_input_content));
                } else {
                    RedeemBinding redeemBinding2 = redeemActivity.binding;
                    if (redeemBinding2 != null) {
                        EditText editText = redeemBinding2.editText;
                        Intrinsics.checkNotNullExpressionValue(editText, "edtRv");
                        // The keyboard is hidden and a loading dialog shown, then
                        // RedeemRequestAction runs in the view model's scope with the trimmed
                        // code.
                        KeyboardUtils.hideKeyboard(editText);
                        String loadingMsg = redeemActivity.getString(R.string.rv_loading);
                        redeemActivity.showDialog(loadingMsg, null);
                        RedeemVipViewModel viewModel = (RedeemVipViewModel) redeemActivity.viewModel.getValue();
                        BindingAdapters.launch(BindingAdapters.getViewModelScope(viewModel), null, new RedeemRequestAction(viewModel, content, null), 3);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            case 8:
                // Open download list
                ResourceBrowserActivity browserActivity = (ResourceBrowserActivity) target;
                DownloadCompanion companion4 = DownloadListActivity.Companion;
                // Opens the download list from the resource browser through the download
                // companion.
                DownloadCompanion.start(browserActivity);
                break;
            case 9:
                // Process the selected time range
                VideoDurationSelectionActivity videoActivity = (VideoDurationSelectionActivity) target;
                DurationCompanion companion5 = VideoDurationSelectionActivity.companion;
                Intrinsics.checkNotNullParameter(videoActivity, "this$0");
                // Playback is paused and an in-process dialog is shown before the trim span is
                // worked out.
                videoActivity.getMediaPlayService().pause();
                SimpleDialog processingDialog = new SimpleDialog(videoActivity);
                processingDialog.setMessage(videoActivity.getString(R.string.common_in_process));
                processingDialog.listener = new EmptyCallback();
                processingDialog.show();
                long duration = videoActivity.getMediaPlayService().getDuration();
                float floatDuration = duration;
                DurationBinding durationBinding = videoActivity.binding;
                if (durationBinding != null) {
                    // Each end is its selector fraction times the duration, rounded: with duration
                    // 120000, fractions 0.25 and 0.75 give 30000 and 90000 before formatting.
                    String startTime = TimeFormatter.formatMillis(kotlin.math.MathKt.roundToLong(durationBinding.durationSelector.getLeftPercent() * floatDuration));
                    DurationBinding durationBinding2 = videoActivity.binding;
                    if (durationBinding2 != null) {
                        String endTime = TimeFormatter.formatMillis(kotlin.math.MathKt.roundToLong(durationBinding2.durationSelector.getRightPercent() * floatDuration));
                        // The trim runs on the AppExecutors executor rather than in the click. It
                        // receives both formatted times, the duration and the dialog.
                        AppExecutors.executor().execute(new VideoTrimTask(videoActivity, startTime, endTime, duration, processingDialog));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            case 10:
                // Clear the host activity's search focus
                RBSettingsFragment settingsFragment = (RBSettingsFragment) target;
                int maxTime = RBSettingsFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // requireActivity throws if the fragment is detached, and the cast fails unless
                // the host is a ResourceBrowserActivity; menuVisible is then set to false.
                ResourceBrowserActivity rbActivity = (ResourceBrowserActivity) settingsFragment.requireActivity();
                rbActivity.menuVisible.setValue(Boolean.FALSE);
                break;
            case 11:
                // Batch selected actions in list fragment
                ListFragment listFragment = (ListFragment) target;
                int spanCapacity = ListFragment.STABLE;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Iterable itemList = listFragment.items;
                // items must be non-null here, or NullPointerException is thrown.
                Intrinsics.checkNotNull(itemList);
                // Filter selected items
                ArrayList selectedItems = new ArrayList<>();
                for (Object item : itemList) {
                    if (((SelectableItem) item).selected) {
                        selectedItems.add(item);
                    }
                }

                boolean isEmpty = selectedItems.isEmpty();
                // With nothing selected only a toast is shown; otherwise a BatchActionTask over
                // the new filtered list runs through KeyboardUtils.executeBatch.
                if (isEmpty) {
                    BindingAdapters.showToast(listFragment, listFragment.getString(R.string.common_please_select_one));
                } else {
                    Context ctx = listFragment.requireContext();
                    KeyboardUtils.executeBatch(new BatchActionTask(listFragment, selectedItems), ctx);
                }
                break;
            case 12:
                // Copy extracted text to clipboard
                ExtractTextFragment extractFragment = (ExtractTextFragment) target;
                int limit = ExtractTextFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(extractFragment, "this$0");
                Context ctx2 = extractFragment.requireContext();
                ClipboardManager clipboard = (ClipboardManager) ctx2.getSystemService(ClipboardManager.class);
                String textToCopy = extractFragment.extractedText;
                // A null extracted text is copied as an empty string, so the clipboard is always
                // written.
                if (textToCopy == null) {
                    textToCopy = "";
                }
                ClipData clipData = ClipData.newPlainText("Resource extract text", textToCopy);
                Intrinsics.checkNotNullExpressionValue(clipData, "newPlainText(...)");
                clipboard.setPrimaryClip(clipData);
                ToastBuilder toastBuilder = new ToastBuilder(extractFragment.requireContext());
                ViewBinding toastView = toastBuilder.view;
                ToastBinding toastBinding = (ToastBinding) toastView;
                ImageView iconView = toastBinding.icon;
                // The icon's animation is cleared before the success icon is set, and the toast is
                // given a duration of 1500.
                iconView.clearAnimation();
                iconView.setImageResource(R.drawable.ic_toast_success);
                toastBuilder.duration = 1500L;
                String copiedText = extractFragment.getString(R.string.common_text_copied);
                ToastBinding toastBinding2 = (ToastBinding) toastView;
                toastBinding2.text.setText(copiedText);
                toastBuilder.show();
                break;
            default:
                // Notify the dialog's listener
                SimpleDialog dialog = (SimpleDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Without a listener the click does nothing; otherwise onConfirm receives the
                // dialog.
                DialogActionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
                break;
        }
    }
}
