/*
 * Serialized form of an enum entries list that stores only the enum class, taken from the array's
 * component type.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EnumSerializationProxy implements Serializable {
    private static final long serialVersionUID = 0;
    public final Class enumClass;

    static {
        new EnumProxyCompanion(null);
    }

    public EnumSerializationProxy(Enum<?>[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        Class componentType = entries.getClass().getComponentType();
        Intrinsics.checkNotNull(componentType);
        this.enumClass = componentType;
    }

    /**
     * Serialization calls this after reading, replacing the proxy with an EnumEntriesList built
     * from the class's current constants.
     */
    private final Object readResolve() {
        Object[] enumConstants = this.enumClass.getEnumConstants();
        Intrinsics.checkNotNullExpressionValue(enumConstants, "getEnumConstants(...)");
        return new EnumEntriesList((Enum[]) enumConstants);
    }
}
