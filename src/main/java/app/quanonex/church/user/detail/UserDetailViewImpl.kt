/*
 * Shows a horizontally paged set of user profiles, one page per view model, with left and right
 * arrow buttons and a toolbar menu for reporting, blocking and deleting. State is read from
 * dataSource and user actions are passed to delegate. updateUI pulls the current view models and
 * the selected model, diffs them into the local viewModels list through the pager, then refreshes
 * the toolbar and menu. The arrows animate in after the first layout and hide when the debounced
 * handler fires; after that, hasFinishedHiddingArrowAnimation keeps them at zero alpha on later
 * page changes. Block and delete confirmations suspend the calling coroutine until the dialog or
 * sheet answers.
 */
package app.quanonex.church.user.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewUserDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Change
import app.quanonex.church.model.User
import app.quanonex.church.model.name
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.user.DeleteUserSheet

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Acts as the pager's data source and delegate, so the page count and each page's binding are read
 * from viewModels, not directly from dataSource.
 */
class UserDetailViewImpl : DonkeyBaseActivity(), UserDetailView, BetterViewPager.DataSource, BetterViewPager.Delegate {

	/**
	 * Assigned in onCreate, so any access before onCreate throws.
	 */
	internal lateinit var binding: ViewUserDetailBinding
	/**
	 * The three menu items stay null until onCreateOptionsMenu runs;
	 * updateToolbarAndCurrentViewHolder uses safe calls, so their visibility only takes effect
	 * once the menu exists.
	 */
	private var blockMenuItem: MenuItem? = null
	override lateinit var dataSource: UserDetailView.DataSource
	override lateinit var delegate: UserDetailView.Delegate
	private var deleteMenuItem: MenuItem? = null
	/**
	 * Created on first use, either when a delete sheet model arrives in updateDeleteUserSheet or
	 * when confirmation is requested.
	 */
	private val deleteUserSheet by lazy { DeleteUserSheet(context = this) }
	/**
	 * Set once the hide animation ends and never reset in this class, so updateArrows keeps both
	 * arrows invisible from then on.
	 */
	private var hasFinishedHiddingArrowAnimation: Boolean = false
	/**
	 * Guards the first scroll to the selected page, so later refreshes do not move the pager.
	 */
	private var isPageInitialised: Boolean = false
	private var reportMenuItem: MenuItem? = null
	/**
	 * Local snapshot of the pager's pages; it is replaced only inside the pager's updateData
	 * callback, and numberOfPages and all index lookups read it.
	 */
	private val viewModels: MutableList<UserDetailViewModel> = mutableListOf()

	/**
	 * Invoked on every arrow click and at the end of the show animation; when the handler fires it
	 * runs startHideArrowsAnimation.
	 */
	private val debounceHideArrowsAnimation = debounceHandler(2000, this) { startHideArrowsAnimation() }

	private fun hideArrowAnimations(arrow: ImageView): List<ValueAnimator> {
		// The left arrow slides left and the right arrow slides right by half of 56 dp; at density
		// 2 that is 112 px / 2 = 56 px, so the left arrow gets -56.
		val translation = (if (binding.userDetailLeftArrowImageView == arrow) -arrow.dp(56f) else arrow.dp(56f)) / 2f

		val alphaAnim = ObjectAnimator.ofFloat(arrow, View.ALPHA, 1f, 0f).apply {
			// The fade starts at 250 and lasts 250, so it ends at 500 together with the slide.
			startDelay = 250
			duration = 250
		}

		val translateAnim = ObjectAnimator.ofFloat(arrow, View.TRANSLATION_X, 0f, translation).apply {
			startDelay = 0
			duration = 500
			interpolator = AnticipateInterpolator(3f)
			// The offset is cleared after the slide while alpha stays 0, so the hidden arrow sits
			// back at its laid-out place.
			addOnAnimationEndListener { arrow.translationX = 0f }
		}

		return listOf(alphaAnim, translateAnim)
	}

	/**
	 * Read from dataSource on every access rather than cached.
	 */
	private val isDisplayedModal: Boolean
		get() = dataSource.isDisplayedModal()

