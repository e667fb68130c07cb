/*
 * Exercises the drawable and progress matchers on views made in the test activity, asserting that
 * each matches its own state and rejects a near miss. The star on and off drawables give a
 * matching and a differing image, and a red color resource serves the tint case. Views built in
 * code are matched directly with assertThat; only the presence check goes through Espresso.
 */
package im.arena.basetest.matcher

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.matcher.ViewMatchers.withId

import im.arena.basetest.BaseViewTest

import org.hamcrest.MatcherAssert.assertThat
import org.hamcrest.Matchers.not
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawableMatchersTest : BaseViewTest<TextView>(android.R.layout.simple_list_item_1) {

    /**
     * Two framework drawables with different images: on is set on the views, off must never match.
     */
    private val on = android.R.drawable.btn_star_big_on
    private val off = android.R.drawable.btn_star_big_off
    /**
     * Color resource id: withDrawableTinted is given the id, while setColorFilter takes the
     * resolved color.
     */
    private val red = android.R.color.holo_red_dark

    @Test
    fun buttonMatchesItsOwnBackground() {
        val button = AppCompatButton(viewRule.activity).apply { setBackgroundResource(on) }
        assertThat(button, ButtonMatcher.withBackground(on))
        assertThat(button, not(ButtonMatcher.withBackground(off)))
        viewRule.view.setBackgroundResource(on)
        // The same background on a TextView must not match, so ButtonMatcher rejects views that
        // are not buttons.
        assertThat(viewRule.view, not(ButtonMatcher.withBackground(on)))
    }

    @Test
    fun imageViewMatchesItsDrawableTintedOrNot() {
        val image = AppCompatImageView(viewRule.activity).apply { setImageResource(on) }
        assertThat(image, ImageViewMatcher.withDrawable(on))
        // A separately loaded drawable matches too, so the comparison is by image, not by
        // instance.
        assertThat(image, ImageViewMatcher.withDrawable(ContextCompat.getDrawable(viewRule.activity, on)))
        assertThat(image, not(ImageViewMatcher.withDrawable(off)))
        // Before any filter is set, the tinted variant must not match.
        assertThat(image, not(ImageViewMatcher.withDrawableTinted(on, red)))
        // SRC_IN fills the star's shape with red; from here on the tinted variant must match.
        image.setColorFilter(ContextCompat.getColor(viewRule.activity, red), PorterDuff.Mode.SRC_IN)
        assertThat(image, ImageViewMatcher.withDrawableTinted(on, red))
    }

    @Test
    fun progressBarMatchesItsBackgroundAndExactProgress() {
        // The horizontal style gives a bar whose progress value is set and read back.
        val bar = ProgressBar(viewRule.activity, null, android.R.attr.progressBarStyleHorizontal).apply {
            setBackgroundResource(on)
            progress = 50
        }
        assertThat(bar, ProgressBarMatcher.withBackground(on))
        assertThat(bar, not(ProgressBarMatcher.withBackground(off)))
        assertThat(bar, ProgressBarMatcher.hasProgress(50))
        // hasProgress compares exactly, so 49 must not match 50.
        assertThat(bar, not(ProgressBarMatcher.hasProgress(49)))
    }

    @Test
    fun viewMatchesItsBackgroundAndPresence() {
        viewRule.view.setBackgroundColor(Color.RED)
        assertThat(viewRule.view, ViewMatcher.withBackgroundColor(Color.RED))
        assertThat(viewRule.view, not(ViewMatcher.withBackgroundColor(Color.BLUE)))
        // Replacing the color with a drawable resource moves the check to withBackground.
        viewRule.view.setBackgroundResource(on)
        assertThat(viewRule.view, ViewMatcher.withBackground(on))
        assertThat(viewRule.view, not(ViewMatcher.withBackground(off)))
        onView(withId(android.R.id.text1)).check(ViewMatcher.existsInHierarchy())
        // An id absent from the layout must fail with NoMatchingViewException rather than pass.
        assertThrows(NoMatchingViewException::class.java) {
            onView(withId(android.R.id.button1)).check(ViewMatcher.existsInHierarchy())
        }
    }

}
