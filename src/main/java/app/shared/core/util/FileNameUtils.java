package app.shared.core.util;

/**
 * File name parts of the old screens: the extension is what follows the last dot of the last
 * path segment.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** Index of the extension's dot, or -1 when the last segment has none. */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int dot = filename.lastIndexOf('.');
        int separator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        return separator > dot ? -1 : dot;
    }

    /** The extension without its dot; empty when there is none. */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        return index == -1 ? "" : filename.substring(index + 1);
    }

    /** The last path segment without its extension. */
    public static String getBaseName(String filename) {
        if (filename == null) {
            return null;
        }
        String name = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }
}
