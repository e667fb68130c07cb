/*
 * Launches TestActivity with intent recording, then puts a new instance of the given fragment
 * class into its test container.
 */
package im.arena.basetest.rule

import androidx.fragment.app.Fragment
import androidx.test.espresso.intent.rule.IntentsTestRule
import im.arena.basetest.R
import im.arena.basetest.TestActivity

/**
 * The false argument stops the activity from launching by itself, so each test must launch it.
 */
class FragmentTestRule<T : Fragment>(private val fragmentClass: Class<T>) : IntentsTestRule<TestActivity>(
    TestActivity::class.java, true, false) {

    override fun afterActivityLaunched() {
        super.afterActivityLaunched()

        activity.supportFragmentManager.beginTransaction().apply {
            replace(R.id.activity_test_container, fragmentClass.newInstance())
            commitAllowingStateLoss()
        }
    }


}
