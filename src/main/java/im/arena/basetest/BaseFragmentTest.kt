/*
 * Base for tests of one Fragment type, which runs FragmentTestRule and exposes instrumentation
 * handles.
 */
package im.arena.basetest

import android.app.Instrumentation
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry

import im.arena.basetest.rule.FragmentTestRule

import org.junit.Rule

abstract class BaseFragmentTest<T: Fragment>(fragmentClass: Class<T>): BaseInstrumentedTest() {

    @Rule
    @JvmField
    val fragmentTestRule = FragmentTestRule(fragmentClass)

    /**
     * Comes from the registry's instrumentation, the same object stored in the next field.
     */
    val targetContext: Context = InstrumentationRegistry.getInstrumentation().targetContext

    val instrumentation: Instrumentation = InstrumentationRegistry.getInstrumentation()

}
