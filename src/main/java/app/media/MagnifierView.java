package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The magnifier of the image erase editor: shows the picture under the finger with the brush size
 * as a circle in its centre.
 */
public final class MagnifierView extends AppCompatImageView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float paintSize = 55.0f;

    public MagnifierView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        setBackgroundColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.RED);
    }

    public final void setPaintSize(float size) {
        this.paintSize = size;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, paintSize / 2.0f, paint);
    }
}