	override fun onCreate() {
		super.onCreate()

		binding = ViewUserDetailBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// A close icon for modal display and a back arrow otherwise, matching the transition
		// chosen in navigateBack.
		initialiseToolbar(
			iconRes = if (isDisplayedModal) R.drawable.ic_close else R.drawable.ic_arrow_back,
			title = "",
			color = color(R.color.churchSpecificColor)
		)

		setUseFullscreen(true)
		setUseTintForLightStatusBar(false)

		binding.userDetailLeftArrowImageView.setOnClickListener { onLeftArrowClicked() }
		binding.userDetailRightArrowImageView.setOnClickListener { onRightArrowClicked() }

		binding.userDetailViewPager.setPageMargin(dp(8))
		binding.userDetailViewPager.dataSource = this
		binding.userDetailViewPager.delegate = this

		doOnLayout {
			// Places the arrows relative to the pager height and sizes the status bar spacer
			val margin = (binding.userDetailViewPager.height * 0.55 / 2 - dp(60)).toInt()
			binding.userDetailLeftArrowImageView.setMarginTop(margin)
			binding.userDetailRightArrowImageView.setMarginTop(margin)
			// Falls back to 0 when no activity is found.
			binding.userDetailStatusBarView.setLayoutHeight(getActivity()?.statusBarHeight ?: 0)

			// Runs only after the arrow margins are placed.
			startShowArrowsAnimation()
		}

		// Runs before the menu exists; onCreateOptionsMenu calls updateUI again so the menu items
		// catch up.
		updateUI(false)
	}

	/**
	 * Restarts the debounced hide, then posts a move to the previous page; the resulting
	 * onPageSelected informs the delegate.
	 */
	private fun onLeftArrowClicked(): Unit = debounceHideArrowsAnimation().also {
		binding.userDetailViewPager.onUiThread { binding.userDetailViewPager.currentPage = binding.userDetailViewPager.currentPage - 1 }
	}

	private fun onRightArrowClicked(): Unit = debounceHideArrowsAnimation().also {
		binding.userDetailViewPager.onUiThread { binding.userDetailViewPager.currentPage = binding.userDetailViewPager.currentPage + 1 }
	}

	private fun showArrowAnimations(arrow: ImageView): List<ValueAnimator> {
		val translation = (if (binding.userDetailLeftArrowImageView == arrow) -arrow.dp(56f) else arrow.dp(56f)) / 2f
		// The offset is applied immediately, so the arrow starts from the side before the delayed
		// slide begins.
		arrow.translationX = translation

		val alphaAnim = ObjectAnimator.ofFloat(arrow, View.ALPHA, 0f, 1f).apply {
			startDelay = 300
			duration = 250
		}

		val translateAnim = ObjectAnimator.ofFloat(arrow, View.TRANSLATION_X, translation, 0f).apply {
			startDelay = 300
			duration = 500
			// The overshoot passes zero and settles; the end listener then pins translation to
			// exactly 0.
			interpolator = OvershootInterpolator()
			addOnAnimationEndListener { arrow.translationX = 0f }
		}

		return listOf(alphaAnim, translateAnim)
	}

	private suspend fun showConfirmBlockUserDialog(user: User): Boolean {
		// The continuation is resumed by the cancel or confirm handlers, and with false when the
		// dialog is cancelled by back press or outside tap.
		return suspendCoroutine { continuation ->
			onUiThread {
				// Built on the UI thread; the result is true only when the block button is
				// pressed.
				Dialogs.confirmation(
					context = this,
					title = this.getString(R.string.are_you_sure),
					message = this.getString(R.string.confirm_block_user, user.name),
					negativeButtonText = this.getString(R.string.cancel),
					negativeButtonAction = { continuation.resume(false) },
					positiveButtonText = this.getString(R.string.block_user),
					positiveButtonAction = { continuation.resume(true) }
				).setOnCancelListener { continuation.resume(false) }.show()
			}
		}
	}

	private suspend fun showDeleteUserSheet(): Boolean {
		// The sheet receives the continuation and is responsible for resuming it with the user's
		// answer.
		return suspendCoroutine { continuation ->
			onUiThread { deleteUserSheet.showAndWaitForConfirmation(continuation = continuation) }
		}
	}

	private fun startHideArrowsAnimation() {
		var animations = emptyList<ValueAnimator>()
		// Only an arrow at full alpha is animated, so an arrow already hidden on an edge page is
		// not faded again.
		if (binding.userDetailLeftArrowImageView.alpha == 1f) {
			animations = hideArrowAnimations(binding.userDetailLeftArrowImageView) + animations
		}
		if (binding.userDetailRightArrowImageView.alpha == 1f) {
			animations = hideArrowAnimations(binding.userDetailRightArrowImageView) + animations
		}

		AnimatorSet().apply {
			// Marks the arrows as hidden and lets the current page reposition its arrow buttons.
			addOnAnimationEndListener {
				hasFinishedHiddingArrowAnimation = true
				val viewHolder = binding.userDetailViewPager.currentViewHolder as? UserDetailPageViewHolder
				viewHolder?.updateArrowButtonsPosition()
			}
			playTogether(animations)
			start()
		}
	}

