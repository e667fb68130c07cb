/*
 * Checks that the instrumented test base registers an Espresso idling resource for its OkHttp
 * client and that no resource stays registered after each test.
 */
package im.arena.basetest

import androidx.test.espresso.IdlingRegistry

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OkHttpIdlingTest : BaseInstrumentedTest() {

    @Test
    fun registersTheIdlingResourceOfTheClient() {
        // Exactly one resource, named OkHttp3IR, is registered while a test runs.
        assertEquals(listOf("OkHttp3IR"), IdlingRegistry.getInstance().resources.map { it.name })
        // The resource learns from the client's dispatcher when its last call ends.
        assertNotNull(okHttpClient.dispatcher.idleCallback)
    }

    @After
    override fun after() {
        super.after()
        // Runs after super.after(), so the registry must already be empty once the base class has
        // cleaned up.
        assertEquals(emptyList<Any>(), IdlingRegistry.getInstance().resources.toList())
    }

}
