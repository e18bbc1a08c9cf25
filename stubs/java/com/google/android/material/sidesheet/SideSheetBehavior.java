// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior (material 1.8+), absent from material 1.4.0 on the class path: only setState.
package com.google.android.material.sidesheet;

/**
 * Holds the side sheet's state (expanded, hidden, ...).
 */
public class SideSheetBehavior {
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
