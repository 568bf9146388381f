/*
 * Shows a group's members as an Android activity, reading all state from dataSource and passing
 * user actions to delegate. onCreate inflates the layout, wires the search and list listeners,
 * then draws once without animation. Later redraws go through updateUI, which rereads the data
 * source each time. The back action first closes an open search view before handing off to the
 * delegate. Long-pressing a member opens an admin popup only when the data source allows promoting
 * or removing that member.
 */
package app.quanonex.church.group.memberlist

import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.PopupMenus
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewGroupMemberListBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel

class GroupMemberListViewImpl : DonkeyBaseActivity(), GroupMemberListView {
    override lateinit var dataSource: GroupMemberListView.DataSource
    override lateinit var delegate: GroupMemberListView.Delegate

    private lateinit var binding: ViewGroupMemberListBinding

    /**
     * Read again from the data source on each access, so it always reflects the current query.
     */
    private val personsFilter get() = dataSource.usersFilter()

    // The parameters extra is consumed: it is removed from the intent once read.
    override val parameters: GroupMemberListParameters?
        get() = intent?.run {
            val json = extras?.getString("parameters")
            var parameters: GroupMemberListParameters? = null
            if (json != null) {
                try {
                    parameters = getMoshi().adapter(GroupMemberListParameters::class.java)
                        .fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs even when parsing failed, so any later read returns null.
            removeExtra("parameters")
            parameters
        }

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun onBackButtonClicked() {
        // While searching, back only closes the search view and the delegate is not told.
        if (binding.searchView.isVisible) {
            binding.searchView.hide()
        } else {
            delegate.onBackButtonClicked()
        }
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewGroupMemberListBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        initialiseToolbar(R.drawable.ic_arrow_back)

        // Each text change is forwarded, so the delegate sees every keystroke, not only a
        // submitted query.
        binding.searchView.onTextChangedListener = {
            delegate.onSearchQueryChanged(it)
        }

        binding.searchView.determineAnimationCenter(this, R.id.searchMenuItem)

        binding.groupMemberListRecyclerView.apply {
            addAlternativeToolbars(binding.searchView)
            showElevationWhenScrollViewIsBelowToolbar = true
            // The activity is named explicitly because inside apply the receiver is the recycler
            // view.
            onUserClickListener = { this@GroupMemberListViewImpl.delegate.onUserSelected(it.user) }
            onUserLongClickListener = ::showGroupAdminMenuIfPossible
        }

        // The first draw reads dataSource, so it must be assigned before onCreate runs, or the
        // lateinit access throws.
        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_member_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.searchMenuItem -> binding.searchView.show()
            // The toolbar home button goes straight to the delegate and skips the search-view
            // check in onBackButtonClicked.
            android.R.id.home -> delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The toolbar, list and empty-state text are left out of the transition, so only the
            // other views animate.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(R.id.toolbar, true)
                    .excludeTarget(binding.groupMemberListRecyclerView, true)
                    .excludeTarget(binding.nobodyFoundTextView, true),
            )
        }
        val approvedUserListViewModels = dataSource.approvedUserListViewModels()
        // Only ApprovedUserViewModel entries count toward the empty-state check, while the full
        // list still goes to the recycler view.
        val viewModels = approvedUserListViewModels.filterIsInstance<ApprovedUserViewModel>()

        title = getPluralString(R.plurals.plural_group_members, dataSource.numberOfGroupMembers())

        binding.searchView.text = personsFilter.query

        // Example: while loading with no members the message stays hidden, and once loading ends
        // with no members it shows.
        binding.nobodyFoundTextView.isVisible =
            !(dataSource.isLoadingGroupMembers() || viewModels.isNotEmpty())

        binding.groupMemberListRecyclerView.notifyDataChanged(approvedUserListViewModels, dataSource.usersFilter())
    }

    private fun showGroupAdminMenuIfPossible(model: ApprovedUserViewModel) {
        // Example: an existing admin, where delete is allowed, gets a popup that offers only
        // removal.
        val canMakeDonkeyAdmin = dataSource.canMakeGroupAdmin() && !model.isGroupAdmin
        // With neither action allowed, the long press does nothing.
        if (!canMakeDonkeyAdmin && !dataSource.canDeleteGroupMember()) return

        val user = model.user
        PopupMenus.showGroupAdminPopup(
            this,
            lastTouchDownPosition,
            user,
            canMakeDonkeyAdmin,
            dataSource.canDeleteGroupMember(),
            { delegate.onMakeGroupAdminButtonClicked(user) },
            { delegate.onDeleteGroupMemberButtonClicked(user) },
        )
    }
}
