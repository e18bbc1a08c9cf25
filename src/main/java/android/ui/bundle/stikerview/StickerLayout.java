package android.ui.bundle.stikerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import app.media.ViewSnapshot;
import app.media.WatermarkItem;
import vip.qnjx.v.widget.WatermarkEditor;

/**
 * The sticker layer of the old watermark screen: the program's watermark editor, whose items are
 * dragged, scaled and turned, and removed by the icon on their corner.
 */
public class StickerLayout extends WatermarkEditor {

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves editing: no sticker stays selected, so no frame or icon shows. */
    public void EditCancel() {
        deselectAll(false);
    }

    public void setRemoveRes(int resId) {
        setDeleteIcon(ViewSnapshot.toBitmap(AppCompatResources.getDrawable(getContext(), resId)));
    }

    public void setZoomRoateRes(int resId) {
        setScaleIcon(ViewSnapshot.toBitmap(AppCompatResources.getDrawable(getContext(), resId)));
    }

    /** The bitmap at its own size in the middle of the layer, selected. */
    public void addSticker(Bitmap bitmap) {
        deselectAll(false);
        RectF rect = new RectF((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f,
                (getWidth() + bitmap.getWidth()) / 2f, (getHeight() + bitmap.getHeight()) / 2f);
        getWatermarks().add(new WatermarkItem(bitmap, rect, 0f, 255, true, 2, null));
        getOverlayView().invalidate();
    }
}
