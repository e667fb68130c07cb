/*
 * An Espresso ViewAssertion that checks a RecyclerView's adapter item count against a Hamcrest
 * matcher; the Int constructor wraps an exact count in is().
 */
package im.arena.basetest.matcher

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.ViewAssertion
import androidx.test.espresso.matcher.ViewMatchers.assertThat
import org.hamcrest.Matcher
import org.hamcrest.Matchers.`is`

class RecyclerViewItemCountAssertion constructor(
    private val matcher: Matcher<Int>
) : ViewAssertion {

    constructor(expectedCount: Int) : this(`is`(expectedCount))

    override fun check(view: View?, noViewFoundException: NoMatchingViewException?) {
        // Rethrowing keeps Espresso's own report when the view was not found.
        if (noViewFoundException != null) {
            throw noViewFoundException
        } else {
            val recyclerView = view as RecyclerView
            val adapter = recyclerView.adapter
            // With no adapter, itemCount is null, which an is(n) matcher rejects.
            assertThat(adapter?.itemCount, matcher)
        }
    }
}
