/*
 * Hosts an image erase editor. onCreate reads a Uri extra, inflates the binding, wires the
 * buttons, touch view and seek bar to this activity, and loads the image only once the editor has
 * been laid out. The editor keeps a list of edit steps and a current step index. Undo and redo
 * move that index, reload the step image and call updateStepButtons, which works out which
 * controls are shown and enabled. editMode is copied into both the editor and the toolbar by the
 * two mode buttons. Saving, previewing and leaving the screen each depend on the account state or
 * on which applied steps carry a snapshot.
 */
package vip.qnjx.v.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.media.BackPressedCallback;
import app.media.DialogActionListener;
import app.media.EraseDialogListener;
import app.media.ChoiceDialog;
import app.media.ImageEraseActivityCompanion;
import app.media.DiscardListener;
import kotlinx.coroutines.Dispatchers;
import common.app.core.util.ConfirmDialog;
import app.media.CreationExtrasProducer;
import app.media.AccountService;
import app.media.UserSessionManager;
import androidx.lifecycle.ViewModelLazy;
import kotlin.jvm.internal.Reflection;
import app.media.StepObserver;
import app.media.BindingAdapters;
import app.media.ObserverAdapter;
import app.media.EraseCallback;
import app.media.EditStep;
import app.media.ResultView;
import app.media.StepList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.media.FactoryProducer;
import app.media.StoreProducer;
import app.media.ImageEraseBinding;
import app.media.TokenExpiredListener;
import app.media.LoginAction;
import app.media.SaveOptionListener;
import app.media.ResetListener;
import app.media.EraseImageJob;
import app.media.PaintSizeListener;
import app.media.ImageLoadListener;
import app.media.TouchListener;
import app.media.Account;
import app.media.BaseActivity;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.ImageOpViewModel;
import vip.qnjx.v.widget.ImageEraseEditor;

public final class ImageEraseActivity extends BaseActivity implements EraseCallback, View.OnClickListener, ResultView {

    /**
     * Assigned in onCreate only after the Uri extra is found. Every read below checks it first,
     * and a null value throws Kotlin's uninitialized-property error.
     */
    public ImageEraseBinding binding;
    /**
     * Holds 1 after the touch-erase button and 2 after the circle-erase button. It starts at 1, so
     * the first updateEraseModeUi call in onCreate draws the touch-erase state.
     */
    public int editMode = 1;
    /**
     * Resolved lazily through store, factory and creation-extras producers bound to this activity.
     * The first getValue call is in onCreate, where imageResult is observed.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ImageOpViewModel.class), new StoreProducer(this), new FactoryProducer(this), new CreationExtrasProducer(null, this));

    /**
     * Taken from the UserSessionManager singleton when the activity is constructed. saveImage
     * checks it for null before use.
     */
    public AccountService accountService = UserSessionManager.getInstance();
    /**
     * Every updateStepButtons call resets this flag, so any step change clears an earlier export.
     * confirmExit finishes without asking only while the flag is true and a snapshot step is
     * applied.
     */
    public boolean hasExportedMask;

    public static final ImageEraseActivityCompanion Companion = new ImageEraseActivityCompanion(null);

    /**
     * Chooses how to save based on the account. A VIP account goes through
     * ViewSnapshot.requireLogin with a LoginAction. A null or non-VIP account gets a ChoiceDialog,
     * and its SaveOptionListener handles the choice.
     */
    public final void saveImage() {
        final AccountService accountService = this.accountService;
        // throwUninitializedProperty always throws, so the following throw null only satisfies the
        // compiler. The same guard pattern repeats before every binding read in this class.
        if (accountService == null) {
            Intrinsics.throwUninitializedProperty("accountService");
            throw null;
        }
        Account user = accountService.getAccount();
        // A null account fails this test and takes the ChoiceDialog branch, just like a non-VIP
        // account.
        if (user != null && user.isVip()) {
            Context context = this;
            ViewSnapshot.requireLogin(new LoginAction(this), context);
        } else {
            final ChoiceDialog choiceDialog = new ChoiceDialog(this);
            choiceDialog.listener = new SaveOptionListener(this);
            choiceDialog.show();
        }
    }

