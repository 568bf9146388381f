/*
 * Drives the giving screen: it builds a charity list view model from the giving repository,
 * answers the view's data-source queries and reacts to taps and to results coming back from
 * charity, bank and fundraiser pages. Data flows from GivingRepository into charityListViewModel,
 * and each change is pushed to the view with notifyDataChanged. Donation amounts live in two
 * places, the view models and the repository's per-index amounts, and the code keeps both in the
 * same charity order. Repository observers are registered in onViewAppear and removed in
 * onViewDisappear, so updates only arrive while the screen is shown. Donations go either to the
 * selected fundraiser or to the charities, which may first need a balance top-up.
 */
package app.quanonex.church.main.giving

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.giving.charity.amount.CharityAmountController
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityController
import app.quanonex.church.main.giving.charity.detail.CharityDetailController
import app.quanonex.church.main.giving.charity.list.CharityListViewModel
import app.quanonex.church.main.giving.charity.list.CharityViewModel
import app.quanonex.church.main.giving.charity.list.charityId
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountController
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankController
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankView
import app.quanonex.church.main.giving.ideal.start.StartIdealTransactionController
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferController
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Charity
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Group
import app.quanonex.church.model.Media
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.postMessage
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.model.toMinimalUser
import app.quanonex.church.model.toPostFundraiser
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.creatoredit.CreatePostStyle
import app.quanonex.church.repository.GivingInfo
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlin.math.abs

class GivingController(private val view: GivingView, private val groupRepository: GroupRepository, private val givingRepository: GivingRepository, private val deepLinkRepository: DeepLinkRepository, private val pdfRepository: PdfRepository, private val resources: Resources, sessionRepository: SessionRepository) : DonkeyController(view, sessionRepository), GivingView.DataSource, CharityDetailController.Delegate, SelectBankController.Delegate, GivingView.Delegate, CharityAmountController.Delegate, CreateOrEditCharityController.Delegate, UserRepository.Observer, PdfRepository.Observer, GivingRepository.Observer {

    /**
     * Immutable snapshot of everything the list shows; every change replaces it with a copy, and
     * the view reads it back through charityListViewModel().
     */
    private var charityListViewModel: CharityListViewModel

    init {
        // Kotlin runs this block before the initializers of the fields declared further down, such
        // as isLoading and selectedFundraiserId, so nothing here may depend on them. The list
        // starts as loading until the repository has loaded giving info once.
        charityListViewModel = mapCharityListViewModel(loading = !givingRepository.hasLoadedGivingInfoAtLeastOnce)
        view.dataSource = this
        view.delegate = this
    }

    //region Private properties

    private val balance: Double
        get() {
            // A balance the repository does not know yet counts as zero, so any positive donation
            // total then exceeds it.
            return givingRepository.balance ?: 0.0
        }

    private val balanceShortageAmount: Double
        get() {
            // The gap between balance and donation total, for example a balance of 10.0 and
            // donations of 25.0 give 15.0; because of abs a surplus also gives a positive value,
            // so callers check hasDonationsAmountExceededBalance first.
            return abs(balance - charityDonationsAmount)
        }

    private val canCreateOrUpdateCauses: Boolean
        get() {
            return signedInUser?.canCreateOrUpdateCauses ?: false
        }

    private val canDonate: Boolean
        get() {
            // True with a fundraiser selected, or when the charity amounts add up to more than
            // zero, for example 0.0 and 5.0.
            return selectedFundraiser != null || charityViewModels.sumOf { it.amount } > 0.0
        }

    private val charityDonations: List<CharityDonation>
        get() {
            // Only charities with an amount above zero become donations; zero entries are dropped.
            return charityViewModels.filter { it.amount > 0 }.map { CharityDonation(it.amount, it.charity) }
        }

    private val charityDonationsAmount: Double
        get() {
            return charityDonations.sumOf { it.amount }
        }

    private val charityViewModels: List<CharityViewModel>
        get() {
            return charityListViewModel.charityViewModels
        }

    private val fundraisers: List<Fundraiser>
        get() {
            return givingRepository.fundraisers
        }

    private val hasDonationsAmountExceededBalance: Boolean
        get() {
            return (balance < charityDonationsAmount)
        }