	private fun startShowArrowsAnimation() {
		val currentPage = binding.userDetailViewPager.currentPage
		var animations = emptyList<ValueAnimator>()
		// The left arrow appears only when a previous page exists and the right one only when a
		// next page exists; with 3 pages and page 0 selected only the right arrow shows, and with
		// one page neither does.
		if (currentPage > 0) {
			animations = showArrowAnimations(binding.userDetailLeftArrowImageView) + animations
		}
		if (currentPage < viewModels.size - 1) {
			animations = showArrowAnimations(binding.userDetailRightArrowImageView) + animations
		}

		AnimatorSet().apply {
			// Once the arrows are shown, the hide is scheduled.
			addOnAnimationEndListener { debounceHideArrowsAnimation() }
			playTogether(animations)
			start()
		}
	}

	override suspend fun confirmBlockUser(user: User): Boolean {
		return showConfirmBlockUserDialog(user = user)
	}

	override suspend fun confirmDeleteUser(): Boolean {
		return showDeleteUserSheet()
	}

	/**
	 * The extra is removed after reading, so a second read returns null; a JSON parse failure is
	 * printed and also yields null.
	 */
	override val parameters: UserDetailParameters? get() {
		val json = intent?.extras?.getString("parameters")
		var parameters: UserDetailParameters? = null
		if (json != null) {
			try {
				parameters = getMoshi().adapter(UserDetailParameters::class.java).fromJson(json)
			} catch (exception: Exception) {
				exception.printStackTrace()
			}
		}
		intent?.removeExtra("parameters")

		return parameters
	}

	override fun navigateBack() {
		finish(transition = if (isDisplayedModal) ModalPopActivityTransition else PopActivityTransition)
	}

	override fun navigateToReportUGCPage(controllerPreparationHandler: (Any) -> Unit) {
		// The preparation handler is passed through unchanged to the new page.
		startActivity(activityClass = ReportUGCViewImpl::class, controllerPreparationHandler = controllerPreparationHandler, transition = ModalPushActivityTransition)
	}

	override fun numberOfPages(viewPager: BetterViewPager): Int {
		return viewModels.size
	}

	override fun onBackButtonClicked() {
		delegate.onBackButtonClicked()
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_user_detail, menu)

		reportMenuItem = menu.findItem(R.id.userDetailReportUGCMenuItem)
		blockMenuItem = menu.findItem(R.id.userDetailBlockUserMenuItem)
		deleteMenuItem = menu.findItem(R.id.userDetailDeleteUserMenuItem)

