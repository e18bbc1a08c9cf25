package app.media;

import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragmentBase extends Fragment implements ValueSupplier {

    public ContextWrapper contextWrapper;

    public boolean usesFallback;

    public volatile ActivityComponentImpl componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public HiltFragmentBase() {
    }

    /**
     * The wrapper and the fallback flag are set together on the first call only. Later calls keep
     * both, even if super.getContext() has changed since.
     */
    private void initializeContext() {
        if (this.contextWrapper == null) {
            Context contexts = super.getContext();
            this.contextWrapper = new ContextWrapper(contexts);
            // The app disables no Hilt flag, so getContext() keeps the fix: null once detached.
            this.usesFallback = false;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contexts = this.contextWrapper;
        // A repeat attach passes only when it comes from the same activity the existing wrapper
        // was built on. A fragment retained and reattached to a new activity fails here.
        Preconditions.checkState(contexts == null || contexts.getBaseContext() == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflated = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a new wrapper of this fragment. The inflater returned by
        // super.onGetLayoutInflater is left unchanged.
        return inflated.cloneInContext(new ContextWrapper(inflated.getContext()));
    }

    @Override
    public final Object get() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the lock
        // ensures the host activity's component is taken only once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = (ActivityComponentImpl) ((ValueSupplier) getActivity()).get();
                }
            }
        }
        return this.componentManager;
    }

    // Runs the member injection only once per fragment instance.
    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a failed injection is not retried on the next
            // attach.
            this.injected = true;
            ActivityComponentImpl interfaces = (ActivityComponentImpl) get();
            SingletonComponentImpl intro = interfaces.singletonComponent;
            // Any subclass other than VideoResultFragment throws ClassCastException here.
            VideoResultFragment b = (VideoResultFragment) this;
            b.accountService = (AccountService) intro.accountServiceProvider.get();
            b.mediaDownloadService = (MediaDownloadService) intro.mediaDownloadServiceProvider.get();
            b.mediaPlayService = new PlayerController();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while super.getContext() is null, unless the fallback flag is set. In that
        // case the wrapper is built or reused anyway.
        if (super.getContext() == null && !this.usesFallback) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    public HiltFragmentBase(int n) {
        super(n);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }
}
