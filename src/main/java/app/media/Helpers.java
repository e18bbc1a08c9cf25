/*
 * Static helpers shared across the app: string and StringBuilder concatenation, filling a map with
 * four boxed ints, warning logs built from a tag plus a value, and a typed registry lookup with
 * null checks. It also supplies one-element iterators of coroutine service implementations and
 * small arithmetic for scaling and hashing.
 */
package app.media;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

public abstract class Helpers {

    /**
     * host.getClass() forces a NullPointerException on a null host; key is used only as the
     * parameter name in the registry null check, and error is the message if no entry exists for
     * type.
     */
    public static Object lookupService(Object host, Map registry, String key, Class type, String error) {
        host.getClass();
        Intrinsics.checkNotNullParameter(registry, key);
        Object service = registry.get(type);
        Intrinsics.checkNotNull(service, error);
        return service;
    }

    /**
     * Adds a space and the RecyclerView's toString to the builder and returns the whole text.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView);
        return sb.toString();
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatWithObject(String prefix, Object value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static String concatTriple(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatWithValue(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendPair(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilderFrom(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderTriple(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * The tag is the resolved color int, boxed, not the resource id.
     */
    public static ActivityAbstractWatermarkBinding setViewColorTag(AbstractWatermarkActivity activity, int colorRes, View view) {
        view.setTag(Integer.valueOf(activity.getColor(colorRes)));
        return activity.getBinding();
    }

    /**
     * Each int is autoboxed; a repeated key keeps the later value.
     */
    public static void putFourEntries(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    /**
     * The tag plus the code becomes the message, and suffix is passed as the first argument to
     * LogUtils.warn.
     */
    public static void reportCodedMessage(String tag, int code, String suffix) {
        LogUtils.warn(suffix, new StringBuilder(tag).append(code).toString());
    }

    public static void reportMessage(String tag, String message, String suffix) {
        LogUtils.warn(suffix, new StringBuilder(tag).append(message).toString());
    }

    public static void appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static String concatStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /**
     * Returns a fixed one-element list instead of scanning for services; any failure while
     * building it is rethrown as ServiceConfigurationError, the error type ServiceLoader uses.
     */
    public static Iterator loadExceptionPreHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * Example: value 10, offset 2, scale 3, bias 1 gives (10-2)*3+1 = 25.
     */
    public static float scaleOffset(float value, float offset, float scale, float bias) {
        return (value - offset) * scale + bias;
    }

    /**
     * Example: "a" hashes to 97, so value 3 and multiplier 31 give (97+3)*31 = 3100; large values
     * wrap around in int arithmetic.
     */
    public static int hashCombine(String str, int value, int multiplier) {
        return (str.hashCode() + value) * multiplier;
    }

    public static void noOp1() {
    }

    public static void noOp2() {
    }

    public static void noOp3() {
    }

    public static void noOp4() {
    }

    public static void noOp5() {
    }

    public static void throwClassCast(Object obj) {
        throw new ClassCastException();
    }

    public static void checkNullParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }
}
