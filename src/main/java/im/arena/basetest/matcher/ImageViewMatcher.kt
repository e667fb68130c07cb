/*
 * Provides matchers that pass when a view is an AppCompatImageView whose drawable matches an
 * expected drawable, optionally tinted first. The resource-id overloads load the drawable from the
 * application context and forward to the Drawable overloads. withDrawable forwards to
 * withDrawableTinted with Int.MIN_VALUE, so every path ends in the same TypeSafeMatcher. The tint
 * and the null check are applied on each match call rather than when the matcher is built.
 */
package im.arena.basetest.matcher

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

object ImageViewMatcher {
    /**
     * A resource that resolves to null is passed on as is, giving a matcher that never matches.
     */
    fun withDrawable(
        @DrawableRes resourceId: Int
    ) =
        ContextCompat.getDrawable(ApplicationProvider.getApplicationContext(), resourceId)
            .let { expectedDrawable -> withDrawable(expectedDrawable) }

    // Int.MIN_VALUE as color means the drawable is compared without tint
    fun withDrawable(expectedDrawable: Drawable?) = withDrawableTinted(expectedDrawable, Int.MIN_VALUE)

    fun withDrawableTinted(
        @DrawableRes resourceId: Int,
        @ColorRes color: Int
    ) =
        ContextCompat.getDrawable(ApplicationProvider.getApplicationContext(), resourceId)
            .let { expectedDrawable -> withDrawableTinted(expectedDrawable, color) }

    /**
     * color is a color resource id that is resolved when matching, not a color value. For example,
     * withDrawableTinted(drawable, R.color.y) tints with the value of y, while Int.MIN_VALUE skips
     * tinting.
     */
    fun withDrawableTinted(
        expectedDrawable: Drawable?,
        @ColorRes color: Int
    ): Matcher<View> {
        return object : TypeSafeMatcher<View>() {
            override fun matchesSafely(target: View): Boolean {
                // A view of another type, or a null expected drawable, returns false without
                // comparing.
                if (target is AppCompatImageView && expectedDrawable != null) {
                    // The filter is set again on each match call, on the same expected drawable
                    // instance.
                    if (color != Int.MIN_VALUE) {
                        val porterDuffColor = ContextCompat.getColor(ApplicationProvider.getApplicationContext(), color)
                        // SRC_IN paints every non-transparent pixel with the tint and keeps its
                        // alpha. The drawable is mutated first, so the filter stays off the state it
                        // shares with other drawables of the same resource.
                        expectedDrawable.mutate().colorFilter = PorterDuffColorFilter(porterDuffColor, PorterDuff.Mode.SRC_IN)
                    }
                    return BitmapMatcher.isSameDrawableBitmap(target.drawable, expectedDrawable)
                } else {
                    return false
                }
            }

            /**
             * The description depends only on the expected drawable, not on how the last match
             * went.
             */
            override fun describeTo(description: Description) {
                description.appendText("with drawable: $expectedDrawable")
                description.appendValue(expectedDrawable)
            }
        }
    }

}
