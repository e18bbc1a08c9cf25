package app.media;

import java.io.File;

/**
 * The erased image of a step, kept as a file in the cache; source() is what Glide loads.
 */
public final class EraseSnapshot {
    public final File file;

    public EraseSnapshot(File file) {
        this.file = file;
    }

    public final File source() {
        return this.file;
    }
}
