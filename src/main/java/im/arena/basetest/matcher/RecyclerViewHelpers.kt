/*
 * Top-level helpers that wrap common Espresso steps on a RecyclerView found by id: asserting the
 * item count, checking an item's content at a position, and clicking an item or a view inside it.
 * Content checks scroll to the position first and then match through
 * RecyclerViewMatcher.atPosition, which only sees view holders that are laid out, so the scroll
 * must come first. The BySibling variants narrow the lookup to a RecyclerView that has a sibling
 * showing the given text, which tells apart lists sharing an id.
 */
package im.arena.basetest.matcher

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.action.ViewActions.click
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.contrib.RecyclerViewActions.actionOnItemAtPosition
import androidx.test.espresso.contrib.RecyclerViewActions.scrollToPosition
import androidx.test.espresso.matcher.ViewMatchers.hasDescendant
import androidx.test.espresso.matcher.ViewMatchers.hasSibling
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withText
import org.hamcrest.Matcher
import org.hamcrest.Matchers.allOf

fun checkListCount(
    @IdRes recyclerViewId: Int,
    itemsCount: Int
) =
    onView(withId(recyclerViewId))
        .check(RecyclerViewItemCountAssertion(itemsCount))

/**
 * Any stringRes other than Int.MIN_VALUE takes precedence over text. Otherwise text is matched
 * literally against some descendant of the item view.
 */
fun checkItemText(
    @IdRes recyclerViewId: Int,
    position: Int,
    text: String = "",
    @StringRes stringRes: Int = Int.MIN_VALUE
) {
    (if (stringRes != Int.MIN_VALUE) withText(stringRes) else withText(text))
        .let { item -> onView(withId(recyclerViewId)) to item }
        .let { (recyclerView, item) ->
            recyclerView
                .perform(scrollToPosition<RecyclerView.ViewHolder>(position))
                .check(matches(RecyclerViewMatcher.atPosition(position, hasDescendant(item))))
        }
}

/**
 * The caller's matcher is applied to the item view itself, not wrapped in hasDescendant as in
 * checkItemText.
 */
fun checkItemList(
    @IdRes recyclerViewId: Int,
    position: Int,
    matcher: Matcher<View>
) {
    onView(withId(recyclerViewId))
        .perform(scrollToPosition<RecyclerView.ViewHolder>(position))
        .check(matches(RecyclerViewMatcher.atPosition(position, matcher)))
}

fun checkItemListTextBySibling(
    @IdRes recyclerViewId: Int,
    position: Int,
    siblingText: String,
    text: String = "",
    @StringRes stringRes: Int = Int.MIN_VALUE
) {
    (if (stringRes != Int.MIN_VALUE) withText(stringRes) else withText(text))
        .let { item -> onView(allOf(withId(recyclerViewId), hasSibling(withText(siblingText)))) to item }
        .let { (recyclerView, item) ->
            recyclerView
                .perform(scrollToPosition<RecyclerView.ViewHolder>(position))
                .check(matches(RecyclerViewMatcher.atPosition(position, hasDescendant(item))))
        }
}

fun checkListCountBySibling(
    @IdRes recyclerViewId: Int,
    siblingText: String,
    itemsCount: Int
) =
    onView(
        allOf(
            withId(recyclerViewId),
            hasSibling(withText(siblingText))
        ))
        .check(RecyclerViewItemCountAssertion(itemsCount))

/**
 * actionOnItemAtPosition scrolls to the item and clicks its root view.
 */
fun clickItemList(
    @IdRes recyclerViewId: Int,
    position: Int
) =
    onView(withId(recyclerViewId))
        .perform(actionOnItemAtPosition<RecyclerView.ViewHolder>(position, click()))

/**
 * Clicks a child of the item, looked up by viewId, instead of the item's root.
 */
fun clickViewInsideList(
    @IdRes recyclerViewId: Int,
    position: Int,
    @IdRes viewId: Int
) =
    onView(withId(recyclerViewId))
        .perform(
            actionOnItemAtPosition<RecyclerView.ViewHolder>(
                position,
                object : ViewAction {
                    // Reuses click's constraints, so the item view must meet them before perform
                    // runs.
                    override fun getConstraints() = click().constraints
                    override fun getDescription() = "click view $viewId inside the item"
                    // The child is looked up inside this item's view, so the click hits this row's
                    // copy of viewId and not another row's.
                    override fun perform(uiController: UiController, view: View) =
                        click().perform(uiController, view.findViewById(viewId))
                }
            ))
