/*
 * Supplies a File for a stored path, building a new File object on each getFile call.
 */
package app.media;

import java.io.File;

public final class PathFileProvider implements FileSource {

    public final String path;

    public PathFileProvider(String path) {
        this.path = path;
    }

    @Override
    public File getFile() {
        return new File(path);
    }
}
