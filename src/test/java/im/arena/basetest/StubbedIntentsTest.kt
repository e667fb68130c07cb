/*
 * Launches the test activity through the intents rule, fires an intent that a stub answers, and
 * checks both the result that reaches the caller and which intents were recorded.
 */
package im.arena.basetest

import android.app.Activity
import android.content.Intent
import android.os.Looper

import androidx.activity.result.contract.ActivityResultContracts
import androidx.test.espresso.intent.Intents.intended
import androidx.test.espresso.intent.Intents.intending
import androidx.test.espresso.intent.matcher.IntentMatchers.hasAction

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StubbedIntentsTest : BaseActivityTest<TestActivity>(TestActivity::class.java) {

    @Test
    fun answersAStubbedIntentWithTheCannedResult() {
        val activity = intentsTestRule.launchActivity(null)
        // Stubbing before the launch below makes the PICK intent get the canned activityResult,
        // which must carry RESULT_OK.
        intending(hasAction(PICK)).respondWith(activityResult)
        // Starts at RESULT_CANCELED so the check fails if the callback never runs.
        var resultCode = Activity.RESULT_CANCELED
        activity.activityResultRegistry
            .register("pick", ActivityResultContracts.StartActivityForResult()) { resultCode = it.resultCode }
            .launch(Intent(PICK))
        // The result is delivered on the main looper, so pending work is drained before checking
        // it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, resultCode)
        intended(hasAction(PICK))
        // intended must fail for an action that was never sent.
        assertThrows(AssertionError::class.java) { intended(hasAction("im.arena.basetest.NEVER_SENT")) }
    }

    private companion object {
        const val PICK = "im.arena.basetest.PICK"
    }

}