		updateUI(false)

		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> delegate.onBackButtonClicked()
			R.id.userDetailDeleteUserMenuItem -> delegate.onDeleteUserButtonClicked()
			R.id.userDetailBlockUserMenuItem -> delegate.onBlockUserButtonClicked()
			R.id.userDetailReportUGCMenuItem -> delegate.onReportUserButtonClicked()
		}

		return super.onOptionsItemSelected(item)
	}

	override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {
		// A refresh that was skipped during a drag is retried here once the pager is idle.
		if (binding.userDetailViewPager.isScrollStateIdle) {
			binding.userDetailViewPager.onUiThread { updateViewPagerAndToolbarIfPossible() }
		}
	}

	override fun onPageSelected(viewPager: BetterViewPager, index: Int) {
		// Returns early when the page already matches the data source's selection, for example
		// after the initial programmatic scroll, so the delegate is not told about a selection it
		// already holds.
		val indexOfViewModelWithTheSameUserId = viewModels.indexOfFirst { it.userId == dataSource.selectedViewModel()?.userId }
		if (indexOfViewModelWithTheSameUserId == index) return

		// An index outside viewModels is ignored.
		val selectedViewModel = viewModels.getOrNull(index) ?: return
		delegate.onUserSelected(viewModel = selectedViewModel)
		updateToolbarAndCurrentViewHolder(selectedViewModel)
		updateArrows(index)
	}

	private fun updateArrows(index: Int) {
		// Edge rules: on page 0 the left arrow is hidden and on the last page the right arrow is
		// hidden; after the hide animation has finished, both stay hidden.
		binding.userDetailLeftArrowImageView.alpha = if (hasFinishedHiddingArrowAnimation || index <= 0) 0f else 1f
		binding.userDetailRightArrowImageView.alpha = if (hasFinishedHiddingArrowAnimation || index >= viewModels.size - 1) 0f else 1f
	}

	override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, index: Int) {
		val userDetailViewModel = viewModels.getOrNull(index) ?: return

		(viewHolder as UserDetailPageViewHolder).apply {
			statusAndToolbarContainer = binding.userDetailStatusAndToolbarContainer
			statusBarView = binding.userDetailStatusBarView
			toolbar = binding.toolbar
			onGroupClickListener = delegate::onGroupSelected
			arrowButtons = listOf(binding.userDetailLeftArrowImageView, binding.userDetailRightArrowImageView)
			updateWith(model = userDetailViewModel, appBarLayoutHeight = binding.userDetailViewPager.height)
		}
	}

	override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, index: Int, payloads: MutableList<Any>) {
		// The casts assume the first payload is a Change from DiffUtilCallback.getChangePayload
		// holding the old and new models.
		val change = payloads.firstOrNull() as Change<*>
		val old = change.oldData as UserDetailViewModel
		val new = change.newData as UserDetailViewModel

		(viewHolder as UserDetailPageViewHolder).apply {
			// Only the groups of fields that differ are re-rendered, keeping the rest of the page
			// untouched.
			if (old.image != new.image) updateImage(image = new.image)
			if (old.name != new.name || old.functions != new.functions || old.about != new.about) {
				updateNameFunctionsAndAbout(name = new.name, functions = new.functions, about = new.about)
			}
			if (old.isLoading != new.isLoading || old.user != new.user || old.groups != new.groups) {
				updateUserInfo(isLoading = new.isLoading, user = new.user, groups = new.groups, useTransitionAnimation = true)
			}
		}
	}

	override fun updateUI(animated: Boolean) {
		// The blocking indicator follows isDeletingUser before the pager, toolbar and sheet are
		// refreshed.
		binding.blockingActivityIndicator.root.isVisible = dataSource.isDeletingUser()
		updateViewPagerAndToolbarIfPossible()
		updateDeleteUserSheet()
	}

	private fun updateDeleteUserSheet() {
		// Without a sheet model the sheet is left as it is.
		val deleteUserSheetViewModel = dataSource.deleteUserViewModel() ?: return
		deleteUserSheet.updateWith(viewModel = deleteUserSheetViewModel)
	}

	private fun updateToolbarAndCurrentViewHolder(viewModel: UserDetailViewModel) {
		val canDeleteUser = dataSource.canDeleteUser()
		val canReportUser = dataSource.canReportUser()

		reportMenuItem?.isVisible = canReportUser
		// Report and block share one permission, so they are always shown or hidden together.
		blockMenuItem?.isVisible = canReportUser
		deleteMenuItem?.isVisible = canDeleteUser

		binding.userDetailToolbarTitleTextView.text = viewModel.name
		// The white circle behind the menu button shows when at least one menu action is
		// available.
		binding.userDetailRightButtonWhiteCircleView.isVisible = canDeleteUser || canReportUser

		val viewHolder = binding.userDetailViewPager.currentViewHolder as? UserDetailPageViewHolder
		viewHolder?.updateToolbarAndActivityIndicator()
	}

	private fun updateViewPagerAndToolbarIfPossible() {
		// Skipped during a scroll so the pages do not change under the user's finger;
		// onPageScrollStateChanged retries once the pager is idle.
		if (!binding.userDetailViewPager.isScrollStateIdle) return

		val newViewModels = dataSource.viewModels()
		val selectedViewModel = dataSource.selectedViewModel()

		// A single page gets no overscroll effect.
		val overScrollMode = if (newViewModels.size == 1) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_ALWAYS
		binding.userDetailViewPager.setOverScrollMode(overScrollMode)
		// The local viewModels list is replaced only inside updateData, so the diff
		// compares the previous list against the new one. Copying with toList keeps the old
		// snapshot fixed while the callback runs.
		binding.userDetailViewPager.notifyDataSetChanged(
			callback = DiffUtilCallback(oldItems = viewModels.toList(), newItems = newViewModels),
			updateData = {
				viewModels.clear()
				viewModels.addAll(newViewModels)
			}
		)

		if (selectedViewModel != null) {
			updateToolbarAndCurrentViewHolder(viewModel = selectedViewModel)
			// The first time a selection exists, the pager jumps to it without animation; later
			// selections are driven by the user's paging.
			if (!isPageInitialised) {
				binding.userDetailViewPager.scrollToPageAtIndex(newViewModels.indexOf(selectedViewModel), false)
			}
			isPageInitialised = true
		}
	}

	override fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int): UserDetailPageViewHolder {
		return UserDetailPageViewHolder(itemView = itemView)
	}

	override fun viewTypeForPageAt(viewPager: BetterViewPager, pageIndex: Int): Int {
		// Every page uses the same layout, so there is a single view type.
		return R.layout.page_user_detail
	}

	/**
	 * Items match by userId and contents match by full equality, so a user whose data changed
	 * keeps its page and gets a Change payload for a partial bind.
	 */
	class DiffUtilCallback(private val oldItems: List<UserDetailViewModel>, private val newItems: List<UserDetailViewModel>) : BetterDiffCallback<UserDetailViewModel>(oldItems, newItems) {
		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
		}

		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val old = oldItems.getOrNull(oldItemPosition)
			val new = newItems.getOrNull(newItemPosition)
			return old?.userId == new?.userId
		}

		override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
			// Positions outside either list produce no payload.
			val old = oldItems.getOrNull(oldItemPosition) ?: return null
			val new = newItems.getOrNull(newItemPosition) ?: return null
			return Change(oldData = old, newData = new)
		}
	}
}
