/*
 * Base for tests of a view of type V, built by ViewRule from the given layout resource.
 */
package im.arena.basetest

import android.app.Instrumentation
import android.content.Context
import android.view.View

import androidx.annotation.LayoutRes
import androidx.test.platform.app.InstrumentationRegistry

import im.arena.basetest.rule.ViewRule

import org.junit.Rule

abstract class BaseViewTest<V: View>(@LayoutRes layoutResourceId: Int): BaseInstrumentedTest() {

    @Rule
    @JvmField
    val viewRule = ViewRule<V>(layoutResourceId)

    val instrumentation: Instrumentation = InstrumentationRegistry.getInstrumentation()
    /**
     * The app under test's context, not the test package's context.
     */
    val targetContext: Context = instrumentation.targetContext

}
