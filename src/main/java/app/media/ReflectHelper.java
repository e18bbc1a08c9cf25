package app.media;

import java.lang.reflect.Field;

/**
 * Small reflection helpers: read a field by name up the class chain, make an instance through the
 * no-argument constructor.
 */
public final class ReflectHelper {
    public static final ReflectHelper INSTANCE = new ReflectHelper();

    private ReflectHelper() {
    }

    /**
     * The named field's value on obj, looked up in obj's class and its superclasses; null when no
     * class declares it or it can't be read.
     */
    public static Object getFieldValue(Object obj, String name) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** A new instance of cls made by its no-argument constructor. */
    public static Object newInstance(Class<?> cls) throws ReflectiveOperationException {
        return cls.getDeclaredConstructor().newInstance();
    }
}
