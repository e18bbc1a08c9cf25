/*
 * The public constructor accepts an mo0 argument only to delegate to the private no-argument
 * constructor.
 */
package app.media;

import app.media.mo0;

public final class PrivateCtorHolder {
    public PrivateCtorHolder(mo0 marker) {
        this();
    }

    private PrivateCtorHolder() {
    }
}
