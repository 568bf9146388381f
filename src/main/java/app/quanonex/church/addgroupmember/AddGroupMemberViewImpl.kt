/*
 * Shows a screen for choosing users to add to a group. A search view filters a list of approved
 * users, and a top list shows the members chosen so far. Taps on a user or on a member row go to
 * the delegate, and updateUI re-reads all state from the data source. Each property with a getter
 * calls the data source again on every read; only groupMembers is kept locally. Menu items stay
 * null until onCreateOptionsMenu runs, so updateUI is called at the end of onCreate and again once
 * the menu is inflated.
 */
package app.quanonex.church.addgroupmember

import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.view.isVisible
import androidx.transition.AutoTransition

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.databinding.ViewAddGroupMemberBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class AddGroupMemberViewImpl :
    DonkeyBaseActivity(),
    AddGroupMemberView,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    private lateinit var binding: ViewAddGroupMemberBinding

    override lateinit var delegate: AddGroupMemberView.Delegate
    override lateinit var dataSource: AddGroupMemberView.DataSource

    private var searchMenuItem: MenuItem? = null
    private var finishMenuItem: MenuItem? = null
    private var activityIndicatorMenuItem: MenuItem? = null

    /**
     * Local copy of the members shown in the top list. Row count and binding read it, and it is
     * only replaced inside the diff update in updateGroupMembersRecyclerView.
     */
    private val groupMembers = mutableListOf<MinimalUser>()
    private val approvedUserListViewModels get() = dataSource.approvedUserListViewModels()
    private val canFinish get() = dataSource.canFinish()
    private val canSearch get() = dataSource.canSearch()
    /**
     * True only when the list holds at least one ApprovedUserViewModel; other view model types in
     * the list don't count.
     */
    private val hasApprovedUsers get() = approvedUserListViewModels.filterIsInstance<ApprovedUserViewModel>().isNotEmpty()
    private val transitionType get() = dataSource.transitionType()
    private val isCreatingGroupOrAddingGroupMembers get() = dataSource.isCreatingGroupOrAddingGroupMembers()
    private val isLoading get() = dataSource.isLoading()
    private val isNewStartGroup get() = dataSource.isNewStartGroup()

    // Life cycle overrides

    override fun onCreate() {
        super.onCreate()

        binding = ViewAddGroupMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navigationIcon = transitionType.navigationIcon()
        val title = getString(R.string.add_group_member_title)
        initialiseToolbar(navigationIcon, title)

        // Every edit of the search text goes straight to the delegate as the new query.
        binding.searchView.onTextChangedListener = { delegate.onSearchQueryChanged(it) }

        binding.searchView.determineAnimationCenter(this, R.id.searchMenuItem)

        binding.groupMembersRecyclerView.also { recyclerView ->
            recyclerView.dataSource = this
            recyclerView.delegate = this
        }

        // Any layout change of the members list, such as after a row is added, scrolls it so the
        // newest member comes into view.
        binding.groupMembersRecyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scrollToLatestGroupMember()
        }

        binding.addGroupMemberApprovedUsersRecyclerView.also { recyclerView ->

            val alternativeToolbars = arrayOf<View>(binding.searchView, binding.groupMembersContainer)

            // The search view and members container are registered as toolbars of the
            // approved-users list, alongside the elevation flag set next.
            recyclerView.addAlternativeToolbars(*alternativeToolbars)

            recyclerView.showElevationWhenScrollViewIsBelowToolbar = true

            // Tapping an approved user passes that row's user to the delegate as a selection.
            recyclerView.onUserClickListener = { delegate.onUserSelected(it.user) }
        }

        // First render is not animated, and menu states are skipped because the menu items don't
        // exist yet.
        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_group_member, menu)

        finishMenuItem = menu.findItem(R.id.finishMenuItem)

        searchMenuItem = menu.findItem(R.id.searchMenuItem)

        // The indicator item gets its own action view; if the menu lacks the item, the field stays
        // null and updateUI skips it.
        activityIndicatorMenuItem = menu.findItem(R.id.activityIndicatorMenuItem)?.also {
            it.setActionView(R.layout.menu_activity_indicator)
        }

        updateUI(animated = false)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.searchMenuItem -> binding.searchView.show()
            R.id.finishMenuItem -> delegate.onFinishButtonClicked()
            android.R.id.home -> delegate.onBackButtonClicked()
        }

        // Always defers to the superclass, so the return value doesn't show whether the item was
        // handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back first closes an open search view; the delegate hears about back only when search is
     * hidden.
     */
    override fun onBackButtonClicked() {
        if (binding.searchView.isVisible) {
            binding.searchView.hide()
        } else {
            delegate.onBackButtonClicked()
        }
    }

    override fun navigateBack() {
        // Closes with the reverse of the transition the screen was opened with.
        finish(transitionType.reversed())
    }

    // BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView) = groupMembers.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_group_member

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return GroupMemberRowViewHolder(itemView)
    }

    // BetterRecyclerView.Delegate

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {

        // Tapping a member row asks the delegate to remove that member; a position outside the
        // local list is ignored.
        val groupMember = groupMembers.getOrNull(position) ?: return

        delegate.onDeleteGroupMemberSelected(groupMember)
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {

        val groupMember = groupMembers.getOrNull(position) ?: return

        if (viewHolder !is GroupMemberRowViewHolder) return

        viewHolder.updateWith(groupMember)
    }

    // AddGroupMemberView

    override val parameters: AddGroupMemberParameters?
        get() = intent?.let { intent ->

            val parameters = intent.extras?.getString("parameters")?.let { parametersString ->
                try {
                    // Invalid JSON is caught, its stack trace printed, and the result becomes
                    // null.
                    moshi.adapter(AddGroupMemberParameters::class.java).fromJson(parametersString)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }

            // The extra is removed after reading, so only the first read of this property can
            // return parameters; later reads get null.
            intent.removeExtra("parameters")

            return@let parameters
        }

    override fun updateUI(animated: Boolean) {

        if (animated) {
            // Animates layout changes on screen, excluding the members list and the children of
            // the approved-users list so their rows don't take part in this transition.
            val transition = ParallelAutoTransition()
                .excludeTarget(binding.groupMembersRecyclerView, true)
                .excludeChildren(binding.addGroupMemberApprovedUsersRecyclerView, true)
            beginDelayedTransition(transition)
        }

        searchMenuItem?.isEnabled = canSearch
        finishMenuItem?.isEnabled = canFinish
        // The finish button and activity indicator swap places: while members are being created or
        // added, the spinner shows instead of finish.
        finishMenuItem?.isVisible = !isCreatingGroupOrAddingGroupMembers
        activityIndicatorMenuItem?.isVisible = isCreatingGroupOrAddingGroupMembers

        binding.addGroupMemberInfoTextView.apply {
            // Checked in order: new start group wins, then all-added, then empty text while
            // loading or when users exist. For example, not loading, no approved users, not a new
            // start group and not all added gives "nobody found".
            text = when {
                isNewStartGroup -> {
                    context.getString(R.string.all_church_members_will_be_added_to_this_group)
                }
                dataSource.hasAddedAllApprovedUsers() -> {
                    context.getString(R.string.all_church_members_already_added_to_this_group)
                }
                isLoading || hasApprovedUsers -> {
                    ""
                }
                else -> {
                    context.getString(R.string.nobody_found)
                }
            }

            // Hidden while loading, whatever text was chosen.
            isVisible = !isLoading
        }

        // The central spinner shows only while loading with no approved users yet; once some
        // exist, loading continues without it.
        binding.addGroupMemberActivityIndicator.isVisible = isLoading && !hasApprovedUsers

        updateGroupMembersRecyclerView()

        binding.addGroupMemberApprovedUsersRecyclerView.notifyDataChanged(
            dataSource.approvedUserListViewModels(),
            dataSource.usersFilter()
        )
    }

    // Private methods

    private fun updateGroupMembersRecyclerView() {

        val newGroupMembers = dataSource.groupMembers()

        val recyclerView = binding.groupMembersRecyclerView

        if (newGroupMembers.isEmpty()) {

            // An empty member list resets the recycler view instead of running a diff.
            recyclerView.reset()

        } else {

            // toList snapshots the old members, so clearing groupMembers in the block below
            // doesn't change the diff's old list.
            val diffUtilCallback = DiffCallback(groupMembers.toList(), newGroupMembers)

            // The block replaces the local list's contents with the new members as part of this
            // update.
            recyclerView.notifyDataSetChanged(diffUtilCallback) {
                groupMembers.clear()
                groupMembers.addAll(newGroupMembers)
            }
        }

        binding.groupMembersContainer.isVisible = newGroupMembers.isNotEmpty()
    }

    private fun scrollToLatestGroupMember() {

        // The scroll runs inside an AutoTransition on the members list.
        binding.groupMembersRecyclerView.beginDelayedTransition(AutoTransition())

        binding.groupMembersRecyclerView.scrollToPosition(groupMembers.size)
    }

    // DiffCallback

    class DiffCallback(
        oldList: List<MinimalUser>,
        newList: List<MinimalUser>
    ) : BetterDiffCallback<MinimalUser>(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldUser = oldList.getOrNull(oldItemPosition)

            val newUser = newList.getOrNull(newItemPosition)

            // Rows are the same item when user ids match; two out-of-range lookups both give null
            // and also count as the same.
            return oldUser?.id == newUser?.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldRole = oldList.getOrNull(oldItemPosition)

            val newRole = newList.getOrNull(newItemPosition)

            // Contents compare whole MinimalUser values with equals, unlike the id-only check
            // above.
            return oldRole == newRole
        }
    }
}