    private val hasSelectedBank: Boolean
        get() {
            return (givingRepository.selectedBank != null)
        }

    private val selectedFundraiser: Fundraiser?
        get() {
            // Resolved from the id on each read, so the fundraiser becomes null once the
            // repository no longer lists that id.
            return fundraisers.firstOrNull { it._id == selectedFundraiserId }
        }

    private val signedInUser: SignedInUser?
        get() {
            return sessionRepository.signedInUser
        }

    //endregion

    //region Private functions

    private fun navigateToCharityAmountPage(charityViewModel: CharityViewModel) {
        // The page controller is set up through this callback; the cast assumes the view hands
        // over a CharityAmountController, and the current amount is passed so the page starts from
        // it.
        view.navigateToCharityAmountPage(setParameters = { controller ->
            (controller as CharityAmountController).delegate = this
            controller.charity = charityViewModel.charity
            controller.amount = charityViewModel.amount
        })
    }

    private fun navigateToCharityDetailPage(charityViewModel: CharityViewModel) {
        // This controller becomes the detail page's delegate, so stop and update actions on that
        // page return through onStopCharity and onCharityUpdated.
        view.navigateToCharityDetailPage(setParameters = { controller ->
            (controller as CharityDetailController).delegate = this
            controller.presentModally = true
            controller.charity = charityViewModel.charity
        })
    }

    private fun navigateToCreateOrEditCharityPage(charityViewModel: CharityViewModel? = null) {
        // With no view model the charity is null, which is how the same page is opened for
        // creating rather than editing.
        view.navigateToCreateOrEditCharityPage(setParameters = { controller ->
            (controller as CreateOrEditCharityController).delegate = this
            controller.charity = charityViewModel?.charity
        })
    }

    private fun navigateToCreatePostPage(group: Group, fundraiser: Fundraiser?) {
        val charityNames = givingRepository.charities.joinToString(", ") { it.getName(resources) }
        // A fundraiser supplies its own post message; otherwise the caption lists every repository
        // charity joined by ", ", for example "A, B" for two charities.
        val caption = fundraiser?.postMessage ?: resources.getString(R.string.charities_this_week, charityNames)
        // The post style follows the same choice as the caption: WITH_FUNDRAISER when a fundraiser
        // is given, WITH_CHARITIES otherwise.
        view.navigateToCreateOrEditPostPage(CreateOrEditPostParameters(if (fundraiser != null) CreatePostStyle.WITH_FUNDRAISER else CreatePostStyle.WITH_CHARITIES, group, null, fundraiser?.toPostFundraiser(), null, null, PostContentType.GIVING, caption))
    }

    private fun navigateToEditFundraiserPageIfPossible() {
        // Nothing happens without a selected fundraiser.
        val fundraiser = selectedFundraiser ?: return
        view.navigateToEditFundraiserPage(CreateOrEditFundraiserParameters(fundraiser = fundraiser))
    }

    private fun navigateToFullScreenMediaPage(fundraiser: Fundraiser, media: Media) {
        // Images come before videos, and the tapped item's position in that combined list is the
        // gallery's start index.
        val allMedia = fundraiser.images + fundraiser.videos
        view.navigateToFullscreenMediaGalleryPage(FullScreenMediaGalleryParameters(allMedia.toFullscreenMediaItems(), allMedia.indexOf(media)))
    }

    private fun navigateToMoneyTransferPage() {
        view.navigateToMoneyTransferPage {
            (it as MoneyTransferController).mustAuthorize = true
        }
    }

    private fun navigateToSelectBankPage() {
        view.navigateToSelectBankPage(setParameters = { controller ->
            (controller as SelectBankController).delegate = this
            controller.bankSelectedFlow = SelectBankView.BankSelectedFlow.GO_BACK
            controller.presentModally = true
        })
    }

    private fun setLoadingGivingInfo(loading: Boolean) {
        // The flag is what loadGivingInfo checks to avoid starting a second load, and it is also
        // written into the list view model so the view can show progress.
        isLoadingGivingInfo = loading
        charityListViewModel = charityListViewModel.copy(isLoading = loading)
        view.notifyDataChanged()
    }

