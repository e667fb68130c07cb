package im.arena.basetest.matcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Compares drawables by their rendered pixels, so equal images from different instances match.
 */
object BitmapMatcher {
    /**
     * A null actual drawable (a view with no background or image) is no match.
     */
    fun isSameDrawableBitmap(actual: Drawable?, expected: Drawable): Boolean =
        actual != null && render(actual).sameAs(render(expected))

    // At the intrinsic size, or at the bounds where there is none; the bounds are restored after.
    private fun render(drawable: Drawable): Bitmap {
        val bounds = drawable.copyBounds()
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: bounds.width()
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: bounds.height()
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = bounds
        return bitmap
    }
}
