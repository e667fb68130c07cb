package im.arena.basetest

import io.mockk.every
import io.mockk.mockkObject

import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters

object Dice {
    fun roll() = 4
}

/**
 * The first test leaves its mock in place; the second finds it cancelled by BaseUnitTest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MockCancellingUnitTest : BaseUnitTest() {

    @Test
    fun a_leavesAMockBehind() {
        mockkObject(Dice)
        every { Dice.roll() } returns 6
        assertEquals(6, Dice.roll())
    }

    @Test
    fun b_findsTheMockCancelled() {
        assertEquals(4, Dice.roll())
    }

}
