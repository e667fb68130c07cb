/*
 * Launches TestActivity with intent recording, then inflates the given layout and makes it the
 * activity's whole content, exposed as view.
 */
package im.arena.basetest.rule

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.test.espresso.intent.rule.IntentsTestRule
import androidx.test.platform.app.InstrumentationRegistry
import im.arena.basetest.R
import im.arena.basetest.TestActivity

class ViewRule<V : View>(@LayoutRes private val layoutResourceId: Int) : IntentsTestRule<TestActivity>(TestActivity::class.java) {

    lateinit var view: V

    override fun afterActivityLaunched() {
        super.afterActivityLaunched()

        // Inflation and setContentView touch views, so they run on the main thread while the
        // caller waits.
        InstrumentationRegistry.getInstrumentation().runOnMainSync {

            // Passing the container with attachToRoot false gives the root its layout params
            // without adding it to the container.
            view = LayoutInflater.from(activity).inflate(
                layoutResourceId,
                activity.findViewById(R.id.activity_test_container),
                false
            ) as V

            // This replaces the activity's whole content, container included.
            activity.setContentView(view, view.layoutParams)
        }
    }
}
