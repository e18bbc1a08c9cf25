/*
 * Holds browser-wide defaults and reads the stored user agent from MMKV. The static initializer
 * builds a default search engine and a default UserAgent from string resources and the WebView
 * system user agent. Because of this, ApplicationHolder's application must be available before the
 * class loads. getUserAgent returns the stored choice or falls back to that default.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.webkit.WebSettings;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;

import vip.qnjx.v.R;

public final class BrowserSettings {
    public static final BrowserSettings INSTANCE = new BrowserSettings();

    /**
     * The MMKV instance is created on first access through MmkvInitializer and shared after that.
     */
    public static final Lazy mmkvHolder = LazyKt.lazy(MmkvInitializer.INSTANCE);

    public static MMKV getMmkv() {
        Object value = mmkvHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MMKV) value;
    }

    public static final UserAgent defaultUserAgent;

    public static final SearchEngine baiduSearchEngine;

    private BrowserSettings() {
    }

    static {
        ApplicationHolder.Companion.getClass();
        String baiduName = ApplicationHolder.getApplication().getString(R.string.rb_settings_baidu);
        Intrinsics.checkNotNullExpressionValue(baiduName, "getString(...)");
        baiduSearchEngine = new SearchEngine(baiduName, "https://m.baidu.com/s?word=");
        String defaultName = ApplicationHolder.getApplication().getString(R.string.rb_settings_ua_android_default);
        Intrinsics.checkNotNullExpressionValue(defaultName, "getString(...)");
        String systemUserAgent = WebSettings.getDefaultUserAgent(ApplicationHolder.getApplication());
        Intrinsics.checkNotNullExpressionValue(systemUserAgent, "getDefaultUserAgent(...)");
        defaultUserAgent = new UserAgent(defaultName, systemUserAgent);
    }

    public static UserAgent getUserAgent() {
        // The string stored under USER_AGENT is passed, together with UserAgent.class, to
        // ServiceLocator's get. A null result selects defaultUserAgent.
        String storedJson = getMmkv().decodeString("USER_AGENT");
        UserAgent storedUserAgent = (UserAgent) ServiceLocator.getInstance().get(UserAgent.class, storedJson);
        return storedUserAgent == null ? defaultUserAgent : storedUserAgent;
    }
}
