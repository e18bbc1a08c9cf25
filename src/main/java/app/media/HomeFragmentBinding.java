/*
 * Data binding for a home screen layout. It wires one shared click listener, backed by a
 * HomeViewModel, onto four cards, an icon and fourteen tool items. The constructor maps the
 * layout's views into a 37-slot array, passes them to the superclass, clears view tags, registers
 * itself on the root and invalidates everything. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * lock and, when either low bit is set, reattaches the listener to all nineteen views.
 */
package app.media;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.youth.banner.Banner;

import vip.qnjx.v.R;

public final class HomeFragmentBinding extends AbstractHomeFragmentBinding {
    /**
     * Lists the views reached by id, placed at fixed slots 20 to 36 of the bindings array that the
     * constructor builds.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Cached listener reused across rebinds, so executeBindings allocates one only the first time
     * a view model is bound.
     */
    public OnClickListenerImpl oldListener;

    /**
     * Dirty bits: 1 marks a new view model and 2 marks a full invalidation. The starting value of
     * -1 sets every bit.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title,20);
        sViewsWithIds.put(R.id.bn_home,21);
        sViewsWithIds.put(R.id.cv_home_re,22);
        sViewsWithIds.put(R.id.tv_home_re_title,23);
        sViewsWithIds.put(R.id.iv_home_re,24);
        sViewsWithIds.put(R.id.cv_home_te,25);
        sViewsWithIds.put(R.id.tv_home_te_title,26);
        sViewsWithIds.put(R.id.iv_home_te,27);
        sViewsWithIds.put(R.id.cv_home_rb,28);
        sViewsWithIds.put(R.id.tv_home_rb_title,29);
        sViewsWithIds.put(R.id.iv_home_rb,30);
        sViewsWithIds.put(R.id.cv_home_ie,31);
        sViewsWithIds.put(R.id.tv_home_ie_title,32);
        sViewsWithIds.put(R.id.iv_home_ie,33);
        sViewsWithIds.put(R.id.space_1,34);
        sViewsWithIds.put(R.id.space_2,35);
        sViewsWithIds.put(R.id.tv_home_video_tools_title,36);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 37 is the number of slots, and the private constructor relies on those slot indexes
        // matching the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameters. Each cast selects one
        // specific slot, so reordering either side binds the wrong view or fails the cast.
        super(bindingComponent, root, 0, (Banner) bindings[21], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[3], (CardView) bindings[31], (CardView) bindings[28], (CardView) bindings[22], (CardView) bindings[25], (ImageView) bindings[33], (ImageView) bindings[30], (ImageView) bindings[24], (ImageView) bindings[27], (ImageView) bindings[1], (LinearLayout) bindings[8], (LinearLayout) bindings[14], (LinearLayout) bindings[16], (LinearLayout) bindings[10], (LinearLayout) bindings[6], (LinearLayout) bindings[15], (LinearLayout) bindings[13], (LinearLayout) bindings[17], (LinearLayout) bindings[9], (LinearLayout) bindings[12], (LinearLayout) bindings[19], (LinearLayout) bindings[11], (LinearLayout) bindings[18], (LinearLayout) bindings[7], (Space) bindings[34], (Space) bindings[35], (TextView) bindings[32], (TextView) bindings[29], (TextView) bindings[23], (TextView) bindings[26], (TextView) bindings[36], (TextView) bindings[20]);

        this.homeCard1.setTag((Object) null);
        this.homeCard2.setTag((Object) null);
        this.homeCard3.setTag((Object) null);
        this.homeCard4.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.toolItem1.setTag((Object) null);
        this.toolItem2.setTag((Object) null);
        this.toolItem3.setTag((Object) null);
        this.toolItem4.setTag((Object) null);
        this.toolItem5.setTag((Object) null);
        this.toolItem6.setTag((Object) null);
        this.toolItem7.setTag((Object) null);
        this.toolItem8.setTag((Object) null);
        this.toolItem9.setTag((Object) null);
        this.toolItem10.setTag((Object) null);
        this.toolItem11.setTag((Object) null);
        this.toolItem12.setTag((Object) null);
        this.toolItem13.setTag((Object) null);
        this.toolItem14.setTag((Object) null);

        ((ConstraintLayout) bindings[0]).setTag((Object) null);

        // Registers this binding on the root under R.id.dataBinding, after every bound view's tag
        // has been cleared.
        root.setTag(R.id.dataBinding, this);
        // Sets dirty bit 2, so the first executeBindings attaches listeners even before a view
        // model exists.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long previousDirtyFlag = 0;
        // Takes a snapshot of the flags and resets them under the lock. Bits set while binding
        // runs are then kept for the next pass instead of being lost.
        synchronized (this) {
            previousDirtyFlag = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final HomeViewModel viewModel = this.mViewModel;

        OnClickListenerImpl viewModelOnClickallAdd = null;

        // The shared click listener is only (re)bound while a view model is present.
        if ((previousDirtyFlag & 3) != 0 && null != viewModel) {
            // Reuses the cached listener and points it at the current view model; all nineteen
            // views share this one instance.
            viewModelOnClickallAdd = oldListener;

            if (viewModelOnClickallAdd == null) {
                viewModelOnClickallAdd = new OnClickListenerImpl();
                this.oldListener = viewModelOnClickallAdd;
            }

            viewModelOnClickallAdd.value=viewModel;
        }

        // Also runs when a bit is set but no view model exists. The listener variable then stays
        // null, so every view's click listener is removed.
        if ((previousDirtyFlag & 3) != 0) {
            this.homeCard1.setOnClickListener(viewModelOnClickallAdd);
            this.homeCard2.setOnClickListener(viewModelOnClickallAdd);
            this.homeCard3.setOnClickListener(viewModelOnClickallAdd);
            this.homeCard4.setOnClickListener(viewModelOnClickallAdd);
            this.iconView.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem1.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem2.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem3.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem4.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem5.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem6.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem7.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem8.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem9.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem10.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem11.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem12.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem13.setOnClickListener(viewModelOnClickallAdd);
            this.toolItem14.setOnClickListener(viewModelOnClickallAdd);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any dirty bit remains; executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object object) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so a pending bit 1 is replaced. Bit 2 alone still
                // passes the check in executeBindings.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
                // Marks bit 1, notifies field id 4 and schedules a rebind that picks up the new
                // model.
                mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
}
