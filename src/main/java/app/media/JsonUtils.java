package app.media;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson helpers for the JSON columns of the download tables.
 */
public final class JsonUtils {
    public static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonList(Class<T> clazz, String json) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** A JSON object as a map; null or empty JSON gives an empty map. */
    public static <V> Map<String, V> toMap(Class<V> valueClass, String json) {
        if (json == null || json.isEmpty()) {
            return new LinkedHashMap<>();
        }
        return GSON.fromJson(json, TypeToken.getParameterized(LinkedHashMap.class, String.class, valueClass).getType());
    }

    /** The member as a string; null when it is missing, JSON null or not a plain value. */
    public static String getAsStringSafety(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    /** The member as an array; null when it is missing or not an array. */
    public static JsonArray getAsJsonArraySafety(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || !element.isJsonArray() ? null : element.getAsJsonArray();
    }
}
