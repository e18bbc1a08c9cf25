/*
 * Static bridges to the platform RemoteInput data-result API. They attach data URIs to an intent,
 * read them back by result key, and set or query the allowed MIME types. Callers pass
 * RemoteInputSpec, which toPlatform converts first.
 */
package app.media;

import android.app.RemoteInput;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.Set;

public final class RemoteInputCompat {
    private RemoteInputCompat() {
    }

    public static void addDataResults(
            RemoteInputSpec remoteInput, Intent intent, Map<String, Uri> results) {
        RemoteInput.addDataResultToIntent(RemoteInputSpec.toPlatform(remoteInput), intent, results);
    }

    public static Set<String> getAllowedDataTypes(Object remoteInputPlatform) {
        // The argument must be a platform RemoteInput; any other object makes the cast throw
        // ClassCastException.
        return ((RemoteInput) remoteInputPlatform).getAllowedDataTypes();
    }

    public static Map<String, Uri> getDataResults(Intent intent, String key) {
        return RemoteInput.getDataResultsFromIntent(intent, key);
    }

    public static RemoteInput.Builder setAllowDataType(
            RemoteInput.Builder remoteInputBuilder, String mimeType, boolean doAllow) {
        return remoteInputBuilder.setAllowDataType(mimeType, doAllow);
    }
}
