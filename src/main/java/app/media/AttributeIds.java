/*
 * Fixed table of integer attribute ids; the private constructor keeps the class from being
 * instantiated.
 */
package app.media;

public final class AttributeIds {

    public static final int[] attributeIds = {
            16843071, 16843072, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759,
            2130968760, 2130968921, 2130968922, 2130968924, 2130968925, 2130968927
    };

    private AttributeIds() {
    }
}
