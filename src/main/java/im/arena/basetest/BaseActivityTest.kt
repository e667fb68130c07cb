/*
 * Base for Espresso tests of one AppCompatActivity type, with intent recording through
 * IntentsTestRule plus shared instrumentation handles.
 */
package im.arena.basetest

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.test.espresso.intent.rule.IntentsTestRule
import androidx.test.platform.app.InstrumentationRegistry

import org.junit.Rule

abstract class BaseActivityTest<A: AppCompatActivity>(activityClass: Class<A>): BaseInstrumentedTest() {

    /**
     * The two false arguments turn off initial touch mode and automatic launch, so each test must
     * start the activity itself.
     */
    @Rule
    @JvmField
    val intentsTestRule = IntentsTestRule(activityClass, false, false)

    /**
     * A RESULT_OK result carrying an empty Intent.
     */
    val activityResult = Instrumentation.ActivityResult(Activity.RESULT_OK, Intent())

    val instrumentation: Instrumentation = InstrumentationRegistry.getInstrumentation()
    val targetContext: Context = instrumentation.targetContext

}
