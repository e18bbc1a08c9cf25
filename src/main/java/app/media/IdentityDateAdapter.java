/*
 * Date adapter whose a returns the same Date it receives, including null, with no conversion.
 */
package app.media;

import java.util.Date;

import app.media.vo0;

public final class IdentityDateAdapter extends vo0 {
    public IdentityDateAdapter(Class type) {
        super(type);
    }

    @Override
    public final Date a(Date date) {
        return date;
    }
}
