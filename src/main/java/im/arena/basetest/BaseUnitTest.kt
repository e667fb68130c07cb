package im.arena.basetest

import io.mockk.MockKCancellationRegistry
import io.mockk.MockKGateway
import io.mockk.impl.JvmMockKGateway

import org.junit.Before

/**
 * For plain JVM tests, with no idling resources registered.
 */
abstract class BaseUnitTest: BaseTest() {

    @Before
    override fun before() {
        super.before()
        // Use the default JVM MockK implementation and cancel any mocks left from earlier tests
        MockKGateway.implementation = JvmMockKGateway.defaultImplementationBuilder
        MockKCancellationRegistry.cancelAll()
    }

}
