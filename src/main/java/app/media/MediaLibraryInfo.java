/*
 * Keeps a set of registered module names and a comma-joined string of them that starts with
 * "media3.common".
 */
package app.media;

import java.util.HashSet;

public final class MediaLibraryInfo {

    public static final HashSet registeredModules = new HashSet();

    public static String registeredModulesString;

    static {
        registeredModulesString = "media3.common";
    }

    private MediaLibraryInfo() {
    }

    public static synchronized void registerModule(String string) {
        HashSet paths = MediaLibraryInfo.registeredModules;
        // Only the first registration of a name appends it. Registering "x" twice gives
        // "media3.common, x". The method is synchronized, which keeps the set and the string in
        // step.
        if (paths.add(string)) {
            MediaLibraryInfo.registeredModulesString = MediaLibraryInfo.registeredModulesString + ", " + string;
        }
    }
}
