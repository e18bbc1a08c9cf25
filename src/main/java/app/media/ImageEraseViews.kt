package app.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws the view into a new bitmap of its size.
 */
fun View.captureBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * Whether the point lies over this view when the view's left-top corner is at offset (used to move
 * the magnifier away from the finger).
 */
fun View.magnetic2point(point: Pair<Float, Float>, offset: Pair<Float, Float>): Boolean {
    val x = point.first - offset.first
    val y = point.second - offset.second
    return x >= 0f && x <= width && y >= 0f && y <= height
}
