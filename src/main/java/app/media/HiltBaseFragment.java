/*
 * Base fragment that gives Hilt a fragment-scoped component and a wrapped context. Both attach
 * callbacks build the context wrapper and then inject once. get creates the
 * FragmentComponentManager lazily with double-checked locking, and injectOnce copies two services
 * from the singleton component into the InjectedFragment fields. getContext and the layout
 * inflater hand out the wrapper instead of the raw host context.
 */
package app.media;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltBaseFragment extends Fragment implements ValueSupplier {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapperNeeded;
    /**
     * Declared volatile so the unlocked check in get never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseFragment() {
        super();
    }

    public HiltBaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        // The base implementation records the super call for the framework's check after onAttach.
        super.onAttach(activity);
        // A wrapper left over from an earlier attach must belong to the same activity; otherwise
        // checkState fails with the retained-fragment message.
        Context context = contextWrapper;
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" +
                        " should not be retained.");
        // The wrapper is created before injection, so injected code already finds a wrapped
        // context.
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper context gives views inflated by this fragment the
        // fragment-aware context.
        inflater = inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public final Object get() {
        // The first check avoids the lock once the manager exists; the second stops two threads
        // from both building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            // Set only when the wrapper is first created, from the raw host context; getContext
            // later reads it.
            contextWrapperNeeded = FragmentContextFix.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectOnce() {
        if (!injected) {
            // The flag is set before the component is fetched, so a second attach does not inject
            // again.
            injected = true;
            FragmentInjector component = (FragmentInjector) get();
            // Only subclasses that are InjectedFragment get through; any other subclass throws
            // ClassCastException here.
            InjectedFragment fragment = (InjectedFragment) this;
            SingletonComponent component1 = ((FragmentComponentImpl) component).singletonComponent;
            fragment.sharedService = (SharedService) component1.sharedServiceProvider.get();
            fragment.fragmentService = (FragmentService) component1.fragmentServiceProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when the fragment has no host context and the flag is false; otherwise it
        // makes sure a wrapper exists and returns it.
        if (super.getContext() == null && !contextWrapperNeeded) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
