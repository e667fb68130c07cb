/*
 * Builds a view matcher that passes only when the view is an AppCompatButton whose background
 * matches a drawable resource loaded from the application context. The reason for the latest
 * failure is kept in a field that describeTo prints, so the description reflects the last
 * matchesSafely call.
 */
package im.arena.basetest.matcher

import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

object ButtonMatcher {
    fun withBackground(@DrawableRes resourceId: Int): Matcher<View> {
        return object: TypeSafeMatcher<View>() {
            private var failedMessage: String? = null

            override fun matchesSafely(target: View): Boolean {
                // Any view that is not an AppCompatButton fails before any drawable is loaded.
                if (target !is AppCompatButton) {
                    failedMessage = "view is not extends button"
                    return false
                }
                val expectedDrawable =
                    ContextCompat.getDrawable(ApplicationProvider.getApplicationContext(), resourceId)
                        ?: run {
                            failedMessage = "expected drawable is null"
                            return false
                        }
                // The comparison is left to isSameDrawableBitmap, and a match clears the stored
                // message.
                return BitmapMatcher.isSameDrawableBitmap(target.background, expectedDrawable).also {
                    failedMessage = if (!it) "background resource ${target.background} is different than expected $expectedDrawable"
                    else ""
                }
            }

            override fun describeTo(description: Description) {
                description.appendText(failedMessage)
            }
        }
    }

}
