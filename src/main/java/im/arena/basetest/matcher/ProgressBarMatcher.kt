/*
 * Offers two matchers for progress views. One compares a view's background with a drawable
 * resource, and the other compares ProgressBar.progress with an exact value. Each stores a message
 * from its latest matchesSafely call in a field that describeTo prints. Unlike the button matcher,
 * the background matcher accepts any View and loads the drawable from the target's own context.
 */
package im.arena.basetest.matcher

import android.view.View
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

object ProgressBarMatcher {
    fun withBackground(@DrawableRes resourceId: Int): Matcher<View> {
        return object: TypeSafeMatcher<View>() {
            private var failedMessage: String? = null

            override fun matchesSafely(target: View): Boolean {
                // When the drawable cannot be loaded, the safe call gives null, which becomes
                // false below with no message set.
                val backgroundMatches =
                    ContextCompat.getDrawable(target.context, resourceId)
                        ?.let { expectedDrawable ->
                            BitmapMatcher.isSameDrawableBitmap(target.background, expectedDrawable).also {
                                failedMessage = if (!it) "background resource  ${target.background} " +
                                        "is different than expected $expectedDrawable"
                                else ""
                            }
                        }

                return backgroundMatches ?: false
            }

            override fun describeTo(description: Description) {
                description.appendText(failedMessage)
            }
        }
    }

    fun hasProgress(progress: Int): Matcher<View?> {
        return object : TypeSafeMatcher<View?>() {
            private var errorMessage: String? = null

            override fun matchesSafely(item: View?): Boolean {
                // Only ProgressBar items are supported; the cast throws for anything else instead
                // of returning false.
                val progressbar = item as ProgressBar
                // The match must be exact. For example, expecting 50 against a bar at 49 fails
                // with "Expected value (50) doesn't match with current one (49)".
                val hasExpectedProgress = progress == progressbar.progress
                errorMessage = if (!hasExpectedProgress)
                    "Expected value ($progress) doesn't match with current one (${progressbar.progress})" else ""

                return hasExpectedProgress
            }

            override fun describeTo(description: Description) {
                description.appendText(errorMessage)
            }
        }
    }

}
