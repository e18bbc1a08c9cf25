/*
 * Settings screen whose layout is data-bound to two LiveData values built at construction: the
 * chosen search engine and the user agent. The constructor reads the stored engine id and resolves
 * it. onCreateView inflates the layout with this fragment as its variable and keeps the binding.
 * onViewCreated then uses that binding to wire the toolbar back button, so it relies on
 * onCreateView having run first.
 */
package vip.qnjx.v.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import app.media.BaseFragment;
import app.media.BrowserSettings;
import app.media.FragmentRbSettingsBinding;
import kotlin.jvm.internal.Intrinsics;
import app.media.SearchEngine;
import app.media.ServiceLocator;
import app.media.ViewClickDispatcher;

import vip.qnjx.v.R;

public final class RBSettingsFragment extends BaseFragment {
    public final MutableLiveData searchEngine;
    public final MutableLiveData userInfo;
    public FragmentRbSettingsBinding binding;

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public RBSettingsFragment() {
        SearchEngine searchEngine;
        BrowserSettings.INSTANCE.getClass();
        String engineId = BrowserSettings.getMmkv().decodeString("SEARCH_ENGINE");
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        searchEngine = (SearchEngine) serviceLocator.get(SearchEngine.class, engineId);
        // An id the locator cannot resolve falls back to the fixed engine held by BrowserSettings,
        // so the searchEngine LiveData never starts out null.
        if(searchEngine == null) {
            searchEngine = BrowserSettings.baiduSearchEngine;
        }
        this.searchEngine = new MutableLiveData(searchEngine);
        this.userInfo = new MutableLiveData(BrowserSettings.getUserAgent());
    }

    /** The binding's variable: this fragment, whose userInfo and searchEngine the layout shows. */
    public final RBSettingsFragment getUserInfo() {
        return this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment's container adds the returned root view
        // itself.
        FragmentRbSettingsBinding inflate = (FragmentRbSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rb_settings, container, false);
        // Without a lifecycle owner, the binding would not observe the LiveData fields, and the
        // layout would not refresh when they change.
        inflate.setLifecycleOwner(this);
        inflate.setUserInfo(getUserInfo());
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentRbSettingsBinding fragmentRbSettingsBinding = this.binding;
        if (fragmentRbSettingsBinding != null) {
            fragmentRbSettingsBinding.toolbar.ivBack.setOnClickListener(new ViewClickDispatcher(this, 10));
        } else {
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