    /**
     * Recomputes the toolbar for current step index i over steps. Step i counts as applied when
     * its position is below i. Save follows whether any applied step has a snapshot. The preview
     * controls follow the newest applied step. Undo and reset need i > 0, and redo needs i <
     * steps.size().
     */
    public final void updateStepButtons(final int i, final ArrayList<EditStep> steps) {
        Intrinsics.checkNotNullParameter(steps, "stepList");


        // Any change of step, including undo and redo, marks the current result as not exported.
        hasExportedMask = false;

        // Last step before index i that carries a mask
        final List newSteps = steps.subList(0, i);
        // Walks backwards from the end of the sublist, so the first match is the newest applied
        // snapshot step. subList(0, i) needs 0 <= i <= steps.size(); any other i throws
        // IndexOutOfBoundsException before the UI is touched.
        ListIterator li = newSteps.listIterator(newSteps.size());
        EditStep lastMaskStep = null;
        while (li.hasPrevious()) {
            final Object previous = li.previous();
            if (((EditStep) previous).snapshot != null) {
                lastMaskStep = (EditStep) previous;
                break;
            }
        }
        // True when at least one applied step has a non-null snapshot; only the save button's
        // visibility uses it.
        final boolean hasMask = (lastMaskStep != null ? true : false);

        final int previousIndex = i - 1;
        // The bounds check yields null instead of throwing when i is 0. For example, i = 0 gives
        // previousIndex -1 and a null currentStep.
        final EditStep currentStep = (previousIndex >= 0 && previousIndex <= CollectionsKt.getLastIndex(steps)) ? steps.get(previousIndex) : null;
        // With three steps and i = 2, currentStep is steps[1], and preview shows only if that
        // step's snapshot is null. With i = 0 the preview stays hidden whatever the list holds.
        final boolean shouldShowPreview = (i > 0) && (currentStep != null ? currentStep.snapshot : null) == null;

        final ImageEraseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        TextView textView = binding.tvIeSave;

        Intrinsics.checkNotNullExpressionValue(textView, "tvIeSave");
        // Save is shown only when an applied step carries a snapshot.
        ViewSnapshot.setVisible(textView, hasMask);

        ImageEraseBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        View view = binding2.vBottomDivide;
        Intrinsics.checkNotNullExpressionValue(view, "vBottomDivide");
        // The divider, preview image and preview label share one flag, so they always appear and
        // disappear together.
        ViewSnapshot.setVisible(view, shouldShowPreview);

        ImageEraseBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        ImageView imageView = binding3.ivPreview;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivPreview");
        ViewSnapshot.setVisible(imageView, shouldShowPreview);

        ImageEraseBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        TextView textView1 = binding4.tvPreview;
        Intrinsics.checkNotNullExpressionValue(textView1, "tvPreview");
        ViewSnapshot.setVisible(textView1, shouldShowPreview);

        final ImageEraseBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final ImageView imageView1 = binding5.ivPrevStep;
        final int icPrevEnable = R.mipmap.ic_prev_step_enable;
        final int icPrevDisable = R.mipmap.ic_prev_step_disable;
        final ImageView imageView2 = imageView1;
        // The undo icon is enabled whenever at least one step is applied.
        final int n2 = (i > 0) ? icPrevEnable : icPrevDisable;
        imageView2.setImageResource(n2);
        final ImageEraseBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final ImageView imageView3 = binding6.ivNextStep;
        final int icNextEnable = R.mipmap.ic_next_step_enable;
        final int icNextDisable = R.mipmap.ic_next_step_disable;
        // Redo is available while undone steps remain after the index. With three steps, i = 2
        // enables it and i = 3 disables it.
        final int n3 = (i < steps.size()) ? icNextEnable : icNextDisable;
        imageView3.setImageResource(n3);
        final ImageEraseBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final int icResetEnable = R.mipmap.ic_reset_enable;
        final int icResetDisable = R.mipmap.ic_reset_disable;
        // Reset uses the same i > 0 rule as undo.
        final int n4 = (i > 0) ? icResetEnable : icResetDisable;
        binding7.ivResetStep.setImageResource(n4);
        final ImageEraseBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final ImageView imageView5 = binding8.ivPrevStep;
        // These enabled states match the icons chosen above. A disabled view does not deliver
        // clicks, and onClick also rechecks the same bounds.
        imageView5.setEnabled(i > 0);
        final ImageEraseBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final ImageView imageView6 = binding9.ivNextStep;
        imageView6.setEnabled(i < steps.size());
        final ImageEraseBinding binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final ImageView imageView7 = binding10.ivResetStep;
        imageView7.setEnabled(i > 0);
    }

