/*
 * Gives a base for fragment lifecycle listeners where every callback is an empty method. A
 * subclass overrides only the events it cares about and inherits no-ops for the rest. Each
 * callback receives the FragmentManager and the Fragment, plus the Context, Bundle or View tied to
 * that event. Nothing is stored, so one instance can be shared.
 */
package app.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Abstract only to force subclassing; no method here must be overridden.
 */
public abstract class FragmentLifecycleCallbacks {
    @Deprecated
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    }

    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
    }

    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    }

    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
    }

    public void onFragmentDetached(FragmentManager fm, Fragment f) {
    }

    public void onFragmentPaused(FragmentManager fm, Fragment f) {
    }

    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
    }

    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    }

    public void onFragmentResumed(FragmentManager fm, Fragment f) {
    }

    /**
     * outState is the Bundle being written; a subclass adds its entries here.
     */
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
    }

    public void onFragmentStarted(FragmentManager fm, Fragment f) {
    }

    public void onFragmentStopped(FragmentManager fm, Fragment f) {
    }

    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
    }

    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
    }
}
