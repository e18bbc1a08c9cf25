package app.media;

/**
 * Attributes read by ColorPickerView: index 0 is its initial display colour (android:color).
 */
public final class ColorPickerStyleable {
    public static final int[] ATTRS = {android.R.attr.color};

    private ColorPickerStyleable() {
    }
}
