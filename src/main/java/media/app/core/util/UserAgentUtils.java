package media.app.core.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The user agent the old downloads and players send: the system WebView's.
 */
public final class UserAgentUtils {

    private UserAgentUtils() {
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
