/*
 * Holds a reflected Field and makes it accessible as soon as it is wrapped; the marker constructor
 * only delegates.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.reflect.Field;

public final class ReflectField {
    public final Field field;

    private ReflectField(Field field) {
        this.field = field;
        field.setAccessible(true);
    }
    public ReflectField(Field field, DefaultConstructorMarker marker) {
        this(field);
    }
}
