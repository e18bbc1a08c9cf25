/*
 * Groups constraint widgets that are linked along one orientation (0 horizontal, 1 vertical), and
 * answers a sizing check over four size behaviours. resolveAnchor places a widget into a group
 * kept in the shared list, merging groups when the widget already belongs to another one. It then
 * calls propagateGroup on each anchor for that orientation, plus the center anchor. The group's
 * membership check stops a widget from being added twice.
 */
package app.media;

import java.util.ArrayList;

public final class WidgetGroupHelper {
    /**
     * Example: a widget tagged with group 5, reached while building group 2, finds group 5 in the
     * list. It merges group 2 into group 5, drops group 2 from the list and continues with group
     * 5. A widget whose id already equals the current group returns immediately.
     */
    public static ConstraintWidgetGroup resolveAnchor(ConstraintWidget constraintWidget, int i, ArrayList arrayList, ConstraintWidgetGroup constraintWidgetGroup) {
        int i2;
        int i3 = -1;
        if (i == 0) {
            i2 = constraintWidget.horizontalGroup;
        } else {
            i2 = constraintWidget.verticalGroup;
        }
        if (i2 != -1 && (constraintWidgetGroup == null || i2 != constraintWidgetGroup.id)) {
            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                ConstraintWidgetGroup constraintWidgetGroup2 = (ConstraintWidgetGroup) arrayList.get(i4);
                if (constraintWidgetGroup2.id == i2) {
                    if (constraintWidgetGroup != null) {
                        constraintWidgetGroup.propagateGroup(i, constraintWidgetGroup2);
                        arrayList.remove(constraintWidgetGroup);
                    }
                    constraintWidgetGroup = constraintWidgetGroup2;
                    break;
                }
            }
        } else if (i2 != -1) {
            return constraintWidgetGroup;
        }
        // A widget with no group yet works as follows. A container reuses the group of its first
        // child that has one in this orientation; otherwise a new group is created. This also
        // covers a widget whose group id is not in the list. The chosen group is then appended to
        // the list.
        if (constraintWidgetGroup == null) {
            if (constraintWidget instanceof WidgetContainer) {
                WidgetContainer widgetContainer = (WidgetContainer) constraintWidget;
                int i5 = 0;
                while (true) {
                    if (i5 >= widgetContainer.childCount) {
                        break;
                    }
                    ConstraintWidget constraintWidget2 = widgetContainer.children[i5];
                    if (i == 0) {
                        int i6 = constraintWidget2.horizontalGroup;
                        if (i6 != -1) {
                            i3 = i6;
                            break;
                        }
                    }
                    if (i == 1) {
                        int i7 = constraintWidget2.verticalGroup;
                        if (i7 != -1) {
                            i3 = i7;
                            break;
                        }
                    }
                    i5++;
                }
                if (i3 != -1) {
                    for (int i8 = 0; i8 < arrayList.size(); i8++) {
                        ConstraintWidgetGroup constraintWidgetGroup3 = (ConstraintWidgetGroup) arrayList.get(i8);
                        if (constraintWidgetGroup3.id == i3) {
                            constraintWidgetGroup = constraintWidgetGroup3;
                            break;
                        }
                    }
                }
            }
            if (constraintWidgetGroup == null) {
                constraintWidgetGroup = new ConstraintWidgetGroup(i);
            }
            arrayList.add(constraintWidgetGroup);
        }
        // Membership ends the recursion when propagation comes back to a widget that is already
        // placed.
        if (constraintWidgetGroup.widgets.contains(constraintWidget)) {
            return constraintWidgetGroup;
        }
        constraintWidgetGroup.widgets.add(constraintWidget);
        // A guideline spreads the group through its guide anchor in the orientation opposite its
        // guideOrientation: 0 gives 1, and any other value gives 0.
        if (constraintWidget instanceof GuideWidget) {
            GuideWidget guideWidget = (GuideWidget) constraintWidget;
            guideWidget.guideAnchor.propagateGroup(guideWidget.guideOrientation == 0 ? 1 : 0, constraintWidgetGroup, arrayList);
        }
        // The id is recorded before the anchors are walked, so any later resolveAnchor call for
        // this widget and group returns early at the id check.
        int i9 = constraintWidgetGroup.id;
        if (i == 0) {
            constraintWidget.horizontalGroup = i9;
            constraintWidget.leftAnchor.propagateGroup(i, constraintWidgetGroup, arrayList);
            constraintWidget.rightAnchor.propagateGroup(i, constraintWidgetGroup, arrayList);
        } else {
            constraintWidget.verticalGroup = i9;
            constraintWidget.topAnchor.propagateGroup(i, constraintWidgetGroup, arrayList);
            constraintWidget.baselineAnchor.propagateGroup(i, constraintWidgetGroup, arrayList);
            constraintWidget.bottomAnchor.propagateGroup(i, constraintWidgetGroup, arrayList);
        }
        // The center anchor is propagated in both orientations.
        constraintWidget.centerAnchor.propagateGroup(i, constraintWidgetGroup, arrayList);
        return constraintWidgetGroup;
    }

    /**
     * Pairs the first argument with the third and the second with the fourth. It returns true when
     * the third or fourth is FIXED or WRAP_CONTENT, or is MATCH_PARENT while its paired argument
     * is not WRAP_CONTENT. Example: a MATCH_PARENT third with a WRAP_CONTENT first fails its pair,
     * so the result then depends on the second pair.
     */
    public static boolean needsWrap(SizeBehavior sizeBehavior, SizeBehavior sizeBehavior2, SizeBehavior sizeBehavior3, SizeBehavior sizeBehavior4) {
        SizeBehavior sizeBehavior5 = SizeBehavior.FIXED;
        SizeBehavior sizeBehavior6 = SizeBehavior.WRAP_CONTENT;
        boolean z = sizeBehavior3 == sizeBehavior5 || sizeBehavior3 == sizeBehavior6 || (sizeBehavior3 == SizeBehavior.MATCH_PARENT && sizeBehavior != sizeBehavior6);
        boolean z2 = sizeBehavior4 == sizeBehavior5 || sizeBehavior4 == sizeBehavior6 || (sizeBehavior4 == SizeBehavior.MATCH_PARENT && sizeBehavior2 != sizeBehavior6);
        return z || z2;
    }
}
