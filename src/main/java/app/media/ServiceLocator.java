package app.media;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON reader and writer of the browser's stored settings (search engine, history).
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    public final Gson gson = new Gson();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The object stored as json, or null for null, empty or unreadable json. */
    public final Object get(Class cls, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return this.gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final String toJson(Object value) {
        return this.gson.toJson(value);
    }

    /** The list stored as json; empty for null, empty or unreadable json. */
    public static ArrayList parseList(Class cls, String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList();
        }
        try {
            ArrayList list = INSTANCE.gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
            return list == null ? new ArrayList() : list;
        } catch (RuntimeException e) {
            return new ArrayList();
        }
    }
}
