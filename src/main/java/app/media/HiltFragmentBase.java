package app.media;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragmentBase extends Fragment implements ComponentHolder {

    public dagger.hilt.android.internal.managers.a contextWrapper;

    public boolean usesFallback;

    public volatile FragmentComponents componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public HiltFragmentBase() {
    }

    /**
     * The wrapper and the fallback flag are set together on the first call only. Later calls keep
     * both, even if super.j() has changed since.
     */
    private void initializeContext() {
        if (this.contextWrapper == null) {
            Context contexts = super.j();
            this.contextWrapper = new dagger.hilt.android.internal.managers.a(contexts, this);
            this.usesFallback = FragmentContextFix.isDisabled(super.j());
        }
    }

    @Override
    public final void E(Activity activity) {
        this.D = true;
        dagger.hilt.android.internal.managers.a contexts = this.contextWrapper;
        // A repeat attach passes only when it comes from the same activity the existing wrapper
        // was built on. A fragment retained and reattached to a new activity fails here.
        StateChecks.checkState(contexts == null || FragmentComponents.findActivity(contexts) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater M(Bundle bundle) {
        LayoutInflater inflated = super.M(bundle);
        // The inflater is cloned with a new wrapper of this fragment. The inflater returned by
        // super.M is left unchanged.
        return inflated.cloneInContext(new dagger.hilt.android.internal.managers.a(inflated, this));
    }

    @Override
    public final Object get() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the lock
        // ensures only one FragmentComponents is ever built.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponents(this);
                }
            }
        }
        return this.componentManager.component();
    }

    // Runs the member injection only once per fragment instance.
    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a failed injection is not retried on the next
            // attach.
            this.injected = true;
            VideoResultFragmentInjector gz = (VideoResultFragmentInjector) get();
            FragmentComponentImpl interfaces = (FragmentComponentImpl) gz;
            SingletonComponentImpl intro = interfaces.singletonComponent;
            // Any subclass other than VideoResultFragment throws ClassCastException here.
            VideoResultFragment b = (VideoResultFragment) this;
            b.trackingHelper = (TrackingHelper) intro.trackingHelperProvider.get();
            b.mediaDownloadService = DownloadServiceHolder.getInstance();
            b.mediaPlayService = MediaPlayServiceFactory.create(interfaces.activityComponent.activity);
        }
    }

    @Override
    public final Context j() {
        // Returns null while super.j() is null, unless the fallback flag is set. In that case the
        // wrapper is built or reused anyway.
        if (super.j() == null && !this.usesFallback) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    public HiltFragmentBase(int n) {
        super(n);
    }

    @Override
    public final ViewModelFactory n() {
        return ViewModelFactories.forFragment(this, super.n());
    }
}
