/*
 * Checks that a member's giving balance grows by a bank top-up and shrinks by a charity donation.
 * It also checks that both the cached balance and the one fetched by getBalance agree. The order
 * matters: sign in, choose a bank, top up, mark the payment paid on the server, reload giving
 * info, and only then donate.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.BadRequestException
import app.quanonex.church.model.CharityDonation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GivingRepositoryTest : DataLayerTest() {
    @Test
    fun aDonationIsTakenFromTheBalance() = runBlocking {
        server.createUser("ann@example.org", PASSWORD, "Ann", "Smith")
        val data = DataLayer()
        data.sessionRepository.signIn("ann@example.org", PASSWORD)
        val giving = data.givingRepository

        // Top up 25.00 through the bank; the balance grows once the payment is paid.
        giving.selectedBank = giving.loadBanks().first()
        // The last path segment of the string updateBalance returns is passed to the server as the
        // transaction to mark paid; without that step the reload would still show no balance.
        server.markTransactionPaid(giving.updateBalance(25.0).substringAfterLast('/'))
        giving.loadGivingInfo(this) { null }
        assertEquals(25.0, giving.balance!!, 0.001)
        val charity = giving.charities.first()

        // 25.00 minus this 10.00 donation gives the 15.00 checked next, once in the cached value
        // and once fetched fresh.
        giving.donateToCharities(listOf(CharityDonation(10.0, charity)))
        assertEquals(15.0, giving.balance!!, 0.001)
        assertEquals(15.0, giving.getBalance(), 0.001)

        // More than the balance is refused and leaves it as it was.
        val refused = runCatching { giving.donateToCharities(listOf(CharityDonation(20.0, charity))) }.exceptionOrNull()
        // runCatching keeps the failure as a value, so its type can be checked and the balance
        // read afterwards; 20.00 exceeds the 15.00 left.
        assertTrue(refused is BadRequestException)
        assertEquals(15.0, giving.getBalance(), 0.001)
    }
}
