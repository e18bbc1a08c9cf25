/*
 * An abstract data binding whose subclass must implement setFragment. setUserInfo and setVariable
 * both end in that one setter, so the fragment variable can be set through any of the three.
 */
package app.media;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.ui.fragment.RBSettingsFragment;

/**
 * Data binding of fragment_rb_settings: the included toolbar and the fragment variable.
 */
public abstract class FragmentRbSettingsBinding extends ViewDataBinding {
    public final LayoutCommonToolbarBinding toolbar;
    public RBSettingsFragment fragment;

    public FragmentRbSettingsBinding(Object bindingComponent, View root, int localFieldCount, LayoutCommonToolbarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setFragment(RBSettingsFragment fragment);

    /**
     * A second name for setFragment that takes the same fragment.
     */
    public final void setUserInfo(RBSettingsFragment fragment) {
        setFragment(fragment);
    }

    /** The layout's one variable is the fragment. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This matches on the value's type and ignores variableId, so any id paired with an
        // RBSettingsFragment sets the fragment. Any other value is refused with false.
        if (variable instanceof RBSettingsFragment) {
            setFragment((RBSettingsFragment) variable);
            return true;
        }
        return false;
    }
}
