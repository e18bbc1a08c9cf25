package vip.qnjx.v.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.a;

import app.media.BaseFragment;
import app.media.BrowserSettings;
import app.media.DataBinderMapperHolder;
import app.media.FragmentRbSettingsBinding;
import kotlin.jvm.internal.Intrinsics;
import app.media.ObservableValue;
import app.media.SearchEngine;
import app.media.ServiceLocator;
import app.media.SettingsHolder;
import app.media.ViewClickDispatcher;

import vip.qnjx.v.R;

public final class RBSettingsFragment extends BaseFragment {
    public final ObservableValue searchEngine;
    public final ObservableValue userInfo;
    public FragmentRbSettingsBinding binding;

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Resolves the search engine id saved under SEARCH_ENGINE through the service locator. It
     * falls back to the fixed default engine whenever the locator returns null for that id.
     */
    public RBSettingsFragment() {
        SearchEngine searchEngine;
        SettingsHolder.INSTANCE.getClass();
        String engineId = BrowserSettings.getMmkv().decodeString("SEARCH_ENGINE");
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        searchEngine = (SearchEngine) serviceLocator.get(SearchEngine.class, engineId);
        if(searchEngine == null) {
            searchEngine = BrowserSettings.baiduSearchEngine;
        }
        this.searchEngine = new ObservableValue(searchEngine);
        this.userInfo = new ObservableValue(BrowserSettings.getUserAgent());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Reading the mapper makes sure the data binding mapper is initialised before inflating.
        DataBinderMapperImpl mapper = DataBinderMapperHolder.mapper;
        // Inflates without attaching to the container. The fragment returns the root and the
        // framework attaches it.
        FragmentRbSettingsBinding inflate = (FragmentRbSettingsBinding) a.h(inflater, R.layout.fragment_rb_settings, container, false, null);
        // Gives the binding a lifecycle owner so lifecycle-aware values bound in the layout can be
        // observed.
        inflate.setLifecycleOwner(this);
        inflate.setUserInfo(getUserInfo());
        this.binding = inflate;
        return inflate.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentRbSettingsBinding fragmentRbSettingsBinding = this.binding;
        // binding is only assigned in onCreateView, so reaching this point before it throws.
        if (fragmentRbSettingsBinding != null) {
            fragmentRbSettingsBinding.toolbar.backButton.setOnClickListener(new ViewClickDispatcher(this, 10));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
