/*
 * Mutable record of one fragment operation. It holds a command, the target fragment, a
 * detach-on-pause flag, four animation values and two lifecycle states. Constructors either copy
 * every field from another op or leave the animations at 0. In the latter case, detachOnPause is
 * set by the caller or false.
 */
package app.media;

import androidx.fragment.app.Fragment;

public final class FragmentOp {

    public int opCommand;
    public Fragment fragment;
    public boolean detachOnPause;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public LifecycleState maxState;
    public LifecycleState currentState;

    public FragmentOp() {
    }

    /**
     * Shallow copy: the new op shares the fragment and state references with the source op.
     */
    public FragmentOp(FragmentOp fragmentOp) {
        this.opCommand = fragmentOp.opCommand;
        this.fragment = fragmentOp.fragment;
        this.detachOnPause = fragmentOp.detachOnPause;
        this.enterAnim = fragmentOp.enterAnim;
        this.exitAnim = fragmentOp.exitAnim;
        this.popEnterAnim = fragmentOp.popEnterAnim;
        this.popExitAnim = fragmentOp.popExitAnim;
        this.maxState = fragmentOp.maxState;
        this.currentState = fragmentOp.currentState;
    }

    /**
     * Takes maxState from the fragment and currentState from the argument. The other non-copy
     * constructors set both states to RESUMED instead.
     */
    public FragmentOp(int cmd, Fragment fragment, LifecycleState state) {
        this.opCommand = cmd;
        this.fragment = fragment;
        this.detachOnPause = false;
        this.maxState = fragment.maxState;
        this.currentState = state;
    }

    public FragmentOp(int cmd, Fragment fragment) {
        this.opCommand = cmd;
        this.fragment = fragment;
        this.detachOnPause = false;
        LifecycleState state = LifecycleState.RESUMED;
        this.currentState = state;
        this.maxState = state;
    }

    public FragmentOp(int cmd, Fragment fragment, boolean detachOnPause) {
        this.opCommand = cmd;
        this.fragment = fragment;
        this.detachOnPause = detachOnPause;
        LifecycleState state = LifecycleState.RESUMED;
        this.currentState = state;
        this.maxState = state;
    }
}
