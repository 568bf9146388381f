/*
 * Declares the contract between the giving screen and the code that drives it. The view pulls
 * everything it shows through DataSource and reports user actions through Delegate. The driving
 * code steers the view through the navigate, confirm and notifyPdfUpdated methods. Most
 * navigations hand the destination's controller to a setParameters callback typed as Any, which
 * the caller casts and configures, as CharityAmountController does with CharityDetailController.
 * The two confirm methods suspend until they produce a Boolean.
 */
package app.quanonex.church.main.giving

import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.giving.charity.list.CharityListViewModel
import app.quanonex.church.main.giving.charity.list.CharityViewModel
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Group
import app.quanonex.church.model.Media
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.RemotePdf

/**
 * An implementation must also meet the DonkeyView and ObservableLifecycleView contracts it
 * extends.
 */
interface GivingView : DonkeyView, ObservableLifecycleView {

    /**
     * The view reads its state by calling these queries rather than being handed values, so shown
     * values change only when it calls them again.
     */
    interface DataSource {

        fun givingQRCode(): QRCode?

        fun isLoading(): Boolean

        fun isStartingIdealTransaction(): Boolean

        fun transactionCosts(): Double

        fun charityListViewModel(): CharityListViewModel

        fun fundraisers(): List<Fundraiser>

        fun isBalanceExceeded(): Boolean

        fun balanceShortageAmount(): Double

        fun groupsWithPermissionToCreatePosts(): List<Group>

        fun selectedFundraiser(): Fundraiser?

        fun canCreateOrEditCharitiesAndFundraisers(): Boolean

        fun canDonate(): Boolean
    }

    interface Delegate {

        fun onRefresh()

        fun onDonateButtonClicked(donationType: DonationType)

        fun onBalanceTopUpButtonClicked()

        fun onGivingHistoryButtonClicked()

        fun onCharityNameClicked(charity: CharityViewModel)

        fun onCharityAmountClicked(charity: CharityViewModel)

        fun onEditCharityButtonClicked(charity: CharityViewModel)

        fun onStopCharityButtonClicked(charity: CharityViewModel)

        fun onCreateCharityButtonClicked()

        fun onCreateFundraiserButtonClicked()

        fun onCharityAmountUpdated(charity: CharityViewModel, amount: Double)

        /**
         * A null fundraiser is accepted here, matching selectedFundraiser, which may also return
         * null.
         */
        fun onFundraiserSelected(fundraiser: Fundraiser?)

        /**
         * The fundraiser is nullable here as well, so an implementation has to handle a share
         * request with no fundraiser attached.
         */
        fun onShareInGroupSelected(group: Group, fundraiser: Fundraiser?)

        /**
         * The id is nullable, so a result without an id must be handled too.
         */
        fun onFundraiserCreatedOrEdited(fundraiserId: String?)

        fun onEditFundraiserButtonClicked()

        fun onStopFundraiserButtonClicked()

        fun onUserProfileButtonClicked()

        fun onMediaButtonClicked(fundraiser: Fundraiser, media: Media)

        fun onShowMoreMediaButtonClicked(fundraiser: Fundraiser, media: Media)

        fun onWebLinkPreviewButtonClicked(linkPreview: LinkPreviewResponse)
    }

    /**
     * Both properties are non-null vars with no default, so an implementation has to have them set
     * before use; CharityAmountController sets its own view's pair to itself in init.
     */
    var dataSource: DataSource
    var delegate: Delegate

    /**
     * The setParameters callback receives the destination's controller as Any, so the caller must cast
     * it to the expected controller type before setting its properties.
     */
    fun navigateToStartIdealTransactionPage(setParameters: (Any) -> Unit)

    fun navigateToEnterDirectDebitAmountPage(setParameters: (Any) -> Unit)

    fun navigateToSelectBankPage(setParameters: (Any) -> Unit)

    fun navigateToMoneyTransferPage(setParameters: (Any) -> Unit)

    fun navigateToCharityDetailPage(setParameters: (Any) -> Unit)

    fun navigateToCharityAmountPage(setParameters: (Any) -> Unit)

    fun navigateToCreateOrEditCharityPage(setParameters: (Any) -> Unit)

    /**
     * Unlike the other navigations, editing a fundraiser takes typed parameters rather than a
     * setParameters callback.
     */
    fun navigateToEditFundraiserPage(configuration: CreateOrEditFundraiserParameters)

    fun navigateToFundraiserNamePage()

    /**
     * Being suspend, this can only be called from a coroutine, which waits here until the Boolean
     * answer is available.
     */
    suspend fun confirmStopCharity(charity: Charity): Boolean

    suspend fun confirmStopFundraiser(fundraiser: Fundraiser): Boolean

    fun notifyPdfUpdated(fundraiser: Fundraiser, pdf: RemotePdf)
}
