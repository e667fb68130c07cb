/*
 * Registers an Espresso idling resource for the inherited OkHttp client before each test and
 * unregisters it afterward.
 */
package im.arena.basetest

import androidx.test.espresso.IdlingRegistry

import com.jakewharton.espresso.OkHttp3IdlingResource

import org.junit.After
import org.junit.Before

abstract class BaseInstrumentedTest: BaseTest() {

    private lateinit var okhttp3IdlingResource: OkHttp3IdlingResource

    @Before
    override fun before() {
        super.before()
        // Runs after super.before(), so okHttpClient is read only once the parent setup is done.
        okhttp3IdlingResource = OkHttp3IdlingResource.create("OkHttp3IR", okHttpClient)
        IdlingRegistry.getInstance().register(okhttp3IdlingResource)
    }

    @After
    override fun after() {
        super.after()
        // The lateinit field is set only in before(), so this assumes before() ran.
        IdlingRegistry.getInstance().unregister(okhttp3IdlingResource)
    }

}
