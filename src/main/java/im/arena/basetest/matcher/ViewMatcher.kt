/*
 * Supplies Espresso matchers and an assertion for a view's background and presence. The colour
 * matcher compares against the ColorDrawable colour and saves a failure message for describeTo to
 * report. The resource matcher loads the expected drawable from the view's own context and leaves
 * the pixel comparison to BitmapMatcher.
 */
package im.arena.basetest.matcher

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.test.espresso.ViewAssertion
import androidx.test.espresso.assertion.ViewAssertions
import androidx.test.espresso.matcher.BoundedMatcher
import org.hamcrest.CoreMatchers
import org.hamcrest.Description
import org.hamcrest.Matcher

object ViewMatcher {

    fun withBackgroundColor(@ColorInt color: Int): Matcher<View> {
        return object : BoundedMatcher<View, View>(View::class.java) {
            /**
             * Set by each matchesSafely call so that describeTo can report the last mismatch.
             */
            private var failedMessage: String? = null

            override fun matchesSafely(view: View): Boolean {
                // The cast needs the background to be a ColorDrawable; any other drawable, or no
                // background at all, throws instead of returning false.
                val matchBackgroundColor = color == (view.background as ColorDrawable).color

                // On a mismatch this records the actual background and the expected colour int; on
                // a match it is reset to empty.
                failedMessage = when {
                    !matchBackgroundColor -> "view background color  ${view.background} is different than expected $color"
                    else -> ""
                }
                return matchBackgroundColor
            }

            override fun describeTo(description: Description) {
                description.appendText(failedMessage)
            }
        }
    }

    fun withBackground(@DrawableRes resourceId: Int): Matcher<View> = object : BoundedMatcher<View, View>(
        View::class.java) {
        override fun matchesSafely(view: View): Boolean {
            // If the resource does not resolve to a drawable, the view does not match.
            val expectedDrawable = AppCompatResources.getDrawable(view.context, resourceId) ?: return false
            return BitmapMatcher.isSameDrawableBitmap(view.background, expectedDrawable)
        }

        override fun describeTo(description: Description) {
            description.appendText("with drawable from resource id: $resourceId")
        }
    }

    fun existsInHierarchy(): ViewAssertion {
        // anything() accepts every view, so this assertion passes just when the view was found.
        return ViewAssertions.matches(CoreMatchers.anything())
    }

}
