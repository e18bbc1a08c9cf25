/*
 * Tracks which checkable child views of a chip group are checked, keyed by view id in checkedIds.
 * checkView and uncheckView keep each view's checked flag in step with the id set and return
 * whether the set changed. In single selection mode, checkView first unchecks the view found in
 * checkedViews under the current checked id, so a new check replaces the old one.
 * notifyCheckedChange forwards changes to the group's checked listener, and only for single
 * selection groups.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ChipGroupSelection {
    public SelectionListener listener;
    /**
     * Maps a view id to its view. checkView finds the previously checked view here, so a view
     * missing from this map is never unchecked when another is checked.
     */
    public final HashMap checkedViews = new HashMap();
    /**
     * Ids of the checked views. Iteration order of this HashSet is not the order in which views
     * were checked.
     */
    public final HashSet checkedIds = new HashSet();
    public boolean singleSelection;
    public boolean selectionEnabled;

    public final boolean checkView(CheckableView view) {
        int id = view.getId();
        // An already checked id returns false and touches no other view.
        if (this.checkedIds.contains(Integer.valueOf(id))) {
            return false;
        }
        // getFirstCheckedId returns -1 in multi selection mode, so the lookup uses key -1 and
        // earlier checks are left in place.
        CheckableView checkedView = (CheckableView) this.checkedViews.get(getFirstCheckedId());
        if (checkedView != null) {
            // preventEmpty is false here, so the old view is unchecked even when it is the only
            // checked one.
            uncheckView(checkedView, false);
        }
        boolean add = this.checkedIds.add(Integer.valueOf(id));
        // The flag is set only when it differs, which avoids a redundant setChecked on a view that
        // is already checked.
        if (!view.isChecked()) {
            view.setChecked(true);
        }
        return add;
    }

    public final ArrayList getCheckedIdsInGroup(ViewGroup viewGroup) {
        // Walks the children in layout order against a copy of the id set, so ids come back in
        // child order. For example, children with ids 7, 3 and 9, where 9 and 7 are checked, give
        // [7, 9]. Children that are not CheckableView are skipped.
        HashSet hashSet = new HashSet(this.checkedIds);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if ((childAt instanceof CheckableView) && hashSet.contains(Integer.valueOf(childAt.getId()))) {
                arrayList.add(Integer.valueOf(childAt.getId()));
            }
        }
        return arrayList;
    }

    public final int getFirstCheckedId() {
        // -1 stands for none. It is returned in multi selection mode even when ids are checked.
        if (!this.singleSelection || this.checkedIds.isEmpty()) {
            return -1;
        }
        // Returns whichever id the set iterates first.
        return ((Integer) this.checkedIds.iterator().next()).intValue();
    }

    public final void notifyCheckedChange() {
        SelectionListener listener = this.listener;
        if (listener != null) {
            new HashSet(this.checkedIds);
            ChipGroupLayout group = listener.group;
            GroupCheckedListener checkedListener = group.checkedListener;
            if (checkedListener != null) {
                group.selection.getCheckedIdsInGroup(group);
                ChipGroupLayout owner = ((GroupCheckedAdapter) checkedListener).group;
                // Only single selection groups notify, passing the group and its checked chip id.
                // Changes in a multi selection group reach no callback here.
                if (owner.selection.singleSelection) {
                    ((GroupCheckedAdapter) checkedListener).listener.onCheckedChanged(owner, owner.getCheckedChipId());
                }
            }
        }
    }

    /**
     * With preventEmpty set, the last checked view cannot be unchecked: its checked flag is set
     * again and the method returns false, so the group never becomes empty.
     */
    public final boolean uncheckView(CheckableView view, boolean preventEmpty) {
        int id = view.getId();
        if (!this.checkedIds.contains(Integer.valueOf(id))) {
            return false;
        }
        if (preventEmpty && this.checkedIds.size() == 1 && this.checkedIds.contains(Integer.valueOf(id))) {
            view.setChecked(true);
            return false;
        }
        // The view's flag is cleared only after its id has been removed from the set.
        boolean remove = this.checkedIds.remove(Integer.valueOf(id));
        if (view.isChecked()) {
            view.setChecked(false);
        }
        return remove;
    }
}
