/*
 * Fills an ItemContainer with a fixed sequence from either constructor: a SectionItem built with
 * 2, then a divider, then a SectionItem built with 1.
 */
package app.media;

import android.content.Context;
import android.util.AttributeSet;

public final class ConfiguredLayout extends ItemContainer {

    public ConfiguredLayout() {
        initItems();
    }

    public final void initItems() {
        setOrientation(1);
        addItem(new SectionItem(2));
        addItem(new DividerItem());
        addItem(new SectionItem(1));
    }

    public ConfiguredLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initItems();
    }

}