    private fun stopCharityButtonClicked(charityViewModel: CharityViewModel, mustConfirm: Boolean = true) {
        launchWithSupervisorScope(Dispatchers.Main) {
            if (mustConfirm) {
                // Without confirmation the coroutine ends and nothing is stopped.
                if (!view.confirmStopCharity(charityViewModel.charity)) return@launchWithSupervisorScope
            }
            setLoading(true)
            try {
                // The view model is removed only after the repository call succeeds; minus drops
                // the element equal to the given view model.
                givingRepository.stopCharity(charityViewModel.charity)
                charityListViewModel = charityListViewModel.copy(charityViewModels = charityViewModels.minus(charityViewModel))
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // Runs after both success and a caught error, so the loading state is always cleared.
            setLoading(false)
        }
    }

    private fun stopFundraiserButtonClicked() {
        launchWithSupervisorScope(Dispatchers.Main) {
            val fundraiser = selectedFundraiser ?: return@launchWithSupervisorScope
            // The fundraiser is captured before the confirmation dialog, so that is the one
            // stopped even if the selection changes meanwhile.
            if (!view.confirmStopFundraiser(fundraiser)) return@launchWithSupervisorScope
            setLoading(true)
            try {
                givingRepository.stopFundraiser(fundraiser)
                // Clearing the selection after a successful stop makes the screen show charity
                // giving again.
                selectedFundraiserId = null
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setLoading(false)
        }
    }

    private fun updateBalanceWithShortageIfPossible() {
        launchWithSupervisorScope(Dispatchers.Main) {
            // Rechecked inside the coroutine, so a call with enough balance does nothing.
            if (!hasDonationsAmountExceededBalance) return@launchWithSupervisorScope
            setStartingIdealTransaction(true)
            try {
                // The repository is asked only for the shortage, and the URL it returns is opened
                // for the iDEAL payment.
                val idealTransactionUrl = givingRepository.updateBalance(balanceShortageAmount)
                view.openUrl(idealTransactionUrl)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // Reached on success and on error, so the starting flag never stays set.
            setStartingIdealTransaction(false)
        }
    }

    //endregion

    //region Override functions

    override fun isBalanceExceeded(): Boolean {
        return hasDonationsAmountExceededBalance
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun isStartingIdealTransaction(): Boolean {
        return isStartingIdealTransaction
    }

    override fun onAmountChanged(charity: Charity, amount: Double) {
        // Amounts from the amount page are matched by charity id; an unknown charity is ignored.
        val viewModel = charityViewModels.firstOrNull { it.charityId == charity.id } ?: return
        charityAmountUpdated(viewModel, amount)
    }

    override fun onBalanceTopUpButtonClicked() {
        // A balance top-up drops any stored charity donations before opening the iDEAL page, here
        // with no fundraiser.
        clearStoredCharityDonationsAndNavigateToStartIdealTransactionPage()
    }

    override fun onBankSelected(bank: Bank) {
        // The chosen bank is not used here; the method relies on the repository already holding
        // the selected bank and restarts the shortage top-up.
        updateBalanceWithShortageIfPossible()
    }

    override fun onCharityAmountClicked(charityViewModel: CharityViewModel) {
        navigateToCharityAmountPage(charityViewModel)
    }

    override fun onCharityAmountUpdated(charityViewModel: CharityViewModel, amount: Double) {
        charityAmountUpdated(charityViewModel, amount)
    }

    override fun onCharityCreated(charity: Charity) {
        // A new charity is picked up by reloading all giving info rather than inserting it
        // locally.
        loadGivingInfo()
    }

    override fun onCharityNameClicked(charityViewModel: CharityViewModel) {
        navigateToCharityDetailPage(charityViewModel)
    }

    override fun onCharityUpdated(controller: CharityDetailController, oldCharity: Charity, updatedCharity: Charity) {
        charityUpdated(oldCharity, updatedCharity)
    }

    override fun onCharityUpdated(oldCharity: Charity, updatedCharity: Charity) {
        charityUpdated(oldCharity, updatedCharity)
    }

    override fun onCreateCharityButtonClicked() {
        navigateToCreateOrEditCharityPage()
    }

    override fun onCreateFundraiserButtonClicked() {
        view.navigateToFundraiserNamePage()
    }

    override fun onDonateButtonClicked(donationType: DonationType) {
        donateButtonClicked(donationType)
    }

    override fun onEditCharityButtonClicked(charityViewModel: CharityViewModel) {
        navigateToCreateOrEditCharityPage(charityViewModel)
    }

    override fun onEditFundraiserButtonClicked() {
        navigateToEditFundraiserPageIfPossible()
    }

    override fun onFundraiserCreatedOrEdited(fundraiserId: String?) {
        // The id may be null, which clears the selection.
        selectedFundraiserId = fundraiserId
        view.notifyDataChanged()
    }

    override fun onFundraiserSelected(fundraiser: Fundraiser?) {
        selectedFundraiserId = fundraiser?._id
        view.notifyDataChanged()
    }

    override fun onGivingHistoryButtonClicked() {
        val transitionType = TransitionType.MODAL_PUSH
        // The same MODAL_PUSH transition is passed both as the page's parameter and as the
        // navigation transition.
        view.navigateToGivingHistoryPage(GivingHistoryParameters(transitionType), transitionType = transitionType)
    }

    override fun onGivingInfoUpdated(givingInfo: GivingInfo) {
        // View models are rebuilt from the repository's charities and stored amounts, and those
        // amounts are then written back by index so the repository holds one per listed charity.
        val mappedCharityViewModels = mapCharityViewModels()
        charityListViewModel = charityListViewModel.copy(charityViewModels = mappedCharityViewModels, balance = givingInfo.balance)
        updateAmounts(mappedCharityViewModels)
    }

    override fun onMediaButtonClicked(fundraiser: Fundraiser, media: Media) {
        mediaButtonClicked(fundraiser, media)
    }

    override fun onPdfUpdated(remotePdf: RemotePdf, error: Exception?) {
        // Only the first fundraiser owning a PDF with this key is updated and reported.
        val fundraiser = fundraisers.firstOrNull { it.pdfs.any { localPdf -> localPdf.key == remotePdf.key } } ?: return
        fundraiser.pdfs.forEach { localPdf ->
            if (localPdf.key == remotePdf.key) {
                // Progress and uri are copied onto the fundraiser's own PDF objects, so later
                // reads of fundraisers show the download state.
                localPdf.downloadProgress = remotePdf.downloadProgress
                localPdf.uri = remotePdf.uri
            }
        }
        view.notifyPdfUpdated(fundraiser, remotePdf)
    }

    override fun onRefresh() {
        loadGivingInfo()
    }


    override fun givingQRCode(): QRCode? {
        return givingRepository.givingQRCode
    }

    override fun onShareInGroupSelected(group: Group, fundraiser: Fundraiser?) {
        navigateToCreatePostPage(group, fundraiser)
    }

    override fun onShowMoreMediaButtonClicked(fundraiser: Fundraiser, media: Media) {
        mediaButtonClicked(fundraiser, media)
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        // Naming DonkeyController selects that supertype's implementation before the
        // user-dependent list fields are refreshed.
        super<DonkeyController>.onSignedInUserUpdated(user)
        updateCharityViewModel()
    }

    override suspend fun onStartTransactionSelected() {
        // Forwards to the SelectBankController.Delegate implementation.
        super<SelectBankController.Delegate>.onStartTransactionSelected()
    }

    override fun onStopCharity(controller: CharityDetailController, charity: Charity) {
        val viewModel = charityViewModels.firstOrNull { it.charityId == charity.id } ?: return
        // The detail page has already asked, so no second confirmation is shown.
        stopCharityButtonClicked(viewModel, mustConfirm = false)
    }

    override fun onStopCharityButtonClicked(charityViewModel: CharityViewModel) {
        stopCharityButtonClicked(charityViewModel)
    }

    override fun onStopFundraiserButtonClicked() {
        stopFundraiserButtonClicked()
    }

    override fun onUserProfileButtonClicked() {
        view.navigateToUserProfilePage()
    }

    override fun onUsersUpdated() {
        // Forwards to the UserRepository.Observer implementation.
        super<UserRepository.Observer>.onUsersUpdated()
    }

    override fun onViewAppear() {
        super.onViewAppear()
        // Observers are added before loading starts, so updates from the load below reach this
        // controller.
        givingRepository.addObserver(this)
        pdfRepository.addObserver(this)
        updateCharityViewModel()
        // Deep links are applied before loading, so a fundraiser id from a link is in place when
        // data arrives.
        deepLinkIfNeeded()
        loadGivingInfo()
    }

    override fun onViewDisappear() {
        super.onViewDisappear()
        givingRepository.removeObserver(this)
        // Removing observers here pairs with onViewAppear, so a hidden screen gets no repository
        // or PDF callbacks.
        pdfRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        // On resume the list is rebuilt from the repository and shown as not loading, discarding
        // the previous in-memory copy.
        charityListViewModel = mapCharityListViewModel(loading = false)
        view.notifyDataChanged()
        // Also checked on resume, since a link can arrive while the screen stays open.
        deepLinkIfNeeded()
    }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    override fun selectedFundraiser(): Fundraiser? {
        return selectedFundraiser
    }

    override fun transactionCosts(): Double {
        return givingRepository.transactionCosts
    }

    override fun balanceShortageAmount(): Double {
        return balanceShortageAmount
    }

    override fun canCreateOrEditCharitiesAndFundraisers(): Boolean {
        return canCreateOrUpdateCauses
    }

    override fun canDonate(): Boolean {
        return canDonate
    }

    override fun charityListViewModel(): CharityListViewModel {
        return charityListViewModel
    }

    override fun fundraisers(): List<Fundraiser> {
        return fundraisers
    }

    override fun groupsWithPermissionToCreatePosts(): List<Group> {
        return groupRepository.myGroupsWithPermissionToCreatePosts
    }

    //endregion

    //region Private functions

    private fun setLoading(loading: Boolean) {
        // A separate flag from isLoadingGivingInfo, yet both write the same isLoading field of the
        // list view model, so the last call wins there.
        isLoading = loading
        charityListViewModel = charityListViewModel.copy(isLoading = loading)
        view.notifyDataChanged()
    }

    //endregion

    //region Private properties

    private var isLoading = false

    private var isLoadingGivingInfo = false

    private var isStartingIdealTransaction = false

    private var selectedFundraiserId: String? = null

    //endregion

    //region Private functions

    private fun charityAmountUpdated(charityViewModel: CharityViewModel, amount: Double) {
        // Charities are matched by id, and the same index is used for both the list and the
        // repository so the two stay aligned.
        val index = charityViewModels.indexOfFirst { it.charityId == charityViewModel.charityId }
        charityListViewModel = charityListViewModel.copy(charityViewModels = charityViewModels.replaceElement(index, charityViewModel.copy(amount = amount)))
        // Amounts are persisted by position, which is how mapCharityViewModels reads them back.
        givingRepository.setAmount(index, amount)
        view.notifyDataChanged()
    }

    private fun charityUpdated(oldCharity: Charity, newCharity: Charity) {
        val viewModel = charityViewModels.firstOrNull { it.charityId == oldCharity.id } ?: return
        // Only the charity is replaced; the entered amount stays on the view model.
        charityListViewModel = charityListViewModel.copy(charityViewModels = charityViewModels.replaceElement(viewModel, viewModel.copy(charity = newCharity)))
        view.notifyDataChanged()
    }

    private fun clearStoredCharityDonationsAndNavigateToEnterDirectDebitAmountPage(fundraiser: Fundraiser) {
        // Clearing stored charity donations keeps them out of a fundraiser gift.
        givingRepository.charityDonations = emptyList()
        view.navigateToEnterDirectDebitAmountPage(setParameters = {
            (it as EnterDirectDebitAmountController).fundraiser = fundraiser
        })
    }

    private fun clearStoredCharityDonationsAndNavigateToStartIdealTransactionPage(fundraiser: Fundraiser? = null) {
        givingRepository.charityDonations = emptyList()
        view.navigateToStartIdealTransactionPage(setParameters = {
            (it as StartIdealTransactionController).fundraiser = fundraiser
        })
    }

    // A give deep link selects its fundraiser, or clears the selection when it names none
    private fun deepLinkIfNeeded() {
        val deepLink = deepLinkRepository.deepLink ?: return
        // For example, a Give link with id "f1" selects "f1", a Give link without id clears the
        // selection, and any other link leaves it unchanged.
        selectedFundraiserId = if (deepLink is Give && deepLink.fundraiserId == null) null else if (deepLink is Give) deepLink.fundraiserId ?: selectedFundraiserId else selectedFundraiserId
        view.notifyDataChanged()
        // The link is consumed here, so later appear or resume calls do not apply it again.
        deepLinkRepository.deepLink = null
    }

    private fun donateButtonClicked(type: DonationType) {
        val fundraiser = selectedFundraiser
        // Without a fundraiser the donation type is not used and the charity amounts are donated.
        if (fundraiser == null) {
            donateToCharities()
            return
        }
        when (type) {
            DonationType.SINGLE -> {
                clearStoredCharityDonationsAndNavigateToStartIdealTransactionPage(fundraiser)
            }
            DonationType.RECURRING -> {
                clearStoredCharityDonationsAndNavigateToEnterDirectDebitAmountPage(fundraiser)
            }
            else -> {}
        }
    }

    private fun donateToCharities() {
        // Donations are stored in the repository before any of the three routes, each of which
        // continues the payment elsewhere.
        givingRepository.charityDonations = charityDonations
        when {
            // With a shortage and a bank already chosen, the top-up starts at once; with a
            // shortage and no bank, the bank page comes first and onBankSelected resumes; with
            // enough balance, the money-transfer page opens.
            hasDonationsAmountExceededBalance && hasSelectedBank -> {
                updateBalanceWithShortageIfPossible()
            }
            hasDonationsAmountExceededBalance -> {
                navigateToSelectBankPage()
            }
            else -> {
                navigateToMoneyTransferPage()
            }
        }
    }

    private fun loadGivingInfo() {
        // The guard only blocks while isLoadingGivingInfo is true, which happens for a first load
        // or while the charity list is empty.
        if (isLoadingGivingInfo) return
        // For example, a refresh after data has loaded with three charities passes false, so the
        // list stays visible without a loading state.
        setLoadingGivingInfo(loading = !givingRepository.hasLoadedGivingInfoAtLeastOnce || givingRepository.charities.isEmpty())
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                // The repository gets this coroutine's scope and a callback that asks the view for
                // a PDF's uri.
                givingRepository.loadGivingInfo(coroutineScope = this, pdfUri = { pdf ->
                    view.pdfUri(pdf)
                })
                setLoadingGivingInfo(false)
            } catch (e: Exception) {
                setLoadingGivingInfo(false)
                // The error is reported with a type marking a failed load of balance or charities.
                onErrorOccurred(DonkeyError(e, ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED))
            }
        }
    }

    private fun mapCharityListViewModel(loading: Boolean): CharityListViewModel {
        return CharityListViewModel(isLoading = loading, minimalUser = signedInUser?.toMinimalUser(), balance = givingRepository.balance, charityViewModels = mapCharityViewModels(), canCreateOrEditCharitiesAndFundraisers = canCreateOrUpdateCauses)
    }

    private fun mapCharityViewModels(): List<CharityViewModel> {
        // The amount for each charity is looked up by its position in the repository list.
        return givingRepository.charities.mapIndexed { index, charity -> CharityViewModel(charity = charity, amount = givingRepository.getAmount(index)) }
    }

    private fun mediaButtonClicked(fundraiser: Fundraiser, media: Media) {
        // PDFs are downloaded or opened through the PDF repository; other media open in the
        // full-screen gallery.
        if (media is RemotePdf) {
            launchWithSupervisorScope {
                pdfRepository.downloadOrOpenPdf(view, media)
            }
        } else {
            navigateToFullScreenMediaPage(fundraiser, media)
        }
    }

    private fun setStartingIdealTransaction(startingIdealTransaction: Boolean) {
        isStartingIdealTransaction = startingIdealTransaction
        view.notifyDataChanged()
    }

    private fun updateAmounts(charityViewModels: List<CharityViewModel>) {
        charityViewModels.forEachIndexed { index, charityViewModel ->
            givingRepository.setAmount(index, charityViewModel.amount)
        }
    }

    private fun updateCharityViewModel() {
        // Only the loading state and the user-dependent fields are refreshed; charities and
        // amounts stay as they are.
        charityListViewModel = charityListViewModel.copy(isLoading = isLoadingGivingInfo, minimalUser = signedInUser?.toMinimalUser(), canCreateOrEditCharitiesAndFundraisers = canCreateOrUpdateCauses)
        view.notifyDataChanged()
    }

    //endregion
}
