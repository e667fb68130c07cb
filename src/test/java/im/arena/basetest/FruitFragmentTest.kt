/*
 * Builds a small fragment in code, with a header text above a three-row list, and drives it
 * through the list helpers of the matcher package. FruitFragment records each row or button click
 * in clicks. FruitFragmentTest launches it before every test, then checks the item count, row
 * contents and clicks by adapter position. The BySibling calls also name the header text, and an
 * unknown text must fail with NoMatchingViewException.
 */
package im.arena.basetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.hasDescendant
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import androidx.test.espresso.matcher.ViewMatchers.withText

import im.arena.basetest.matcher.checkItemList
import im.arena.basetest.matcher.checkItemListTextBySibling
import im.arena.basetest.matcher.checkItemText
import im.arena.basetest.matcher.checkListCount
import im.arena.basetest.matcher.checkListCountBySibling
import im.arena.basetest.matcher.clickItemList
import im.arena.basetest.matcher.clickViewInsideList

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A list of fruits below the text "Fruits"; each row holds the fruit's name and a button.
 */
class FruitFragment : Fragment() {

    /**
     * Click log in click order, as "row N" or "button N" with the adapter position; the test
     * compares it whole, so the order matters.
     */
    val clicks = mutableListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The first row comes from a string resource, so checkItemText can be tried with
        // stringRes; three rows give the count of 3 used by the tests.
        val fruits = listOf(getString(android.R.string.ok), "Apple", "Banana")
        val list = RecyclerView(requireContext()).apply {
            // Every list helper in the test is given this id.
            id = android.R.id.list
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = fruits.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(LinearLayout(context).apply {
                        // Rows span the list's width and wrap their height.
                        layoutParams = RecyclerView.LayoutParams(MATCH, ViewGroup.LayoutParams.WRAP_CONTENT)
                        addView(TextView(context))
                        // The button's id lets clickViewInsideList reach it inside a row; the
                        // TextView has no id and is found at child index 0 when binding.
                        addView(Button(context).apply { id = android.R.id.button1 })
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val row = holder.itemView as ViewGroup
                    (row.getChildAt(0) as TextView).text = fruits[position]
                    // Listeners are set on each bind with the bound position, so a recycled row
                    // reports its current position.
                    row.setOnClickListener { clicks += "row $position" }
                    row.getChildAt(1).setOnClickListener { clicks += "button $position" }
                }
            }
        }
        // The header sits above the list in a vertical layout; its text is the sibling the
        // BySibling helpers are given.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Fruits" })
            addView(list, MATCH, MATCH)
        }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }

}

@RunWith(RobolectricTestRunner::class)
class FruitFragmentTest : BaseFragmentTest<FruitFragment>(FruitFragment::class.java) {

    /**
     * Id of the RecyclerView built in onCreateView.
     */
    private val list = android.R.id.list

    @Before
    override fun before() {
        super.before()
        // Launching here means every test starts with the fragment already shown.
        fragmentTestRule.launchActivity(null)
    }

    @Test
    fun launchingPutsTheFragmentIntoTheContainer() {
        onView(withText("Fruits")).check(matches(isDisplayed()))
        val fragmentManager = fragmentTestRule.activity.supportFragmentManager
        // The fragment must sit in the test activity's container, not just be attached.
        assertTrue(fragmentManager.findFragmentById(R.id.activity_test_container) is FruitFragment)
    }

    @Test
    fun countsTheAdapterItems() {
        checkListCount(list, 3)
        checkListCountBySibling(list, "Fruits", 3)
        // A wrong count fails as an AssertionError, while an unknown sibling text fails earlier
        // with NoMatchingViewException because no view matches.
        assertThrows(AssertionError::class.java) { checkListCount(list, 4) }
        assertThrows(NoMatchingViewException::class.java) { checkListCountBySibling(list, "Vegetables", 3) }
    }

    @Test
    fun checksTheItemsAtPositions() {
        // Position 0 holds the text of android.R.string.ok, so it is checked through stringRes.
        checkItemText(list, 0, stringRes = android.R.string.ok)
        checkItemText(list, 1, "Apple")
        checkItemList(list, 2, hasDescendant(withText("Banana")))
        checkItemListTextBySibling(list, 1, "Fruits", "Apple")
        // Row 1 holds Apple, so expecting Banana there must fail.
        assertThrows(AssertionError::class.java) { checkItemText(list, 1, "Banana") }
    }

    @Test
    fun clicksTheItemAndTheViewInsideIt() {
        clickItemList(list, 1)
        clickViewInsideList(list, 2, android.R.id.button1)
        // single() also requires that the activity holds exactly one fragment.
        val fragment = fragmentTestRule.activity.supportFragmentManager.fragments.single() as FruitFragment
        // A row click and a button click must log exactly these two entries in this order; the
        // button click is not logged as a row click too.
        assertEquals(listOf("row 1", "button 2"), fragment.clicks)
    }

}
