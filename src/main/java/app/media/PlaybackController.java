/*
 * Makes the end icon of a text input layout a toggle for an AutoCompleteTextView's dropdown.
 * onEditTextAttached requires an AutoCompleteTextView and installs touch and dismiss listeners on
 * it. Icon clicks go through onIconClick, which flips isDropdownOpen via setDropdownOpen and shows
 * or dismisses the popup. Accessibility clicks or focus events call onIconClick themselves and set
 * skipNextClick with a timestamp, so an ordinary click within 300 ms is ignored. setUpAnimators
 * must run before setDropdownOpen, onEditTextAttached or the accessibility callbacks, because they
 * use the animators and the accessibilityManager it creates.
 */
package app.media;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import vip.qnjx.v.R;

public final class PlaybackController extends IconDelegate {

    public final int showDuration;
    public final int hideDuration;
    public final TimeInterpolator easingInterpolator;
    /**
     * Both animators are null until setUpAnimators creates them.
     */
    public ValueAnimator dismissAnimator;
    public ValueAnimator showAnimator;
    /**
     * The open state as this controller sees it. It can differ from
     * autoCompleteTextView.isPopupShowing(), a mismatch that onAccessibilityEvent checks for.
     */
    public boolean isDropdownOpen;
    public AccessibilityManager accessibilityManager;
    public boolean startedFlag;
    public long lastTouchTime;
    public boolean skipNextClick; // Set when an accessibility event has just toggled the dropdown

    public PlaybackController(SearchController textInputLayout) {
        super(textInputLayout);
        // Starting at Long.MAX_VALUE makes nowMs - lastTouchTime negative in the first
        // onIconClick, so a stale skipNextClick is cleared there.
        lastTouchTime = Long.MAX_VALUE;
        // Show and hide durations resolve the same motionDurationShort3 theme attribute, with 67
        // supplied for show and 50 for hide.
        showDuration =
                ThemeMotion.resolveDuration(textInputLayout.getContext(), R.attr.motionDurationShort3, 67);
        hideDuration =
                ThemeMotion.resolveDuration(textInputLayout.getContext(), R.attr.motionDurationShort3, 50);
        // Both animators share this interpolator, resolved from motionEasingLinearInterpolator
        // with Interpolators.LINEAR supplied as the alternative.
        easingInterpolator =
                ThemeMotion.resolveInterpolator(
                        textInputLayout.getContext(),
                        R.attr.motionEasingLinearInterpolator,
                        Interpolators.LINEAR);
    }

    /**
     * The listener fields are built once per controller and handed out by the getters, so repeated
     * calls return the same instances.
     */
    public final ViewClickDispatcher endIconClickListener =
            new ViewClickDispatcher(this, 2);

    public AutoCompleteTextView autoCompleteTextView;

    public final FocusChangeDispatcher focusChangeListener =
            new FocusChangeDispatcher(this, 1);

    /**
     * TouchExplorationListener casts this handler back to MultiCallbackHandler and, for any kind
     * other than 19, treats its target as a PlaybackController.
     */
    public final MultiCallbackHandler accessibilityDelegate =
            new MultiCallbackHandler(this, 20);

