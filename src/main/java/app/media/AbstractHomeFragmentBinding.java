/*
 * Base of the home screen binding. It holds every view of the layout as a final field set once in
 * the constructor, plus the view model variable. Data binding reaches the subclass by two paths:
 * setVariable routes the viewModel id to the abstract setViewModel, and onFieldChange forwards
 * observed changes to the abstract l. The concrete subclass decides how the view model is applied
 * and which changes cause a rebind.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

/**
 * Data binding of the home screen layout: the banner, the four cards, the title icon and the
 * fourteen tool items, with the view model that takes their clicks.
 */
public abstract class AbstractHomeFragmentBinding extends ViewDataBinding {
    /** The data binding variable id of viewModel. */
    public static final int VIEW_MODEL_ID = 4;

    /**
     * The view fields are never reassigned after the constructor, so they always point at the
     * views of the layout this binding was made for.
     */
    public final Banner bnHome;
    public final ConstraintLayout homeCard1;
    public final ConstraintLayout homeCard2;
    public final ConstraintLayout homeCard3;
    public final ConstraintLayout homeCard4;
    public final CardView cvHomeIe;
    public final CardView cvHomeRb;
    public final CardView cvHomeRe;
    public final CardView cvHomeTe;
    public final ImageView ivHomeIe;
    public final ImageView ivHomeRb;
    public final ImageView ivHomeRe;
    public final ImageView ivHomeTe;
    public final ImageView iconView;
    public final LinearLayout toolItem1;
    public final LinearLayout toolItem2;
    public final LinearLayout toolItem3;
    public final LinearLayout toolItem4;
    public final LinearLayout toolItem5;
    public final LinearLayout toolItem6;
    public final LinearLayout toolItem7;
    public final LinearLayout toolItem8;
    public final LinearLayout toolItem9;
    public final LinearLayout toolItem10;
    public final LinearLayout toolItem11;
    public final LinearLayout toolItem12;
    public final LinearLayout toolItem13;
    public final LinearLayout toolItem14;
    public final Space space1;
    public final Space space2;
    public final TextView tvHomeIeTitle;
    public final TextView tvHomeRbTitle;
    public final TextView tvHomeReTitle;
    public final TextView tvHomeTeTitle;
    public final TextView tvHomeVideoToolsTitle;
    public final TextView tvTitle;

    /**
     * Not assigned anywhere in this class; only subclass code can set it.
     */
    public HomeViewModel mViewModel;

    /**
     * Parameters come in layout order, not numeric order (toolItem3 before toolItem1, homeCard4
     * before homeCard1), so a caller must match this list exactly. Each parameter is stored in the
     * field of the same name.
     */
    public AbstractHomeFragmentBinding(Object bindingComponent, View root, int localFieldCount, Banner bnHome, ConstraintLayout homeCard4, ConstraintLayout homeCard3, ConstraintLayout homeCard1, ConstraintLayout homeCard2, CardView cvHomeIe, CardView cvHomeRb, CardView cvHomeRe, CardView cvHomeTe, ImageView ivHomeIe, ImageView ivHomeRb, ImageView ivHomeRe, ImageView ivHomeTe, ImageView iconView, LinearLayout toolItem3, LinearLayout toolItem9, LinearLayout toolItem11, LinearLayout toolItem5, LinearLayout toolItem1, LinearLayout toolItem10, LinearLayout toolItem8, LinearLayout toolItem12, LinearLayout toolItem4, LinearLayout toolItem7, LinearLayout toolItem14, LinearLayout toolItem6, LinearLayout toolItem13, LinearLayout toolItem2, Space space1, Space space2, TextView tvHomeIeTitle, TextView tvHomeRbTitle, TextView tvHomeReTitle, TextView tvHomeTeTitle, TextView tvHomeVideoToolsTitle, TextView tvTitle) {
        // localFieldCount tells the base binding how many observable slots to allocate, which
        // bounds the localFieldId values that reach onFieldChange.
        super(bindingComponent, root, localFieldCount);
        this.bnHome = bnHome;
        this.homeCard1 = homeCard1;
        this.homeCard2 = homeCard2;
        this.homeCard3 = homeCard3;
        this.homeCard4 = homeCard4;
        this.cvHomeIe = cvHomeIe;
        this.cvHomeRb = cvHomeRb;
        this.cvHomeRe = cvHomeRe;
        this.cvHomeTe = cvHomeTe;
        this.ivHomeIe = ivHomeIe;
        this.ivHomeRb = ivHomeRb;
        this.ivHomeRe = ivHomeRe;
        this.ivHomeTe = ivHomeTe;
        this.iconView = iconView;
        this.toolItem1 = toolItem1;
        this.toolItem2 = toolItem2;
        this.toolItem3 = toolItem3;
        this.toolItem4 = toolItem4;
        this.toolItem5 = toolItem5;
        this.toolItem6 = toolItem6;
        this.toolItem7 = toolItem7;
        this.toolItem8 = toolItem8;
        this.toolItem9 = toolItem9;
        this.toolItem10 = toolItem10;
        this.toolItem11 = toolItem11;
        this.toolItem12 = toolItem12;
        this.toolItem13 = toolItem13;
        this.toolItem14 = toolItem14;
        this.space1 = space1;
        this.space2 = space2;
        this.tvHomeIeTitle = tvHomeIeTitle;
        this.tvHomeRbTitle = tvHomeRbTitle;
        this.tvHomeReTitle = tvHomeReTitle;
        this.tvHomeTeTitle = tvHomeTeTitle;
        this.tvHomeVideoToolsTitle = tvHomeVideoToolsTitle;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    /** Called when an observed field changes; true asks for a rebind. */
    public abstract boolean l(int localFieldId, int fieldId, Object object);

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The argument order is swapped here: l takes fieldId before object, unlike onFieldChange.
        return l(localFieldId, fieldId, object);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only the view model id is accepted; false for any other id tells data binding this
        // layout has no such variable.
        if (variableId == VIEW_MODEL_ID) {
            // A value that is not a HomeViewModel under this id throws ClassCastException.
            setViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }
}
