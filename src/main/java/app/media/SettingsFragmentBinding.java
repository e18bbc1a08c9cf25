/*
 * Data binding for the settings fragment. It shows the fragment's search engine and user info
 * labels, opens a chooser dialog when either row is clicked, and sets the included toolbar's
 * title. Changes to the two LiveData fields, the toolbar binding or the fragment variable set bits
 * in dirtyFlags. executeBindings takes and clears those bits under the object lock and updates
 * only the views whose mask matches: 0x1 search engine, 0x2 toolbar, 0x4 user info, 0x8 fragment,
 * 0x10 full refresh.
 */
package app.media;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.fragment.RBSettingsFragment;

public final class SettingsFragmentBinding extends FragmentRbSettingsBinding implements CallbackHandler {
    public static final IncludedLayouts sViewBindingIncludes = new IncludedLayouts(6);
    public final LinearLayout layout;
    public final TextView layoutValue;
    public final LinearLayout rowRoom;
    public final TextView searchValue;
    public final ClickCallback binderParameterList;
    public final ClickCallback binderParameterList2;

    public long dirtyFlags;

    static {
        // The toolbar layout is included inside root view 0 and mapped to bindings slot 5, which
        // the constructor passes to the parent as toolbar.
        sViewBindingIncludes.setIncludes(0, new String[]{"layout_common_toolbar"}, new int[]{5},
                new int[]{R.layout.layout_common_toolbar});
    }

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Maps six views from the root into slots 0 to 5, the included toolbar among them.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewBindingIncludes, null));
    }
    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, ids 0 to 2, as handled in onFieldChange.
        super(bindingComponent, root, 3,
                (LayoutCommonToolbarBinding) bindings[5]);
        dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        layout = (LinearLayout) bindings[1];
        layout.setTag(null);
        layoutValue = (TextView) bindings[2];
        layoutValue.setTag(null);
        rowRoom = (LinearLayout) bindings[3];
        rowRoom.setTag(null);
        searchValue = (TextView) bindings[4];
        searchValue.setTag(null);
        androidx.databinding.ViewDataBinding toolbar = this.toolbar;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        // Tagging the root lets later lookups on this view find the existing binding instead of
        // creating another one.
        root.setTag(R.id.dataBinding, this);
        // listeners
        binderParameterList = new ClickCallback(this, 1);
        // Source ids 1 and 2 match the two cases in onClick: 1 for the search engine row and 2 for
        // the user info row.
        binderParameterList2 = new ClickCallback(this, 2);
        // Schedules the first pass, which also attaches the click listeners and the title under
        // bit 0x10.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a full refresh starts from the 0x10 bit alone, and 0x10
            // matches every mask in executeBindings.
            dirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding has no dirty bits; pending work in the toolbar still
        // counts.
        return toolbar.hasPendingBindings();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are 0 for search engine LiveData, 1 for the toolbar binding and 2 for
        // user info LiveData; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeUiLayoutVm((MutableLiveData) object, fieldId);
            case 1:
                return onChangeUiSearchVm((LayoutCommonToolbarBinding) object, fieldId);
            case 2:
                return onChangeUiUserVm((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiLayoutVm(MutableLiveData object, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false and leaves
        // dirtyFlags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUiUserVm(MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUiSearchVm(LayoutCommonToolbarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View callbackArg_0, int sourceId) {
        RBSettingsFragment viewModel;
        boolean viewModelNotNull = false;
        switch (sourceId) {
            case 1: {
                viewModel = fragment;
                // The click is ignored when no fragment has been set yet.
                viewModelNotNull = (viewModel) != null;
                if (viewModelNotNull) {
                    SearchEngineDialog searchEngineDialog = new SearchEngineDialog(viewModel.requireContext());
                    searchEngineDialog.listener = new SearchEngineSelectedCallback(viewModel);
                    searchEngineDialog.dialog.show();
                }
                break;
            }
            case 2: {
                viewModel = fragment;
                viewModelNotNull = (viewModel) != null;
                if (viewModelNotNull) {
                    UserInfoDialog userInfoDialog = new UserInfoDialog(viewModel.requireContext());
                    userInfoDialog.listener = new UserInfoSelectedCallback(viewModel);
                    userInfoDialog.dialog.show();
                }
                break;
            }
        }
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during binding sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RBSettingsFragment viewModelUiSearchVmSelected = fragment;
        String structureRectDrawText = null;
        String keyframeIntervalText = null;
        // Example: after the search engine LiveData changes, dirtyFlags is 0x1. 0x1 & 0x19 is
        // nonzero, so its label is read and layoutValue updated, while 0x1 & 0x1c is 0 and
        // searchValue is left alone.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData layoutVmSelected = null;
                if ((viewModelUiSearchVmSelected != null)) {
                    layoutVmSelected = viewModelUiSearchVmSelected.searchEngine;
                }
                // Re-registers the observer on the current LiveData, or drops it when the fragment
                // is null, so later value changes arrive as local field 0.
                updateLiveDataRegistration(0, layoutVmSelected);
                SearchEngine layoutBinder_e = null;
                if ((layoutVmSelected != null)) {
                    layoutBinder_e = (SearchEngine) layoutVmSelected
                            .getValue();
                }
                // With no fragment, LiveData or value, the label stays null and the view text is
                // cleared.
                if ((layoutBinder_e != null)) {
                    structureRectDrawText = layoutBinder_e
                            .getLabel();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                MutableLiveData uiUserVmSelected = null;
                if ((viewModelUiSearchVmSelected != null)) {
                    uiUserVmSelected = viewModelUiSearchVmSelected.userInfo;
                }
                updateLiveDataRegistration(2, uiUserVmSelected);
                UserAgent uiUserBean = null;
                if ((uiUserVmSelected != null)) {
                    uiUserBean = (UserAgent) uiUserVmSelected .getValue();
                }
                if ((uiUserBean != null)) {
                    keyframeIntervalText = uiUserBean.getLabel();
                }
            }
        }
        // Only invalidateAll sets bit 0x10, so listeners and the title are applied on full
        // refreshes, not on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            layout.setOnClickListener(binderParameterList);
            rowRoom.setOnClickListener(binderParameterList2);
            toolbar.tvTitle.setText(getRoot().getResources().getString(R.string.settings_title));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            layoutValue.setText(structureRectDrawText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            searchValue.setText(keyframeIntervalText);
        }
        // The toolbar's own pending bindings run after this binding's views.
        executeBindingsOn(toolbar);
    }
    @Override
    public final void setLifecycleOwner(LifecycleOwner setter_view_value) {
        super.setLifecycleOwner(setter_view_value);
        // Forwarded so the included toolbar observes the same lifecycle.
        toolbar.setLifecycleOwner(setter_view_value);
    }
    @Override
    public final void setFragment( RBSettingsFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Bit 0x8 is in both label masks, so a new fragment refreshes both labels and
            // re-registers both LiveData observers.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

}