    @Override
    public final void setUpAnimators() {
        // The show animator runs from 0 to 1 and the dismiss animator from 1 to 0. Both feed the
        // same kind of update dispatcher.
        ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setInterpolator(easingInterpolator);
        showAnimator.setDuration(showDuration);
        showAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 4));
        this.showAnimator = showAnimator;

        ValueAnimator dismissAnimator = ValueAnimator.ofFloat(1f, 0f);
        dismissAnimator.setInterpolator(easingInterpolator);
        dismissAnimator.setDuration(hideDuration);
        dismissAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 4));
        this.dismissAnimator = dismissAnimator;
        // Only the dismiss animator receives the FadeAnimatorListener.
        dismissAnimator.addListener(new FadeAnimatorListener(this));

        // onEditTextAttached and the accessibility callbacks dereference this manager, so this
        // method must run before them.
        accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final void tearDown() {
        // Handles teardown before any EditText is attached. It removes only the touch and dismiss
        // listeners installed in onEditTextAttached.
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            autoCompleteTextView.setOnDismissListener(null);
        }
    }

    @Override
    public final TouchExplorationCallback getAccessibilityDelegate() {
        return accessibilityDelegate;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final boolean isEditableInput() {
        return startedFlag;
    }

    @Override
    public final boolean isDropdownOpenState() {
        return isDropdownOpen;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return endIconClickListener;
    }

    @Override
    public final boolean shouldTintIcon(int iconType) {
        // Every icon type except 0 is tinted.
        return iconType != 0;
    }

    @Override
    public final int getIconContentDescriptionResId() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getIconDrawableResId() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    public final void onIconClick() {
        if (autoCompleteTextView == null) {
            return;
        }

        // The elapsed time since the last accessibility toggle decides whether skipNextClick still
        // applies. Over 300 ms, or negative, as with the initial Long.MAX_VALUE or a clock set
        // back, clears it. Example: an accessibility click at 1000 ms followed by this call at
        // 1200 ms gives 200, so the flag stays and this click is swallowed.
        long nowMs = System.currentTimeMillis();
        boolean doubleClickIgnored =
                (nowMs - lastTouchTime) < 0 || (nowMs - lastTouchTime) > 300;
        if (doubleClickIgnored) {
            skipNextClick = false;
        }
        // A swallowed click only clears the flag, so each accessibility toggle skips at most one
        // click.
        if (skipNextClick) {
            skipNextClick = false;
        } else {
            setDropdownOpen(!isDropdownOpen);
            // Opening moves focus to the text field before showing the popup; closing only
            // dismisses it.
            if (isDropdownOpen) {
                autoCompleteTextView.requestFocus();
                autoCompleteTextView.showDropDown();
            } else {
                autoCompleteTextView.dismissDropDown();
            }
        }
    }

    public final void setDropdownOpen(boolean onOff) {
        // A call with the current state does nothing and starts no animation.
        if (isDropdownOpen != onOff) {
            isDropdownOpen = onOff;
            // Every state change, opening or closing, cancels the show animator and starts the
            // dismiss animator.
            showAnimator.cancel();
            dismissAnimator.start();
        }
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        // Any other EditText fails with RuntimeException before any listener is installed.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException(
                    "EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being " + "used.");
        }
        autoCompleteTextView = (AutoCompleteTextView) editText;
        autoCompleteTextView.setOnTouchListener(new TouchListenerDispatcher(this, 1));
        autoCompleteTextView.setOnDismissListener(new DropdownDismissHandler(this));

        autoCompleteTextView.setThreshold(0);

        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setErrorIconDrawable(null);
        // For a non-editable TYPE_NULL field under touch exploration, the end icon is hidden from
        // accessibility services. TouchExplorationListener applies the same rule when the
        // exploration state later changes.
        if (editText.getInputType() == InputType.TYPE_NULL && accessibilityManager.isTouchExplorationEnabled()) {
            WeakHashMap viewMap = ViewSupport.viewMap;
            ViewAccessibility.setImportantForAccessibility(endIconView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        textInputLayout.setEndIconVisible(true);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(NodeInfoWrapper info) {
        // A TYPE_NULL field cannot be typed into, so it is announced with Spinner's class name.
        boolean isDropDownClickable = autoCompleteTextView.getInputType() != InputType.TYPE_NULL;
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;

        if (!isDropDownClickable) {
            nodeInfo.setClassName(Spinner.class.getName());
        }

        // API 26 and later read isShowingHintText directly; older versions read a boolean property
        // through the wrapper. A showing hint is cleared from the node.
        if (Build.VERSION.SDK_INT >= 26 ? nodeInfo.isShowingHintText() : info.getBooleanProperty(4)) {
            info.setHintText(null);
        }
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        // Handles only non-editable fields while accessibility is on; editable fields keep normal
        // click handling.
        if (accessibilityManager.isEnabled() && autoCompleteTextView.getInputType() == InputType.TYPE_NULL) {
            // Accessibility focus while the dropdown is marked open but its popup is no longer
            // showing is handled like a click
            boolean staleFocusEvent =
                    event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                            && isDropdownOpen
                            && !autoCompleteTextView.isPopupShowing();
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED
                    || staleFocusEvent) {
                // onIconClick runs first, then the flag and timestamp are set, so the ordinary
                // click that follows within 300 ms does not toggle the dropdown back.
                onIconClick();
                skipNextClick = true;
                lastTouchTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void dismissDropdownForTouchExploration() {
        // Only an editable field under touch exploration, whose end icon lacks focus, is dismissed
        // here. The runnable is posted in every case.
        boolean touchExplorationDropdownScreenReader =
                accessibilityManager.isTouchExplorationEnabled() && (autoCompleteTextView.getInputType() != InputType.TYPE_NULL) && !endIconView.hasFocus();
        if (touchExplorationDropdownScreenReader) {
            autoCompleteTextView.dismissDropDown(); // Close dropdown for Touch Exploration + Screen Reader
        }
        autoCompleteTextView.post(
                new RunnableDispatcher(this, 23)
        );
    }
}
