/*
 * Applies an item matcher to the item view at an adapter position. BoundedMatcher limits it to
 * RecyclerView instances.
 */
package im.arena.basetest.matcher

import android.view.View
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.matcher.BoundedMatcher
import org.hamcrest.Description
import org.hamcrest.Matcher

object RecyclerViewMatcher {
    fun atPosition(position: Int, @NonNull itemMatcher: Matcher<View>): Matcher<View> {
        return object : BoundedMatcher<View, RecyclerView>(RecyclerView::class.java) {

            override fun describeTo(description: Description) {
                description.appendText("has item at position $position: ")
                itemMatcher.describeTo(description)
            }

            override fun matchesSafely(view: RecyclerView): Boolean {
                // When no view holder is laid out for the position, for example an off-screen
                // item, this gives null and the match is false.
                return view.findViewHolderForAdapterPosition(position)
                    ?.let { viewHolder -> itemMatcher.matches(viewHolder.itemView) }
                    ?: false
            }
        }
    }
}
