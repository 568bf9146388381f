/*
 * Drives the giving screen: a pager whose first page lists charities and whose later pages each
 * show one fundraiser, plus tabs, a collapsing app bar and a bottom sheet with donate, edit, share
 * and top-up controls. Every piece of state is read from dataSource at the moment it is needed,
 * and every user action is forwarded to delegate. updateUI re-reads everything and refreshes the
 * toolbar, pager, tabs, pages and bottom sheet. Pager and tab changes are put off while a swipe is
 * in progress and applied again once scrolling is idle. Fundraiser create and edit screens report
 * back through an activity-result launcher.
 */
package app.quanonex.church.main.giving

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.OnTabSelectedListener
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.animation.addOnTransitionEndListener
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getRectOnScreen
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginEnd
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.EasyViewPager
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.PopupMenus
import app.quanonex.church.common.ui.android.BetterAnimation
import app.quanonex.church.common.ui.sheet.GivingShareSheet
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewGivingBinding
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityViewImpl
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl
import app.quanonex.church.main.giving.charity.list.CharityListPageViewHolder
import app.quanonex.church.main.giving.charity.list.CharityViewModel
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankViewImpl
import app.quanonex.church.main.giving.ideal.start.StartIdealTransactionViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.hasSupportForDirectDebit
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GivingViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DonkeyBaseView(context, attrs, defStyleAttr), GivingView, EasyViewPager.DataSource, EasyViewPager.Delegate {

    /**
     * Both lateinit properties must be assigned before onCreate's click handlers or updateUI run;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var dataSource: GivingView.DataSource
    override lateinit var delegate: GivingView.Delegate
    /**
     * Last app bar offset handled, so repeated callbacks with the same offset do no work.
     */
    private var previousAppBarLayoutVerticalOffSet = 0
    private val binding: ViewGivingBinding
    /**
     * Snapshot of the fundraiser list last given to the pager. It is compared with != against the
     * current list, which is structural equality on List, so an equal but newly built list does
     * not rebuild the pager.
     */
    private var previousFundraisers = emptyList<Fundraiser>()
    /**
     * Kept in a field so updateViewPagerIfNeeded can detach it during a rebuild and attach it
     * again.
     */
    private var onTabSelectedListener: OnTabSelectedListener
    private val donateOptionsAnimation: BetterAnimation
    init {
        binding = ViewGivingBinding.inflate(layoutInflater, this, true)
        onTabSelectedListener = object : OnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions are shifted by one against the fundraiser list. Tab 0 gives
                // getOrNull(-1) = null, which tells the delegate that the charity list is
                // selected; tab 2 gives fundraisers[1].
                val fundraiser = fundraisers.getOrNull(index = tab.position - 1)
                delegate.onFundraiserSelected(fundraiser)
            }
        }
        // Animates the gap between the single and recurring donation buttons. The fraction scales
        // 8dp that is split between the end margin of one button and the start margin of the
        // other.
        donateOptionsAnimation = BetterAnimation().apply {
            applyTransations = { fraction ->
                val spacing = dp(8f) * fraction
                binding.singleDonationButton.setMarginEnd(spacing.toInt())
                binding.recurringDonationButton.setMarginStart(spacing.toInt())
            }
            // OvershootInterpolator with tension 15 goes well past 1 before settling, so the gap
            // briefly swings wider than 8dp over the 500 ms run.
            interpolator = OvershootInterpolator(15f)
            duration = 500
        }
    }
    /**
     * Created on the first share tap and reused afterwards; its callbacks and content are
     * reassigned on every tap.
     */
    private val givingShareSheet by lazy { GivingShareSheet(context) }
    /**
     * Registered in a property initializer, so it runs during construction; the Activity Result
     * API requires registration before the activity reaches STARTED. A result with no data or no
     * "fundraiserId" extra is ignored.
     */
    private val createOrEditFundraiserLauncher = donkeyActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val fundraiserId = result.data?.getStringExtra("fundraiserId") ?: return@registerForActivityResult
        deliverFundraiserCreatedOrEdited(fundraiserId)
    }

    /**
     * The result can arrive before the owner has set delegate. The call re-posts itself every 100
     * ms with no limit until delegate is initialized, then reports the id once.
     */
    private fun deliverFundraiserCreatedOrEdited(fundraiserId: String) {
        if (this::delegate.isInitialized) {
            delegate.onFundraiserCreatedOrEdited(fundraiserId)
        } else {
            // Delegate not set yet, try again after a short delay
            postDelayed({ deliverFundraiserCreatedOrEdited(fundraiserId) }, 100)
        }
    }

    /**
     * Matches the (title, url) callback of the share sheet; the inherited download runs in a
     * coroutine on the main dispatcher.
     */
    private fun downloadQRCode(title: String, url: String) {
        launchWithSupervisorScope(Dispatchers.Main) {
            askPermissionDownloadAndShowToast(title, url)
        }
    }

    /**
     * Brings the pager in line with dataSource. It returns early mid-swipe, and
     * onPageScrollStateChanged calls it again once the pager is idle.
     */
    private fun updateViewPagerIfNeeded() {
        // Don't update dataset during scrolling
        if (!binding.viewPager.isScrollStateIdle) {
            return
        }
        // The tab listener is detached while the dataset changes, so tab selections caused by the
        // rebuild are not reported to the delegate as user choices.
        if (fundraisers != previousFundraisers) {
            binding.tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
            binding.viewPager.notifyDataSetChanged()
            binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener)
        }
        // Page 0 is the charity list, fundraiser pages follow
        val indexOfFundraiser = fundraisers.indexOfFirst { it._id == selectedFundraiser?._id }
        binding.viewPager.currentPage = if (indexOfFundraiser != -1) indexOfFundraiser + 1 else 0
        // The snapshot is updated only on idle runs, so a change skipped mid-swipe is still seen
        // as different on the next call.
        previousFundraisers = fundraisers
    }

    override suspend fun confirmStopCharity(charity: Charity): Boolean {
        // Without an activity no dialog can be shown, and stopping is treated as declined.
        val activity = activity ?: return false
        return Dialogs.showConfirmStopCharityDialog(activity, charity)
    }

    override suspend fun confirmStopFundraiser(fundraiser: Fundraiser): Boolean {
        return showConfirmStopFundraiserDialog(fundraiser)
    }

    /**
     * Each of these navigation methods starts the named screen through the inherited startActivity
     * with the ModalPushActivityTransition, passing the caller's handler along unchanged.
     */
    override fun navigateToCharityAmountPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(CharityAmountViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToCharityDetailPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(CharityDetailViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToCreateOrEditCharityPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(CreateOrEditCharityViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    /**
     * The parameters travel as Moshi JSON inside the intent. The edited fundraiser's id comes back
     * through createOrEditFundraiserLauncher, and the modal transition is applied after launch.
     */
    override fun navigateToEditFundraiserPage(parameters: CreateOrEditFundraiserParameters) {
        createOrEditFundraiserLauncher.launch(
            Intent(context, CreateOrEditFundraiserViewImpl::class.java)
                .putParameters(moshi.adapter(CreateOrEditFundraiserParameters::class.java).toJson(parameters))
        )
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToEnterDirectDebitAmountPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(EnterDirectDebitAmountViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    /**
     * Shares the same launcher, so a fundraiser created from the name screen is reported through
     * deliverFundraiserCreatedOrEdited like an edit.
     */
    override fun navigateToFundraiserNamePage() {
        createOrEditFundraiserLauncher.launch(
            Intent(context, FundraiserNameViewImpl::class.java)
        )
    }

    override fun navigateToMoneyTransferPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(MoneyTransferViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToSelectBankPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(SelectBankViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToStartIdealTransactionPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(StartIdealTransactionViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    /**
     * Refreshes the fundraiser's page on the UI thread; updateFundraiserPage changes it only if it
     * is the page on screen.
     */
    override fun notifyPdfUpdated(fundraiser: Fundraiser, remotePdf: RemotePdf) {
        onUiThread {
            updateFundraiserPage(fundraiser)
        }
    }

    /**
     * One charity page plus one page per fundraiser: 3 fundraisers give 4 pages.
     */
    override fun numberOfPages(viewPager: EasyViewPager): Int {
        return 1 + fundraisers.size
    }

    /**
     * Back first closes an open donate-options sheet and reports the press as handled; otherwise
     * the base view decides.
     */
    override fun onBackButtonClicked(): Boolean {
        if (isDonateOptionsSheetVisible) {
            dismissDonateOptionsSheet()
            return true
        }
        return super.onBackButtonClicked()
    }

    /**
     * Handles a second tap on the main tab. Only the first matching branch runs: close the options
     * sheet, else leave a fundraiser page for the charity list, else refresh when already at the
     * top, else expand the app bar and scroll up. With no current page holder the view counts as
     * scrolled to the top.
     */
    fun onMainTabReselected() {
        onUiThread {
            val isScrolledToTop = currentViewHolder?.isScrolledToTop() ?: true
            when {
                isDonateOptionsSheetVisible -> dismissDonateOptionsSheet()
                binding.viewPager.currentPage > 0 -> delegate.onFundraiserSelected(null)
                isScrolledToTop -> currentViewHolder?.manuallyPullToRefreshIfPossible()
                else -> {
                    binding.appBarLayout.setExpanded(true, true)
                    currentViewHolder?.scrollToTop()
                }
            }
        }
    }

    /**
     * Applies, once the swipe settles, the tab and pager updates that were skipped while it was
     * moving, and refreshes the pages and the more-charities button.
     */
    override fun onPageScrollStateChanged(viewPager: EasyViewPager, state: Int) {
        if (viewPager.isScrollStateIdle) {
            onUiThread {
                updateTabLayout()
                updateViewPagerIfNeeded()
                updateCharityListPageIfNeeded()
                updateShowMoreCharitiesButton()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The more-charities count depends on where the bottom sheet sits on screen, which changes
        // as the app bar collapses or expands.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == previousAppBarLayoutVerticalOffSet) {
                return@OnOffsetChangedListener
            }
            // Show or hide moreCharitiesButton based on bottom sheet position
            updateShowMoreCharitiesButton()
            previousAppBarLayoutVerticalOffSet = verticalOffset
        })
        binding.viewPager.setPageMargin(dp(8))
        // Tab titles follow the page layout: the charities label for page 0, and otherwise the
        // name of fundraisers[position - 1].
        binding.viewPager.linkToTabLayout(binding.tabLayout) { tab, position ->
            val titleString = if (position == 0) getString(R.string.charities) else fundraisers[position - 1].name
            tab.text = titleString
        }
        // The view serves as both data source and delegate of its own pager, supplying page
        // counts, view types and holder binding.
        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this
        binding.createFundraiserButton.setOnClickListener { delegate.onCreateFundraiserButtonClicked() }
        binding.shareButton.setOnClickListener {
            // The selection is captured when the share button is tapped, so a group share refers
            // to the fundraiser that was shown when the sheet opened, even if the selection
            // changes later.
            val selectedFundraiser = selectedFundraiser
            givingShareSheet.onShareInGroupSelected = { group ->
                delegate.onShareInGroupSelected(group, selectedFundraiser)
            }
            givingShareSheet.onDownloadQRCodeSelected = ::downloadQRCode
            givingShareSheet.title = if (selectedFundraiser != null) {
                getString(R.string.share_fundraiser_with_name, selectedFundraiser.name)
            } else {
                getString(R.string.share_charities)
            }
            // With no fundraiser selected, the sheet shows the general giving QR code.
            givingShareSheet.qrCode = selectedFundraiser?.qrCode ?: givingQRCode
            givingShareSheet.groups = groups
            givingShareSheet.fundraiserName = selectedFundraiser?.name
            givingShareSheet.show()
        }
        binding.historyButton.setOnClickListener { delegate.onGivingHistoryButtonClicked() }
        // Update when the bottom sheet's height changes.
        binding.bottomSheet.addOnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
            if (view.height == oldBottom - oldTop) {
                return@addOnLayoutChangeListener
            }
            updateBottomSheetHeights()
            updateShowMoreCharitiesButton()
        }
        // Collapses the app bar and scrolls the charity list to its end, so the charities hidden
        // behind the sheet come into view.
        binding.showMoreCharitiesButton.setOnClickListener {
            binding.appBarLayout.setExpanded(false, true)
            charityListPageViewHolder?.scrollToBottom()
        }
        binding.stopFundraiserButton.setOnClickListener { delegate.onStopFundraiserButtonClicked() }
        binding.editFundraiserButton.setOnClickListener { delegate.onEditFundraiserButtonClicked() }
        binding.donateButton.setOnClickListener {
            // Only fundraisers that support direct debit offer a choice between single and
            // recurring; every other case gives a single donation at once.
            if (selectedFundraiser?.hasSupportForDirectDebit == true) {
                showDonateOptionsSheet()
            } else {
                delegate.onDonateButtonClicked(DonationType.SINGLE)
            }
        }
        binding.singleDonationButton.setOnClickListener { delegate.onDonateButtonClicked(DonationType.SINGLE) }
        binding.recurringDonationButton.setOnClickListener { delegate.onDonateButtonClicked(DonationType.RECURRING) }
        binding.balanceTopUpButton.setOnClickListener { delegate.onBalanceTopUpButtonClicked() }
        // Apply the status bar height once the view has been laid out
        doOnLayout {
            binding.statusBarView.layoutHeight = statusBarHeight
            binding.appBarLayout.setMarginTop(binding.statusBarView.layoutHeight)
            binding.viewPager.setMarginBottom(statusBarHeight)
        }
        // Fills in the initial state without a transition.
        updateUI(animated = false)
    }

    /**
     * Closing restores the edit and donate buttons as updateDonateAndEditButtons sets them, hides
     * the overlay, caption and choice buttons, and clears the overlay's click handler. Margins
     * reset to 0, so the next opening animates the gap from closed.
     */
    private fun dismissDonateOptionsSheet(animated: Boolean = true) {
        if (animated) {
            val transition = ParallelAutoTransition()
                .excludeTarget(binding.bottomSheetTopView, true)
            beginDelayedTransition(transition)
        }
        binding.apply {
            val showEditFundraiserButton = canCreateOrEditCharitiesAndFundraisers && isActivePageFundraiser
            givingEditFundraiserContainer.isVisible = showEditFundraiserButton
            donateButton.isInvisible = isStartingIdealTransaction
            donateButton.text = donateButtonText
            givingDonateOptionSheetOverlay.setOnClickListener(null)
            givingDonateOptionSheetOverlay.isGone = true
            givingChooseDonateOptionTextView.isGone = true
            singleDonationButton.isInvisible = true
            recurringDonationButton.isInvisible = true
            singleDonationButton.setMarginEnd(0)
            recurringDonationButton.setMarginStart(0)
        }
    }

    /**
     * Returns null on the charity page, because that holder is not a FundraiserPageViewHolder.
     */
    private fun getActiveFundraiserPageViewHolder(): FundraiserPageViewHolder? {
        return binding.viewPager.getCurrentViewHolder() as? FundraiserPageViewHolder
    }

    /**
     * These getters cache nothing; each read queries dataSource or the binding again, so the
     * values always reflect the current state and require dataSource to be set.
     */
    private val balanceShortageAmount get() = dataSource.balanceShortageAmount()
    private val bottomSheetHeight get() = binding.bottomSheet.height
    private val canCreateOrEditCharitiesAndFundraisers get() = dataSource.canCreateOrEditCharitiesAndFundraisers()
    private val canDonate get() = dataSource.canDonate()
    private val charityListPageViewHolder get() = binding.viewPager.getCurrentViewHolder() as? CharityListPageViewHolder
    private val charityListViewModel get() = dataSource.charityListViewModel()
    private val currentPage get() = binding.viewPager.currentPage
    private val currentViewHolder get() = binding.viewPager.getCurrentViewHolder() as? PageViewHolder
    /**
     * The first matching case wins. While an iDEAL transaction is starting the label is empty, and
     * updateDonateSheet shows a spinner instead. Fundraiser pages always read as a plain give, and
     * only the charity page with an exceeded balance shows the iDEAL label with costs.
     */
    private val donateButtonText: CharSequence get() = when {
        isStartingIdealTransaction -> ""
        isActivePageFundraiser -> getString(R.string.give)
        isBalanceExceeded -> giveWithIdealText
        else -> getString(R.string.give)
    }
    private val fundraisers get() = dataSource.fundraisers()
    /**
     * Joins the iDEAL label and the formatted costs with two spaces, and gives the cost part its
     * own text appearance through the setSpan extension.
     */
    private val giveWithIdealText: SpannableString get() {
        val giveWithIdealText = getString(R.string.give_ideal)
        val giveWithIdealAndCostsText = "$giveWithIdealText  $transactionCostsWithCurrency"
        return SpannableString(giveWithIdealAndCostsText).apply {
            setSpan(transactionCostsWithCurrency, TextAppearanceSpan(context, R.style.Button_Transaction_Costs))
        }
    }
    private val givingQRCode get() = dataSource.givingQRCode()
    private val groups get() = dataSource.groupsWithPermissionToCreatePosts()
    private val hasGivingQRCode get() = givingQRCode != null
    private val isActivePageFundraiser get() = currentPage > 0
    private val isBalanceExceeded get() = dataSource.isBalanceExceeded()
    /**
     * Visibility of the overlay is the single flag for whether the options sheet is open; back
     * handling, tab reselection and updateDonateSheet all read it.
     */
    private val isDonateOptionsSheetVisible get() = binding.givingDonateOptionSheetOverlay.isVisible
    private val isLoading get() = dataSource.isLoading()
    private val isStartingIdealTransaction get() = dataSource.isStartingIdealTransaction()
    private val selectedFundraiser get() = dataSource.selectedFundraiser()
    private val transactionCostsWithCurrency get() = "+${dataSource.transactionCosts().formatAsCurrency()}"

    /**
     * Shows the edit or stop menu at the last touch point, only when an activity exists and the
     * user may manage charities.
     */
    private fun showCharityAdminMenuIfPossible(charityViewModel: CharityViewModel) {
        val activity = activity ?: return
        if (!canCreateOrEditCharitiesAndFundraisers) {
            return
        }
        PopupMenus.showCharityAdminMenu(activity, lastTouchDownPosition, charityViewModel.charity, onEditCharityClicked = {
            delegate.onEditCharityButtonClicked(charityViewModel)
        }, onStopCharityClicked = {
            delegate.onStopCharityButtonClicked(charityViewModel)
        })
    }

    /**
     * Suspends until a button is tapped: cancel resumes with false, stop with true. The dialog is
     * built on the UI thread whatever thread the caller is on.
     */
    private suspend fun showConfirmStopFundraiserDialog(fundraiser: Fundraiser): Boolean {
        return suspendCoroutine { continuation ->
            onUiThread {
                Dialogs.confirmation(
                    context = context,
                    title = getString(R.string.are_you_sure),
                    message = getString(R.string.message_stop_fundraiser, fundraiser.name),
                    neutralButtonText = getString(R.string.cancel),
                    positiveButtonText = getString(R.string.fundraiser_stop_yes),
                    neutralButtonAction = {
                        continuation.resume(false)
                    },
                    positiveButtonAction = {
                        continuation.resume(true)
                    }
                ).show()
            }
        }
    }

    /**
     * The transition is started first so that the layout changes below animate. When it ends, the
     * donate button gives way to the two choice buttons, a tap on the overlay closes the sheet,
     * and the gap animation begins.
     */
    private fun showDonateOptionsSheet() {
        val transition = ParallelAutoTransition()
            .excludeTarget(binding.bottomSheetTopView, true)
        beginDelayedTransition(transition.addOnTransitionEndListener {
            binding.apply {
                donateButton.isInvisible = true
                recurringDonationButton.isVisible = true
                singleDonationButton.isVisible = true
                givingDonateOptionSheetOverlay.setOnClickListener { dismissDonateOptionsSheet() }
                givingChooseDonateOptionTextView.startAnimation(donateOptionsAnimation)
            }
        })
        // Refreshes the label and the edit visibility before the sheet covers them, so they are
        // right when it closes.
        updateDonateAndEditButtons()
        binding.apply {
            givingEditFundraiserContainer.isGone = true
            givingDonateOptionSheetOverlay.isVisible = true
            givingChooseDonateOptionTextView.isVisible = true
        }
    }

    /**
     * Pushes the current sheet height to whichever page holder is on screen, so its content can
     * leave room for the sheet.
     */
    private fun updateBottomSheetHeights() {
        charityListPageViewHolder?.bottomSheetHeight = bottomSheetHeight
        getActiveFundraiserPageViewHolder()?.bottomSheetHeight = bottomSheetHeight
    }

    private fun updateCharityListPageIfNeeded() {
        charityListPageViewHolder?.updateWith(charityListViewModel)
    }

    private fun updateDonateAndEditButtons() {
        binding.apply {
            val showEditFundraiserButton = canCreateOrEditCharitiesAndFundraisers && isActivePageFundraiser
            givingEditFundraiserContainer.isVisible = showEditFundraiserButton
            donateButton.isInvisible = isStartingIdealTransaction
            donateButton.text = donateButtonText
        }
    }

    /**
     * Leaves the donate label and the edit button alone while the options sheet is open, so the
     * sheet's layout is not overwritten.
     */
    private fun updateDonateSheet() {
        if (!isDonateOptionsSheetVisible) {
            updateDonateAndEditButtons()
        }
        // The balance-shortage message and the top-up button appear only on the charity page and
        // only when the balance is exceeded.
        val balanceShortage = isBalanceExceeded && !isActivePageFundraiser
        binding.apply {
            givingBalanceShortageTextView.text = getString(R.string.donation_balance_shortage, balanceShortageAmount.formatAsCurrency())
            givingBalanceShortageTextView.isVisible = balanceShortage
            donateButton.isEnabled = canDonate
            givingStartIdealTransactionActivityIndicator.isVisible = isStartingIdealTransaction
            balanceTopUpButton.isVisible = balanceShortage
        }
    }

    /**
     * Updates only the fundraiser page on screen. If the fundraiser is missing from the list,
     * indexOfFirst gives -1 and pageIndex becomes 0; on the charity page the cast in
     * getActiveFundraiserPageViewHolder yields null, so nothing is updated.
     */
    private fun updateFundraiserPage(fundraiser: Fundraiser?) {
        fundraiser ?: return
        val indexOfFundraiser = fundraisers.indexOfFirst { it._id == fundraiser._id }
        val pageIndex = indexOfFundraiser + 1
        if (pageIndex != -1 && currentPage == pageIndex) {
            getActiveFundraiserPageViewHolder()?.updateWith(fundraiser, isLoading)
        }
    }

    private fun updateShowMoreCharitiesButton() {
        // The count is measured against the top of the bottom sheet container on screen. It is
        // null when the charity page holder is not the current one, and that case hides the
        // button.
        val numberOfHiddenCharities = charityListPageViewHolder?.numberOfHiddenCharityNames(binding.givingBottomSheetContainer.getRectOnScreen().top)
        // A result of -1 leaves the button exactly as it was.
        if (numberOfHiddenCharities == -1) return
        val hasHiddenCharities = numberOfHiddenCharities != null && numberOfHiddenCharities > 0
        // The button shows only after loading, only on the charity page, and only when at least
        // one charity is hidden.
        binding.showMoreCharitiesButton.isVisible = !isLoading && !isActivePageFundraiser && hasHiddenCharities
        binding.showMoreCharitiesButton.text = if (hasHiddenCharities) {
            getString(R.string.more_charities, numberOfHiddenCharities ?: 0)
        } else {
            ""
        }
    }

    /**
     * Also called mid-swipe by updateUI, so this check is needed here too; the tabs are hidden
     * when there are no fundraisers.
     */
    private fun updateTabLayout() {
        if (!binding.viewPager.isScrollStateIdle) {
            return
        }
        binding.tabLayout.isVisible = fundraisers.isNotEmpty()
    }

    /**
     * Sharing needs either the general QR code or a selected fundraiser; the create button follows
     * the admin permission.
     */
    private fun updateToolbar() {
        binding.apply {
            shareButton.isVisible = hasGivingQRCode || selectedFundraiser != null
            createFundraiserButton.isVisible = canCreateOrEditCharitiesAndFundraisers
        }
    }

    /**
     * Binds a page as the pager builds it. Fundraiser pages read fundraisers[position - 1] to
     * match the page layout; both kinds of holder get the delegate and the current sheet height.
     */
    override fun prepareViewHolderForDisplay(viewPager: EasyViewPager, viewHolder: EasyViewPager.ViewHolder, position: Int) {
        when (viewHolder) {
            is CharityListPageViewHolder -> viewHolder.apply {
                delegate = this@GivingViewImpl.delegate
                onCharityLongPress = { showCharityAdminMenuIfPossible(it) }
                bottomSheetHeight = this@GivingViewImpl.bottomSheetHeight
                onProfileButtonClicked = this@GivingViewImpl.delegate::onUserProfileButtonClicked
                onScrollChangeListener = { updateShowMoreCharitiesButton() }
                updateWith(charityListViewModel)
            }
            is FundraiserPageViewHolder -> {
                val fundraiser = fundraisers[position - 1]
                viewHolder.apply {
                    delegate = this@GivingViewImpl.delegate
                    bottomSheetHeight = this@GivingViewImpl.bottomSheetHeight
                    updateWith(fundraiser, isLoading)
                }
            }
        }
    }

    /**
     * The order matters: the pager is synced before the fundraiser page and the sheet heights are
     * updated, so those steps reach the holder that is now current.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The pager, the app bar children, the more-charities button and the top view of the
            // sheet are excluded, so only the remaining layout changes animate.
            val transition = ParallelAutoTransition()
            // Do NOT animate view pager scrolling
            .excludeChildren(binding.appBarLayout, true)
                .excludeTarget(binding.viewPager, true)
                .excludeTarget(binding.showMoreCharitiesButton, true)
                .excludeTarget(binding.bottomSheetTopView, true)
            beginDelayedTransition(transition)
        }
        updateToolbar()
        updateViewPagerIfNeeded()
        updateTabLayout()
        updateCharityListPageIfNeeded()
        updateFundraiserPage(selectedFundraiser)
        updateDonateSheet()
        updateBottomSheetHeights()
        updateShowMoreCharitiesButton()
    }

    /**
     * The view type is a layout resource id; any type other than the charity list layout gets a
     * fundraiser holder.
     */
    override fun viewHolderForItemView(viewPager: EasyViewPager, itemView: View, viewType: Int): EasyViewPager.ViewHolder {
        return when (viewType) {
            R.layout.page_charity_list -> CharityListPageViewHolder(itemView)
            else -> FundraiserPageViewHolder(itemView)
        }
    }

    /**
     * Layout ids double as view types: page 0 uses the charity list layout, and every later page
     * uses the fundraiser layout.
     */
    override fun viewTypeForPageAt(viewPager: EasyViewPager, position: Int): Int {
        return if (position == 0) R.layout.page_charity_list else R.layout.page_fundraiser
    }
}
