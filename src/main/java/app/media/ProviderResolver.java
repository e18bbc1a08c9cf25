/*
 * Finds the content providers that handle an intent, and reads the provider info from a resolve
 * result, by calling PackageManager and ResolveInfo directly.
 */
package app.media;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ProviderResolver extends ProviderQueryHelper {
    @Override
    public final List queryContentProviders(PackageManager packageManager, Intent intent) {
        // Flags of 0 ask for no extra match options.
        return packageManager.queryIntentContentProviders(intent, 0);
    }

    @Override
    public final ProviderInfo getProviderInfo(ResolveInfo resolveInfo) {
        return resolveInfo.providerInfo;
    }
}
