/*
 * Builds and walks chains of Intents linked through the "sub_intent_key" extra. putSubIntent hangs
 * a new link off the last one in the chain. Both tryStart methods launch the head and, while
 * starting throws, fall back to the next link.
 */
package app.media;

import android.content.Intent;

public final class IntentChainUtil {
    public static Intent putSubIntent(Intent intent, Intent subIntent) {
        // A null head with a non-null link returns the link as the chain, and a null link leaves
        // the chain unchanged, so two nulls give null.
        if (intent == null && subIntent != null) {
            return subIntent;
        }
        if (subIntent == null) {
            return intent;
        }
        getRootSubIntent(intent).putExtra("sub_intent_key", subIntent);
        return intent;
    }

    public static Intent getRootSubIntent(Intent intent) {
        Intent subIntent = getSubIntent(intent);
        return subIntent != null ? getRootSubIntent(subIntent) : intent;
    }

    public static Intent getSubIntent(Intent intent) {
        // Newer platform versions read the link through ParcelableCompat, older ones through the
        // untyped getParcelableExtra.
        return PlatformVersion.isNewApi() ? (Intent) ParcelableCompat.readSubIntent(intent)
                : (Intent) intent.getParcelableExtra("sub_intent_key");
    }

    public static boolean tryStart(IntentStarter intentStarter, Intent intent) {
        try {
            intentStarter.start(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Intent subIntent = getSubIntent(intent);
            if (subIntent == null) {
                return false;
            }
            // Exceptions are printed and swallowed; the result is false only when the chain runs
            // out with nothing started.
            return tryStart(intentStarter, subIntent);
        }
    }

    public static boolean tryStartForResult(IntentStarterForResult intentStarter, Intent intent, int requestCode) {
        try {
            intentStarter.startForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Intent subIntent = getSubIntent(intent);
            if (subIntent == null) {
                return false;
            }
            return tryStartForResult(intentStarter, subIntent, requestCode);
        }
    }
}
