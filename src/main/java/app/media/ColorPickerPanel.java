package app.media;

import vip.qnjx.v.widget.ColorPickerView;

/**
 * The colour picker's pair of controls: the hue slider tells this panel a new hue, which becomes
 * the display colour of the saturation/brightness area (picker).
 */
public final class ColorPickerPanel implements Tagged {
    public final ColorPickerView picker;

    public ColorPickerPanel(ColorPickerView picker) {
        this.picker = picker;
    }
}
