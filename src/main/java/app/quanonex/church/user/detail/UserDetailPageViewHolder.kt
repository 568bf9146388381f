/*
 * Drives one pager page of a user's details: a header view with image, name, functions and about
 * text, plus two lists that share one object as data source and delegate. Callers pass the
 * toolbar, status bar and arrow views through properties, which forward them to the header view.
 * updateWith fills the whole page, and updateUserInfo refreshes only the lists and loading state.
 * The activity indicator appears only through a debounce, and prepareForReuse clears the lists,
 * indicator and header before the page is bound again.
 */
package app.quanonex.church.user.detail

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.transition.FadeTransition
import app.quanonex.church.databinding.PageUserDetailBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.User
import app.quanonex.church.model.getProfileItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The coroutine scope is delegated to a MainScope of its own.
 */
class UserDetailPageViewHolder(itemView: View) : BetterViewPager.ViewHolder(itemView), CoroutineScope by MainScope() {

    private val binding = PageUserDetailBinding.bind(itemView)

    private val userDetailRecyclerViews = UserDetailRecyclerViews(
        context = context,
        profileItemsRecyclerView = binding.profileItemsRecyclerView,
        groupsRecyclerView = binding.groupsRecyclerView
    )

    /**
     * Holds the latest loading flag from updateUserInfo, and the debounced callback reads it when
     * it runs.
     */
    private var isLoading = false

    /**
     * Triggered by updateToolbarAndActivityIndicator, it sets the indicator from isLoading as it
     * stands when the debounce fires, not when it was triggered.
     */
    private val debounceShowActivityIndicator = debounceHandler(300) {
        updateActivityIndicatorVisibility(isLoading)
    }

    init {
        binding.profileItemsRecyclerView.run {
            // Item animations are off for both lists, so updates apply at once, and updateUserInfo
            // can fade the layout instead.
            itemAnimator = null
            dataSource = userDetailRecyclerViews
            delegate = userDetailRecyclerViews
        }
        binding.groupsRecyclerView.run {
            itemAnimator = null
            dataSource = userDetailRecyclerViews
            delegate = userDetailRecyclerViews
        }
        updateActivityIndicatorVisibility(false)
    }

    /**
     * Passed on to the shared list object so taps on groups in groupsRecyclerView reach the
     * caller.
     */
    var onGroupClickListener: ((Group) -> Unit)? = null
        set(value) {
            field = value
            userDetailRecyclerViews.onGroupClickListener = value
        }

    var statusAndToolbarContainer: View? = null
        set(value) {
            field = value
            binding.fancyUserDetailView.statusAndToolbarContainer = value
        }

    var statusBarView: View? = null
        set(value) {
            field = value
            binding.fancyUserDetailView.statusBarView = value
        }

    var arrowButtons: List<View> = listOf()
        set(value) {
            field = value
            binding.fancyUserDetailView.arrowButtons = value
        }

    var toolbar: View? = null
        set(value) {
            field = value
            binding.fancyUserDetailView.toolbar = value
        }

    fun updateArrowButtonsPosition() = binding.fancyUserDetailView.updateArrowButtonsPosition()

    private fun updateActivityIndicatorVisibility(visible: Boolean) {
        // isInvisible keeps the indicator's space in the layout, so toggling it does not shift the
        // content around it.
        binding.userDetailActivityIndicator.isInvisible = !visible
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        updateActivityIndicatorVisibility(false)
        binding.profileItemsRecyclerView.reset()
        binding.groupsRecyclerView.reset()
        binding.fancyUserDetailView.prepareForReuse()
    }

    fun updateImage(image: Image?) {
        binding.fancyUserDetailView.updateImage(image)
    }

    fun updateNameFunctionsAndAbout(name: String?, functions: List<String>, about: String?) {
        // For example, functions [Elder, Choir] give "Elder ∙ Choir", while an empty list gives an
        // empty string and hides the subtitle.
        val functionsString = functions.joinToString(" ∙ ")
        binding.fancyUserDetailView.isSubtitleVisible = functions.isNotEmpty()
        binding.fancyUserDetailView.isDescriptionVisible = about.isNotNullOrBlank()
        binding.fancyUserDetailView.updateUI(name, functionsString, about)
    }

    fun updateToolbarAndActivityIndicator() {
        binding.fancyUserDetailView.updateToolbarVisibilityIfNeeded()
        debounceShowActivityIndicator()
    }

    fun updateUserInfo(
        isLoading: Boolean,
        user: User?,
        groups: List<Group>,
        useTransitionAnimation: Boolean
    ) {
        this.isLoading = isLoading
        // A null user yields no profile items, so once loading has finished the no-contact-info
        // text is shown.
        val profileItems = user?.getProfileItems(context = context).orEmpty()
        if (useTransitionAnimation) {
            // The indicator is left out of the fade, so only this code and the debounce set its
            // visibility.
            binding.nestedScrollViewConstraintLayout.beginDelayedTransition(FadeTransition().excludeTarget(binding.userDetailActivityIndicator, true))
        }
        // The indicator is only ever hidden here; showing it is left to the debounced callback.
        if (!isLoading) updateActivityIndicatorVisibility(false)
        val noProfileItems = !isLoading && profileItems.isEmpty()
        binding.userDetailNoContactInfoTextView.isVisible = noProfileItems
        binding.userDetailDividerView2.isVisible = groups.isNotEmpty()
        binding.groupsTitleTextView.isVisible = groups.isNotEmpty()
        binding.groupsRecyclerView.isVisible = groups.isNotEmpty()
        userDetailRecyclerViews.updateWith(profileItems, groups)
    }

    fun updateWith(model: UserDetailViewModel, appBarLayoutHeight: Int) {
        // This is a full bind, so the user info is applied without the fade transition.
        binding.fancyUserDetailView.updateHeights(appBarLayoutHeight)
        updateImage(model.image)
        updateNameFunctionsAndAbout(model.name, model.functions, model.about)
        updateUserInfo(
            isLoading = model.isLoading,
            user = model.user,
            groups = model.groups,
            useTransitionAnimation = false
        )
    }
}
