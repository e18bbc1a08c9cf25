/*
 * Opens a URL passed in the intent in an in-app web view with a back button in its toolbar.
 * onCreate inflates the layout and binds the activity and lifecycle owner. It then loads the URL
 * and installs chrome and view clients and a back-press callback, each given this activity.
 */
package vip.qnjx.v.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import app.media.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import app.media.ViewSnapshot;
import app.media.WebActivityBinding;
import app.media.WebLauncher;
import app.media.WebBackCallback;
import app.media.WebChromeHandler;
import app.media.WebViewHandler;

import vip.qnjx.v.R;

public final class WebActivity extends BaseActivity {
    public static final WebLauncher Companion = new WebLauncher(null);

    /** Used by the old screens; the title isn't passed on, since the page supplies its own. */
    public static android.content.Intent createIntent(android.content.Context context, String title, String url) {
        return new android.content.Intent(context, WebActivity.class).putExtra("URL_EXTRA", url);
    }
    public WebActivityBinding binding;
    /**
     * Holds the page title as LiveData, reachable by anything given this activity, including the
     * binding, which has the activity and a lifecycle owner set.
     */
    public final MutableLiveData pageTitle = new MutableLiveData();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        WebActivityBinding inflated = (WebActivityBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.activity_web, null, false, null);
        inflated.setActivity(this);
        // Setting the lifecycle owner lets the binding observe LiveData such as pageTitle while
        // this activity is active.
        inflated.setLifecycleOwner(this);
        setContentView(inflated.getRoot());
        binding = inflated;
        String stringExtra = getIntent().getStringExtra("URL_EXTRA");
        // A missing or empty URL extra finishes the screen before any toolbar or web view setup.
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        WebActivityBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView ivBack = binding2.toolbar.ivBack;
        Intrinsics.checkNotNullExpressionValue(ivBack, "ivBack");
        ViewSnapshot.bindBack(ivBack);
        // Cannot be null here, because TextUtils.isEmpty returned false above.
        Intrinsics.checkNotNull(stringExtra);
        WebActivityBinding binding3 = binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.webView.loadUrl(stringExtra);
        WebActivityBinding binding4 = binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        WebChromeHandler chromeClient = new WebChromeHandler(this);
        binding4.webView.setWebChromeClient(chromeClient);
        WebActivityBinding binding5 = binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        WebViewHandler viewClient = new WebViewHandler(this);
        binding5.webView.setWebViewClient(viewClient);
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new WebBackCallback(this));
    }
}
