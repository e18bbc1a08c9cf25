/*
 * Supplies a Gson adapter only for java.sql.Timestamp, built over the context's Date adapter. Any
 * other type gets null, so another factory can handle it.
 */
package app.media;

import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapterFactory implements AdapterFactory {
    @Override // app.media.AdapterFactory
    public final TypeAdapter create(GsonContext gsonContext, TypeToken typeToken) {
        if (typeToken.rawType == Timestamp.class) {
            gsonContext.getClass();
            return new TimestampAdapter(gsonContext.getAdapter(TypeToken.get(Date.class)), null);
        }
        return null;
    }
}
