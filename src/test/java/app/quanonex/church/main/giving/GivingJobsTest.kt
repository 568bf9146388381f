/*
 * End-to-end tests of the Giving feature, run on the Activity stack that GivingTest keeps. Each
 * test starts from givingTab, which can first seed the test server with a balance, gifts or
 * charities. It then moves through pages with follow, press and until, and checks both what the
 * screen shows and the server's state (balances, mandates, paid transactions). The private helpers
 * find rows by exact text and replay shared sequences: paying with iDEAL and creating a PIN.
 */
package app.quanonex.church.main.giving

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset

class GivingJobsTest : GivingTest() {

    /** The view with exactly [text] among the visible ones of [page]. */
    private fun withText(page: Activity, text: String, root: View = page.window.decorView): TextView? = when {
        // A hidden view prunes its whole subtree, so text on pages or rows that aren't shown never
        // matches.
        !root.isShown -> null
        // Matches the whole text exactly, unlike showsText, which accepts any view whose text
        // contains the string.
        root is TextView && root.text.toString() == text -> root
        // Depth-first in child order, so the first match in layout order wins.
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(page, text, root.getChildAt(it)) }
        else -> null
    }

    /** A row (charity, bank) by the text it shows. */
    private fun row(page: Activity, text: String): View { until { withText(page, text) != null }; return withText(page, text)!!.parent as View }

    /**
     * Waits for a second tab because the fundraiser tabs appear only after loading; the wait at
     * the end holds until the chosen fundraiser's page is laid out.
     */
    private fun selectFundraiserTab(main: Activity, name: String) {
        until { main.find<TabLayout>(R.id.tab_layout).tabCount > 1 }
        val tabs = main.find<TabLayout>(R.id.tab_layout)
        click((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.view)
        until { main.findViewById<View>(R.id.edit_fundraiser_button) != null && showsText(name, main) }
    }

    /** Amount, bank and continue on the iDEAL page; returns the payment page the browser gets. */
    private fun payWithIdeal(amount: String): String {
        // Takes the current top page, so the caller must already be on the iDEAL amount page.
        val ideal = top
        press(ideal, amount)
        val selectBank = follow(ideal.find(R.id.continueButton))
        click(row(selectBank, "ING"))
        // The continue button hands off to an outside app rather than a page of the stack; the
        // intent's data is the bank payment URL.
        val browser = nextOutsideIntent(selectBank.find(R.id.continueButton))
        assertEquals(Intent.ACTION_VIEW, browser.action)
        return browser.dataString!!
    }

    private fun newPin(pin: String) {
        // Sets a new PIN: first entry, then the repeat page the PIN page opens, then the
        // confirmation page, whose button leads on to whatever comes after.
        enterPin(pin)
        follow()
        press(top, pin)
        val confirmation = follow()
        follow(confirmation.find(R.id.pinConfirmationConfirmationButton))
    }

    @Test
    fun theOverviewShowsBalanceCharitiesAndFundraisers() {
        server.createCharity("Food bank", "Meals for the city")
        server.createFundraiser("New roof", "Help us fix the roof")
        // The seed runs after the user is created and before sign-in, so the balance is already on
        // the server when the tab loads.
        val main = givingTab { server.setBalance(it, 12.5) }
        until { showsText("Food bank", main) && showsText("€12.50", main) }
        assertTrue(showsText("New roof", main))
        // The load-failure message must be absent even though the data appeared.
        assertFalse(showsText(main.getString(R.string.message_failed_to_get_balance_and_charities), main))
    }

    @Test
    fun anAmountTypedForACharityShowsInItsRow() {
        server.createCharity("Food bank", "Meals for the city")
        val main = givingTab()
        val amountPage = follow(row(main, "Food bank").find(R.id.donationAmountTextView))
        // The four removes clear any text already in the field, then 12.5 is typed; the row shows
        // it as €12.50.
        press(amountPage, "xxxx12.5")
        click(amountPage.find(R.id.confirmButton))
        until { top === main && (row(main, "Food bank").find<TextView>(R.id.donationAmountTextView)).text == "€12.50" }
    }

    @Test
    fun aCharityNameOpensItsDescription() {
        server.createCharity("Food bank", "Meals for the city")
        val main = givingTab()
        follow(row(main, "Food bank"))
        until { showsText("Meals for the city") }
    }

    @Test
    fun aTopUpWithIdealIsPaidAtTheBankAndTheReturnShowsTheReceipt() {
        val main = givingTab()
        follow(main.find(R.id.charityPageBalanceTopUpButton))
        val payment = payWithIdeal("25")
        // Fetches the payment page from the test server to check its description and amount.
        val page = URL(payment).readText()
        assertTrue(page, page.contains("Top up balance") && page.contains("EUR 25.00"))
        // The transaction id is the last path segment of the payment URL.
        val id = payment.substringAfterLast('/')
        // Still 0.0: opening the payment page alone credits nothing.
        assertEquals(0.0, server.balanceOf(userId), 0.0)
        server.markTransactionPaid(id)
        val receipt = openLink("${server.baseUrl()}/paid?id=$id")
        assertTrue(receipt is MoneyTransferViewImpl)
        until { showsText("€25.00") }
        assertEquals(25.0, server.balanceOf(userId), 0.0)
    }

    @Test
    fun givingFromTheBalanceAsksForANewPinAndTakesTheAmounts() {
        server.createCharity("Food bank", "Meals for the city")
        val main = givingTab { server.setBalance(it, 20.0) }
        until { showsText("€20.00", main) }
        follow(main.find(R.id.donate_button))
        follow()
        newPin("1234")
        // The gift takes 7.0 from the seeded 20.0, leaving 13.0.
        until { top is MoneyTransferViewImpl && server.balanceOf(userId) == 13.0 }
    }

    @Test
    fun aWrongPinIsRefusedAndTheRightOneAuthorizesTheGift() {
        val main = givingTab { server.setBalance(it, 20.0) }
        // Creates the PIN first, so the donate flow asks for the existing PIN instead of a new
        // one.
        createPinInSettings(main, "1234")
        until { showsText("€20.00", main) }
        follow(main.find(R.id.donate_button))
        enterPin("9999")
        until { showsText(main.getString(R.string.pin_wrong)) }
        // A refused PIN leaves the balance untouched.
        assertEquals(20.0, server.balanceOf(userId), 0.0)
        // The right PIN is typed on the same PIN page, with no reopening; the gift then takes 3.5,
        // leaving 16.5.
        press(top, "1234")
        until { top is MoneyTransferViewImpl && server.balanceOf(userId) == 16.5 }
    }

    /** From the Giving tab: profile, settings, giving settings, create PIN; back on the Giving tab. */
    private fun createPinInSettings(main: Activity, pin: String): Activity {
        // Goes down profile, settings and giving settings, then presses back once per page,
        // waiting each time until the page below is on top. This ends on the Giving tab.
        val profile = follow(main.find(R.id.charityPageUserThumbnailView))
        val settings = follow(profile.find(R.id.settingsButton))
        val givingSettings = follow(settings.find(R.id.settingsGivingSettingsItem))
        follow(givingSettings.find(R.id.givingSettingsCreateOrChangePinItem))
        newPin(pin)
        until { top === givingSettings }
        givingSettings.onBackPressed(); until { top === settings }
        settings.onBackPressed(); until { top === profile }
        profile.onBackPressed(); until { top === main }
        return givingSettings
    }

    @Test
    fun thePinIsSetAndChangedInTheGivingSettings() {
        val main = givingTab()
        val profile = follow(main.find(R.id.charityPageUserThumbnailView))
        val settings = follow(profile.find(R.id.settingsButton))
        val givingSettings = follow(settings.find(R.id.settingsGivingSettingsItem))
        follow(givingSettings.find(R.id.givingSettingsCreateOrChangePinItem))
        newPin("1234")
        until { top === givingSettings }
        // Reopening the item on a page that now has a PIN leads to a change flow: old PIN, new
        // PIN, repeat, confirmation.
        follow(givingSettings.find(R.id.givingSettingsCreateOrChangePinItem))
        press(top, "1234")
        follow()
        press(top, "5678")
        follow(); press(top, "5678")
        val confirmation = follow()
        // The failure message lists the page's texts to show what was on screen instead.
        assertTrue(texts(confirmation).toString(), showsText(confirmation.getString(R.string.pin_changed), confirmation))
    }

    @Test
    fun aForgottenPinIsReplacedAfterThePassword() {
        val main = givingTab { server.setBalance(it, 20.0) }
        createPinInSettings(main, "1234")
        follow(main.find(R.id.donate_button))
        // An empty PIN presses no keys; it only opens the PIN page, so its forgot-PIN link can be
        // followed.
        enterPin("")
        val forgot = follow(top.find(R.id.forgotPinTextView))
        // The password is the one givingTab gave the user, which unlocks a new PIN.
        typeInto(forgot.find(R.id.forgotPinPasswordTextField), "secret1")
        follow(forgot.find(R.id.forgotPinContinueButton))
        newPin("4321")
        until { top is MoneyTransferViewImpl && server.balanceOf(userId) == 16.5 }
    }

    @Test
    fun theDefaultBankIsChosenInTheGivingSettings() {
        val main = givingTab()
        val profile = follow(main.find(R.id.charityPageUserThumbnailView))
        val settings = follow(profile.find(R.id.settingsButton))
        val givingSettings = follow(settings.find(R.id.settingsGivingSettingsItem))
        val selectBank = follow(givingSettings.find(R.id.givingSettingsSelectYourBankItem))
        click(row(selectBank, "Rabobank"))
        // Back on giving settings, the chosen bank shows as the default.
        until { top === givingSettings && showsText("Rabobank") }
    }

    @Test
    fun aFundraiserIsGivenToOnceWithIdeal() {
        val fundraiserId = server.createFundraiser("New roof", "Help us fix the roof")
        val main = givingTab()
        selectFundraiserTab(main, "New roof")
        // A plain member can't edit or stop the fundraiser.
        assertFalse(main.find<View>(R.id.edit_fundraiser_button).isShown)
        assertFalse(main.find<View>(R.id.stop_fundraiser_button).isShown)
        // A click, not follow: the donate button opens the single or recurring choice on Main
        // itself.
        click(main.find(R.id.donate_button))
        follow(main.find(R.id.single_donation_button))
        val payment = payWithIdeal("10")
        assertTrue(URL(payment).readText().contains("Gift to New roof"))
        val id = payment.substringAfterLast('/')
        server.markTransactionPaid(id)
        // The return link carries the fundraiser id, so the receipt shows the fundraiser's name
        // with the amount.
        openLink("${server.baseUrl()}/paid?id=$id&fundraiserId=$fundraiserId")
        until { showsText("€10.00") && showsText("New roof") }
    }

    @Test
    fun aFundraiserIsGivenToMonthlyByDirectDebitWithAValidIbanOnly() {
        val fundraiserId = server.createFundraiser("New roof", "Help us fix the roof")
        val main = givingTab()
        selectFundraiserTab(main, "New roof")
        click(main.find(R.id.donate_button))
        val amount = follow(main.find(R.id.recurring_donation_button))
        press(amount, "15")
        val iban = follow(amount.find(R.id.enterDirectDebitAmountContinueButton))
        val field = iban.find<TextView>(R.id.ibanEditText)
        // This IBAN is refused: continue stays disabled and the invalid-IBAN message appears. The
        // next one, differing in its last digit, is accepted.
        type(field, "91ABNA0417164301")
        assertFalse(iban.find<View>(R.id.enterIbanContinueButton).isEnabled)
        until { showsText(iban.getString(R.string.message_invalid_iban)) }
        type(field, "91ABNA0417164300")
        follow(iban.find(R.id.enterIbanContinueButton))
        follow()
        newPin("1234")
        // The server records the mandate as the fundraiser id and the monthly amount.
        until { server.mandatesOf(userId) == listOf("$fundraiserId 15.0") }
    }

    @Test
    fun theHistoryListsTheGiftsAndLeadsToLastYearsTaxOverview() {
        // Seeds one gift in June of last year (the tax overview) and 21 gifts from today. Mission
        // n is placed 60·(22−n) seconds ago, so Mission 21 is newest (60 s ago) and Mission 1 is
        // oldest (21 minutes ago).
        val lastYear = LocalDate.now().year - 1
        val main = givingTab {
            server.addGift(it, "Food bank", 30.0, LocalDate.of(lastYear, 6, 1).atStartOfDay().toInstant(ZoneOffset.UTC))
            (1..21).forEach { n -> server.addGift(it, "Mission $n", 5.0, java.time.Instant.now().minusSeconds(60L * (22 - n))) }
        }
        val history = follow(main.find(R.id.history_button))
        until { showsText("Mission 21") && showsText("€5.00") }
        // The balance and tax row heads the list.
        val list = history.find<RecyclerView>(R.id.givingHistoryRecyclerView)
        // Waits until the first row of the list shows its tax container.
        until { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.givingHistoryBalanceAndTaxRowTaxContainer)?.isShown == true }
        // Past the first page of 20 the older gifts follow, newest to oldest.
        until { list.scrollBy(0, 10_000); showsText("Food bank") && !list.canScrollVertically(1) }
        val gifts = texts().filter { it.startsWith("Mission ") }.map { it.removePrefix("Mission ").toInt() }
        // The shown Mission numbers must count down by one to 1. For example, if the first shown
        // is 14, the list must be 14, 13, …, 1.
        assertEquals((1..gifts.first()).reversed().toList(), gifts)
        // Scrolls back up until the tax container, which only heads the list, is shown again.
        until { list.scrollBy(0, -10_000); history.findViewById<View>(R.id.givingHistoryBalanceAndTaxRowTaxContainer)?.isShown == true }
        follow(history.find(R.id.givingHistoryBalanceAndTaxRowTaxContainer))
        // Last year's tax overview holds only the €30.00 gift.
        until { showsText("€30.00") }
    }

    @Test
    fun theInformationPageExplainsTheTransactionCosts() {
        val main = givingTab()
        val ideal = follow(main.find(R.id.charityPageBalanceTopUpButton))
        menu(ideal, R.id.givingInformationMenuItem)
        follow()
        // The information page opened from the iDEAL page's menu must show €0.24.
        until { showsText("€0.24") }
    }

    @Test
    fun theGivingLinkIsCopiedFromTheShareSheet() {
        val main = givingTab()
        click(main.find(R.id.share_button))
        // The share sheet is a dialog, not a page, so it is read from the latest dialog rather
        // than the stack.
        val copy = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.givingShareSheetCopyButton)!!
        click(inner(copy))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link is the server address plus the giving path for the church.
        assertEquals("${server.baseUrl()}/give/app.example.church", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aGivingLinkOpensTheGivingTabOnItsFundraiser() {
        val fundraiserId = server.createFundraiser("New roof", "Help us fix the roof")
        givingTab()
        // Opened as an outside link on top of the Giving tab; Main must show the fundraiser's
        // description with the second tab selected.
        val main = openLink("${server.baseUrl()}/give/app.example.church?fundraiserId=$fundraiserId")
        until { showsText("Help us fix the roof", main) && main.find<TabLayout>(R.id.tab_layout).selectedTabPosition == 1 }
    }

    @Test
    fun anIdealAmountMustBeAboveZeroAndAtMostTheLimit() {
        val main = givingTab()
        val ideal = follow(main.find(R.id.charityPageBalanceTopUpButton))
        val field = ideal.find<TextView>(R.id.amountTextField)
        // The final 0 would make 8000, above the 7,500 limit, so it is refused: the field keeps
        // 800 and shows the maximum-amount error. Continue stays enabled for the 800.
        press(ideal, "8000")
        assertEquals("800", field.text.toString())
        until { showsText(ideal.getString(R.string.wallet_add_money_maximum_amount_error_text, "€7,500.00")) }
        assertTrue(ideal.find<View>(R.id.continueButton).isEnabled)
        // Three removes empty the field; a lone 0 gets the separator added ("0."). Zero isn't
        // above zero, so continue is disabled.
        press(ideal, "xxx0")
        assertEquals("0.", field.text.toString())
        assertFalse(ideal.find<View>(R.id.continueButton).isEnabled)
    }

    @Test
    fun aBalanceTooLowForTheAmountsTopsUpTheShortageWithIdeal() {
        server.createCharity("Food bank", "Meals for the city")
        val main = givingTab { server.setBalance(it, 5.0) }
        // A balance of 5.00 that is €2.00 short means the gifts need €7.00.
        until { showsText("€5.00", main) && showsText("Your balance is €2.00 short", main) }
        val selectBank = follow(main.find(R.id.donate_button))
        click(row(selectBank, "ING"))
        // Picking a bank goes straight to the browser with an iDEAL payment for the €2.00 shortage
        // only. Since it isn't marked paid, the balance stays 5.0.
        val payment = nextOutsideIntent().dataString!!
        assertTrue(URL(payment).readText().contains("EUR 2.00"))
        assertEquals(5.0, server.balanceOf(userId), 0.0)
    }
}
