package im.arena.basetest

import okhttp3.OkHttpClient

import org.junit.After
import org.junit.Before

abstract class BaseTest {

    /**
     * The client whose calls Espresso waits for; override it with the client of the code under test.
     */
    open val okHttpClient: OkHttpClient = OkHttpClient()

    @Before
    open fun before() {
    }

    @After
    open fun after() {
    }

}
