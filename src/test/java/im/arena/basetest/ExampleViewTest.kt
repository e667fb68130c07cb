/*
 * Checks that the view test base shows android.R.layout.simple_list_item_1 in its activity and
 * that Espresso finds that view carrying a background set on it directly.
 */
package im.arena.basetest

import android.graphics.Color
import android.widget.TextView

import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import androidx.test.espresso.matcher.ViewMatchers.withId

import im.arena.basetest.matcher.ViewMatcher

import org.hamcrest.Matchers.allOf
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExampleViewTest : BaseViewTest<TextView>(android.R.layout.simple_list_item_1) {

    @Test
    fun showsTheLayoutInTestActivity() {
        // The rule's view must be the very instance found in the activity under text1, so changes
        // made through it reach the screen.
        assertSame(viewRule.view, viewRule.activity.findViewById(android.R.id.text1))
        viewRule.view.setBackgroundColor(Color.RED)
        // Both matchers must hold: the view is displayed and its background is the red set just
        // above.
        onView(withId(android.R.id.text1))
            .check(matches(allOf(isDisplayed(), ViewMatcher.withBackgroundColor(Color.RED))))
    }

}
