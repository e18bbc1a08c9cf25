/*
 * Each call builds a new mutable map with one entry: the lower-case key user-agent mapped to a
 * one-item list holding UserAgentUtils' value. Callers may add headers to it because nothing is
 * shared between calls.
 */
package common.app.core.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.app.core.util.UserAgentUtils;

/**
 * Request headers of the old image downloads, in okdownload's header map form.
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    public static Map<String, List<String>> getRequestHeader(Context context) {
        Map<String, List<String>> headers = new HashMap<>();
        List<String> userAgent = new ArrayList<>();
        userAgent.add(UserAgentUtils.getUserAgent(context));
        headers.put("user-agent", userAgent);
        return headers;
    }
}