    /**
     * Decides what leaving the screen needs. If an applied step has a snapshot that has not been
     * exported, a save-or-discard dialog opens. If it has been exported, the activity finishes at
     * once. With no snapshot step, any applied step brings a discard confirmation; otherwise it
     * finishes.
     */
    public final void confirmExit() {
        final ImageEraseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        ImageEraseEditor editor = binding.editor;

        // Reads the editor's step list and index directly, the same values updateStepButtons
        // receives.
        ArrayList steps = editor.steps;
        int curIndex = editor.curStepIndex;

        // Same backward search as in updateStepButtons, so curStepIndex must lie within
        // 0..steps.size().
        final List newSteps = steps.subList(0, curIndex);
        ListIterator li = newSteps.listIterator(newSteps.size());
        EditStep lastMaskStep = null;
        while (li.hasPrevious()) {
            final Object previous = li.previous();
            if (((EditStep) previous).snapshot != null) {
                lastMaskStep = (EditStep) previous;
                break;
            }
        }
        boolean hasMask = (lastMaskStep != null ? true : false);
        if (hasMask) {
            // EraseDialogListener decides what the discard and save buttons do.
            if (!hasExportedMask) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitle(getString(R.string.common_file_not_save_title));
                confirmDialog.setContent(getString(R.string.common_file_not_save_content_gallery));
                confirmDialog.setNegativeText(getString(R.string.common_discard));
                confirmDialog.setPositiveText(getString(R.string.common_save));
                confirmDialog.listener = new EraseDialogListener(this);
                confirmDialog.show();
            } else {
                finish();
            }
        } else {
            final ImageEraseBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
            // Steps without snapshots still count as unsaved work, so leaving after any applied
            // step asks first.
            if (binding2.editor.getCurStepIndex() > 0) {
                final ConfirmDialog confirmDialog2 = new ConfirmDialog(this);
                confirmDialog2.setTitle(getString(R.string.common_file_not_save_title));
                confirmDialog2.setContent(getString(R.string.ie_discard_operate_dialog_content));
                confirmDialog2.setNegativeText(getString(R.string.common_cancel));
                confirmDialog2.setPositiveText(getString(R.string.common_confirm));
                // DiscardListener handles the confirm.
                confirmDialog2.listener = new DiscardListener(this);
                confirmDialog2.show();
            } else {
                finish();
            }
        }
    }

    /**
     * Makes the controls match editMode. The paint-size label and seek bar are toggled together on
     * mode 1, and the circle hint on mode 2. Each mode button gets its enabled icon and enabled
     * label only in its own mode. A value other than 1 or 2 would show both mode buttons as
     * disabled.
     */
    public final void updateEraseModeUi() {
        final ImageEraseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        TextView textView = binding.tvPaintSize;
        Intrinsics.checkNotNullExpressionValue(textView, "tvPaintSize");
        ViewSnapshot.setInvisible(textView, editMode == 1);

        ImageEraseBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        SeekBar seekBar = binding2.sbPaintSize;
        Intrinsics.checkNotNullExpressionValue(seekBar, "sbPaintSize");
        // Passes the same condition as the label, so the seek bar and its label never differ.
        ViewSnapshot.setInvisible(seekBar, editMode == 1);

        ImageEraseBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        TextView textView2 = binding3.tvCircleEraseHint;
        Intrinsics.checkNotNullExpressionValue(textView2, "tvCircleEraseHint");
        ViewSnapshot.setVisible(textView2, editMode == 2);

        final ImageEraseBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final int brushEnabled = R.mipmap.img_touch_erase;
        final int brushDisabled = R.mipmap.img_touch_erase_disable;
        // Picks the touch-erase icon from the same mode test as the tvTouchErase enabled state
        // below.
        final int n2 = (editMode == 1) ? brushEnabled : brushDisabled;
        binding4.ivTouchErase.setImageResource(n2);

        ImageEraseBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        boolean enabled = editMode == 1;
        binding5.tvTouchErase.setEnabled(enabled);
        final ImageEraseBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        final int circleEnabled = R.mipmap.img_circle_erase;
        final int circleDisabled = R.mipmap.img_circle_erase_disable;
        // Mirrors the touch-erase pair for mode 2.
        final int n3 = (editMode == 2) ? circleEnabled : circleDisabled;
        binding6.ivCircleErase.setImageResource(n3);

        ImageEraseBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        enabled = editMode == 2;
        binding7.tvCircleErase.setEnabled(enabled);
    }

    @Override
    public final void showData(final BaseResponse baseResponse) {
        Intrinsics.checkNotNullParameter(baseResponse, "baseResponse");
        BindingAdapters.hideLoading(this);
        if (baseResponse.getCode() == 401) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle(getString(R.string.common_token_expired_dialog_title));
            confirmDialog.setPositiveText(getString(R.string.common_confirm));
            confirmDialog.listener = new TokenExpiredListener(this);
            // Back and outside taps cannot dismiss the dialog, so it closes only through its
            // positive button and TokenExpiredListener.
            confirmDialog.dialog.setCancelable(false);
            confirmDialog.show();
        } else {
            BindingAdapters.handleResponseError(this, baseResponse);
        }

    }

    @Override
    public void onClick(final View view) {
        final ImageEraseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        if (Intrinsics.areEqual(view, binding.ivBack)) {
            confirmExit();
        } else {
            ImageEraseBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
            if (Intrinsics.areEqual(view, binding2.tvIeSave)) {
                saveImage();
            } else {
                final ImageEraseBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
                if (Intrinsics.areEqual(view, binding3.ivPrevStep)) {
                    final ImageEraseBinding binding4 = this.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    ImageEraseEditor editor = binding4.editor;
                    final int previousStep = editor.curStepIndex;
                    // Undo only when a step is applied. The index drops by one, the editor redraws
                    // and reloads the image for that step, and then the toolbar is refreshed
                    // through the editor's listener.
                    if (previousStep > 0) {
                        final int prevStep = previousStep - 1;
                        editor.curStepIndex = prevStep;
                        editor.eraseView.invalidate();
                        editor.loadStepImage();
                        EraseCallback callback = editor.listener;
                        if (callback != null) {
                            int step = editor.curStepIndex;
                            // The cast assumes the editor's listener is this activity, which
                            // onCreate sets up.
                            StepList steps = editor.steps;
                            ((ImageEraseActivity) callback).updateStepButtons(step, steps);
                        }
                    }
                } else {
                    final ImageEraseBinding binding4 = this.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    if (Intrinsics.areEqual(view, binding4.ivNextStep)) {
                        final ImageEraseBinding binding5 = this.binding;
                        if (binding5 == null) {
                            Intrinsics.throwUninitializedProperty("binding");
                            throw null;
                        }
                        ImageEraseEditor editor = binding5.editor;

                        int curStep = editor.curStepIndex;
                        ArrayList steps = editor.steps;
                        // Redo only while undone steps remain. With three steps and index 2, the
                        // index becomes 3; at 3 the click is ignored.
                        if (curStep < steps.size()) {
                            editor.curStepIndex = curStep + 1;
                            editor.eraseView.invalidate();
                            editor.loadStepImage();
                            EraseCallback callback = editor.listener;
                            if (callback != null) {
                                int step = editor.curStepIndex;
                                ((ImageEraseActivity) callback).updateStepButtons(step, steps);
                            }
                        }
                    } else {
                        final ImageEraseBinding binding6 = this.binding;
                        if (binding6 == null) {
                            Intrinsics.throwUninitializedProperty("binding");
                            throw null;
                        }
                        if (Intrinsics.areEqual(view, binding6.ivResetStep)) {
                            final ImageEraseBinding binding7 = this.binding;
                            if (binding7 == null) {
                                Intrinsics.throwUninitializedProperty("binding");
                                throw null;
                            }
                            // Reset asks for confirmation only when a step is applied.
                            // ResetListener runs on confirm, and the editor is left untouched
                            // here.
                            if (binding7.editor.getCurStepIndex() > 0) {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                                confirmDialog.setTitle(getString(R.string.ie_reset_operate_dialog_content));
                                confirmDialog.setNegativeText(getString(R.string.common_cancel));
                                confirmDialog.setPositiveText(getString(R.string.common_confirm));
                                confirmDialog.listener = new ResetListener(this);
                                confirmDialog.show();
                            }
                        } else {
                            final ImageEraseBinding binding8 = this.binding;
                            if (binding8 == null) {
                                Intrinsics.throwUninitializedProperty("binding");
                                throw null;
                            }
                            if (Intrinsics.areEqual(view, binding8.ivTouchErase)) {
                                // The mode is stored and passed to the editor before
                                // updateEraseModeUi, which reads editMode.
                                editMode = 1;
                                final ImageEraseBinding binding9 = this.binding;
                                if (binding9 == null) {
                                    Intrinsics.throwUninitializedProperty("binding");
                                    throw null;
                                }
                                binding9.editor.setEraseMode(1);
                                updateEraseModeUi();
                                final ImageEraseBinding binding10 = this.binding;
                                if (binding10 == null) {
                                    Intrinsics.throwUninitializedProperty("binding");
                                    throw null;
                                }
                                final int progress = binding10.sbPaintSize.getProgress();
                                final float n9 = 90.0f;
                                final float n10 = 10.0f;
                                // Maps seek bar progress p to p * 90 / 100 + 10. For example, 0
                                // gives 10, 50 gives 55 and 100 gives 100.
                                final float n11 = (progress * n9) / 100.0f + n10;
                                binding10.editor.setMagnifierSize(n11);
                            } else {
                                final ImageEraseBinding binding11 = this.binding;
                                if (binding11 == null) {
                                    Intrinsics.throwUninitializedProperty("binding");
                                    throw null;
                                }
                                if (Intrinsics.areEqual(view, binding11.ivCircleErase)) {
                                    // As with touch mode, the mode is stored before the UI refresh
                                    // so the refresh reads the new value.
                                    editMode = 2;
                                    final ImageEraseBinding binding12 = this.binding;
                                    if (binding12 == null) {
                                        Intrinsics.throwUninitializedProperty("binding");
                                        throw null;
                                    }
                                    binding12.editor.setEraseMode(2);
                                    updateEraseModeUi();
                                    final ImageEraseBinding binding13 = this.binding;
                                    if (binding13 == null) {
                                        Intrinsics.throwUninitializedProperty("binding");
                                        throw null;
                                    }
                                    // Circle mode uses a fixed magnifier size instead of the seek
                                    // bar value.
                                    binding13.editor.setMagnifierSize(4.0f);
                                } else {
                                    final ImageEraseBinding binding14 = this.binding;
                                    if (binding14 == null) {
                                        Intrinsics.throwUninitializedProperty("binding");
                                        throw null;
                                    }
                                    if (Intrinsics.areEqual(view, binding14.ivPreview)) {
                                        // Shows a loading dialog, then starts EraseImageJob on the
                                        // IO dispatcher in this activity's lifecycle scope. The
                                        // job gets the current image bitmap and the gesture
                                        // bitmap, both read here on the main thread.
                                        showDialog(getString(R.string.common_loading), null);
                                        final ImageEraseBinding binding15 = this.binding;
                                        if (binding15 == null) {
                                            Intrinsics.throwUninitializedProperty("binding");
                                            throw null;
                                        }
                                        final Bitmap curImageBitmap = binding15.editor.getCurImageBitmap();
                                        final ImageEraseBinding binding16 = this.binding;
                                        if (binding16 == null) {
                                            Intrinsics.throwUninitializedProperty("binding");
                                            throw null;
                                        }
                                        final Bitmap gestureBitmap = binding16.editor.getGestureBitmap();
                                        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(this), Dispatchers.getIO(), new EraseImageJob(curImageBitmap, gestureBitmap, this, null), 2);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = (Uri) this.getIntent().getParcelableExtra("URI_EXTRA");
        // Without the Uri extra the method returns right after super.onCreate. No content view is
        // set and binding stays unset.
        if (uri == null) {
            return;
        }
        final ImageEraseBinding inflate = ImageEraseBinding.inflate(this.getLayoutInflater());
        this.binding = inflate;
        this.setContentView(inflate.root);
        ImageEraseBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding.ivBack.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        // The editor reports step changes back through this listener. onClick's undo and redo
        // paths cast it back to this activity.
        binding2.editor.setListener((EraseCallback) this);
        this.updateEraseModeUi();
        // Starts with an empty step list and index 0. This hides save and preview and disables
        // undo, redo and reset.
        this.updateStepButtons(0, new ArrayList());
        ImageEraseBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding3.tvIeSave.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding4.ivPrevStep.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding5.ivNextStep.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding6.ivResetStep.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding7.ivTouchErase.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding8.ivCircleErase.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        TouchListener listener = new TouchListener(this, 3);
        binding9.touchView.setOnTouchListener((View.OnTouchListener) listener);
        ImageEraseBinding binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding10.ivPreview.setOnClickListener((View.OnClickListener) this);
        ImageEraseBinding binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        binding11.sbPaintSize.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) new PaintSizeListener(this));
        ImageEraseBinding binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        // Called after the listener is registered, so PaintSizeListener receives this value
        // whenever it changes the current progress.
        binding12.sbPaintSize.setProgress(50);
        ImageEraseBinding binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedProperty("binding");
            throw null;
        }
        // Image loading waits for a global layout pass so the editor has its size.
        // ImageLoadListener receives the Uri.
        binding13.editor.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLoadListener(this, uri));
        LiveData imageResult = ((ImageOpViewModel) this.viewModel.getValue()).imageResult;
        // This is the first viewModel access. Results are observed for as long as this activity's
        // lifecycle allows.
        imageResult.observe(this, new ObserverAdapter(new StepObserver(this)));
        // Back presses go through BackPressedCallback, bound to this activity.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));
    }

    @Override
    public final Context getContext() {
        return (Context) this;
    }

    @Override
    public final void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    @Override
    public final void showError(final String message) {
        BindingAdapters.showError(this, message);
    }

    /**
     * Delegates to BindingAdapters. onClick's preview path uses this with a null listener.
     */
    @Override
    public final void showDialog(final String s, final DialogActionListener listener) {
        BindingAdapters.showDialog(this, s, listener);
    }


}
