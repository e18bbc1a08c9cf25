/*
 * Groups layout widgets that are solved together along one orientation: 0 horizontal, 1 vertical,
 * 2 both, as toString names them. Groups merge by copying their widgets into a target group and
 * recording the target's id. cleanup then re-propagates into the recorded group and drops empty
 * groups from the caller's list. measure runs the solver over this group alone and returns the
 * container's extent.
 */
package app.media;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConstraintWidgetGroup {
    /**
     * Shared by all instances; each constructor takes its current value as the new id and then
     * increments it.
     */
    public static int idCounter;
    public ArrayList measured;
    public int orientation;
    public final ArrayList widgets = new ArrayList();
    public int id = -1;
    /**
     * Id of the group this one was merged into, or -1 when it has not been merged.
     */
    public int groupId = -1;

    public ConstraintWidgetGroup(int orientation) {
        this.measured = null;
        int nextId = idCounter;
        idCounter = nextId + 1;
        this.id = nextId;
        this.orientation = orientation;
    }

    public final void cleanup(ArrayList groups) {
        int size = this.widgets.size();
        // Re-propagates into every listed group whose id equals groupId; an empty group skips this
        // step and is removed below instead.
        if (this.groupId != -1 && size > 0) {
            for (int i = 0; i < groups.size(); i++) {
                ConstraintWidgetGroup group = (ConstraintWidgetGroup) groups.get(i);
                if (this.groupId == group.id) {
                    propagateGroup(this.orientation, group);
                }
            }
        }
        if (size == 0) {
            groups.remove(this);
        }
    }

    public final int measure(ConstraintSolver solver, int orientation) {
        int start;
        int end;
        ArrayList widgets = this.widgets;
        int size = widgets.size();
        if (size == 0) {
            return 0;
        }
        // The first widget's parent is taken as the container for the whole group.
        WidgetContainer container = (WidgetContainer) ((Widget) widgets.get(0)).parent;
        // The solver is reset both before and after use, so each measure starts from an empty
        // system and leaves none behind.
        solver.reset();
        container.addToSolver(solver, false);
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.get(i)).addToSolver(solver, false);
        }
        if (orientation == 0 && container.horizontalChainCount > 0) {
            ChainSolver.applyChains(container, solver, widgets, 0);
        }
        if (orientation == 1 && container.verticalChainCount > 0) {
            ChainSolver.applyChains(container, solver, widgets, 1);
        }
        try {
            solver.minimize();
        } catch (Exception e) {
            // A solver failure is only printed; measurement continues with whatever values the
            // solver holds.
            e.printStackTrace();
        }
        this.measured = new ArrayList();
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = (Widget) widgets.get(i);
            WidgetMeasurement measurement = new WidgetMeasurement(this, widget, solver, orientation);
            this.measured.add(measurement);
        }
        if (orientation == 0) {
            start = ConstraintSolver.getValue(container.leftAnchor);
            end = ConstraintSolver.getValue(container.rightAnchor);
            solver.reset();
        } else {
            start = ConstraintSolver.getValue(container.topAnchor);
            end = ConstraintSolver.getValue(container.bottomAnchor);
            solver.reset();
        }
        // Extent along the orientation, for example left 10 and right 310 give 300.
        return end - start;
    }

    public final void propagateGroup(int orientation, ConstraintWidgetGroup target) {
        Iterator it = this.widgets.iterator();
        while (it.hasNext()) {
            Widget widget = (Widget) it.next();
            ArrayList targetWidgets = target.widgets;
            // The contains check keeps a widget from being listed twice in the target.
            if (!targetWidgets.contains(widget)) {
                targetWidgets.add(widget);
            }
            if (orientation == 0) {
                widget.horizontalGroup = target.id;
            } else {
                widget.verticalGroup = target.id;
            }
        }
        this.groupId = target.id;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int orientation = this.orientation;
        String description = Helpers.appendIntAndString(sb.append(orientation == 0 ? "Horizontal" : orientation == 1 ? "Vertical" : orientation == 2 ? "Both" : "Unknown").append(" ["), this.id, "] <");
        Iterator it = this.widgets.iterator();
        while (it.hasNext()) {
            Widget widget = (Widget) it.next();
            description = Helpers.newBuilderPair(description, " ").append(widget.debugName).toString();
        }
        return Helpers.concatPair(description, " >");
    }
}
