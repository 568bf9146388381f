/*
 * Shows one group's detail screen as an activity that only renders state and forwards input: each
 * value it shows is read from dataSource during an updateUI pass, and each tap, long press, menu
 * choice or returned edit result is passed on to delegate. updateUI redraws the top access area,
 * header image, member list and settings items in that order, optionally inside one shared
 * transition. The member list is a BetterRecyclerView for which this class is both data source and
 * delegate, backed by a private copy of the row view models that DiffCallback compares against the
 * data source's new list. Confirmation prompts are suspend functions, so the caller awaits a yes
 * or no answer.
 */
package app.quanonex.church.group.detail

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.addgroupmember.AddGroupMemberViewImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getContentView
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.PopupMenus
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.sheet.ShareType
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.databinding.ViewGroupDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.accessrequests.GroupAccessRequestRowViewHolder
import app.quanonex.church.group.detail.GroupDetailView.DataSource
import app.quanonex.church.group.detail.GroupDetailView.Delegate
import app.quanonex.church.group.detail.GroupDetailView.GroupAction
import app.quanonex.church.group.edit.CreateOrEditGroupParameters
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl
import app.quanonex.church.group.memberlist.GroupMemberListParameters
import app.quanonex.church.group.memberlist.GroupMemberListViewImpl
import app.quanonex.church.model.Change
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.hasDescription
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.user.UserRowViewHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GroupDetailViewImpl : DonkeyBaseActivity(), GroupDetailView, BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    /**
     * Set from outside; reading it before assignment throws UninitializedPropertyAccessException,
     * which is why the edit-result callback checks isInitialized first.
     */
    override lateinit var delegate: Delegate
    /**
     * Must be assigned before onCreate runs, because the toolbar icon choice and the first
     * updateUI both read it through the private getters below.
     */
    override lateinit var dataSource: DataSource

    private lateinit var binding: ViewGroupDetailBinding

    /**
     * Rows the recycler view currently shows; numberOfRows, viewTypeForRow, onRowSelected and both
     * bind methods index into it. It is replaced only inside the notifyDataSetChanged callback in
     * updateGroupMembersView, so it always matches what the applied diff described.
     */
    private val groupDetailListViewModels: MutableList<GroupDetailListViewModel> = mutableListOf()

    /**
     * Built on first use in showShareSheet and then reused; its description, thumbnail, groups,
     * URL and callback are overwritten on every open.
     */
    private val shareSheet: ShareSheet by lazy {
        ShareSheet(this).apply {
            type = ShareType.GROUP
        }
    }
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The returned Intent may carry two independent payloads, an
     * edited Group as JSON and a crop item with a cropped image Uri, and each is decoded and
     * forwarded on its own, so either can arrive without the other.
     */
    private val editGroupLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        result?.data?.let { data ->
            val updatedGroup = data.getStringExtra("updatedUserProperties")?.let { properties ->
                try {
                    // Malformed JSON throws and is caught below, giving null; a null group is
                    // simply not forwarded.
                    getMoshi().adapter(Group::class.java).fromJson(properties)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }

            if (updatedGroup != null) {
                // The delegate may not be attached yet when the result arrives
                if (this::delegate.isInitialized) {
                    this.delegate.onGroupEdited(updatedGroup)
                } else {
                    // Queued once on the content view to run 100 ms later instead of calling the
                    // delegate now.
                    getContentView().postDelayed(100L) {
                        this.delegate.onGroupEdited(updatedGroup)
                    }
                }
            }

            val updatedImageItem = data.getStringExtra("updatedImageItem")?.let { properties ->
                try {
                    getMoshi().adapter(CropImageItem::class.java).fromJson(properties)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }

            // The picture is forwarded only when the crop item decodes and converts to a
            // LocalImage and the Uri extra is also present; either one alone is dropped.
            val localImage = updatedImageItem?.toLocalImage()
            val croppedImage: Uri? =
                data.getParcelableFromExtras("updatedCroppedImage", Uri::class.java)
            if ((localImage != null) && (croppedImage != null)) {
                if (this::delegate.isInitialized) {
                    this.delegate.onPictureSelectedAndCropped(localImage, croppedImage)
                } else {
                    // Same one-time 100 ms retry as for the edited group above.
                    getContentView().postDelayed(100L) {
                        this.delegate.onPictureSelectedAndCropped(localImage, croppedImage)
                    }
                }
            }
        }
    }

    /**
     * Decoded from the string extra on each read, and the extra is then removed whether decoding
     * worked or not, so only the first read after launch can return parameters; every later read
     * returns null.
     */
    override val parameters: GroupDetailParameters?
        get() = this.intent?.let { intent ->
            intent.extras?.getString("parameters")?.let { parameterString ->
                try {
                    getMoshi().adapter(GroupDetailParameters::class.java).fromJson(parameterString)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }.also {
                intent.removeExtra("parameters")
            }
        }

    override suspend fun confirmDenyAccess(firstName: String, lastName: String): Boolean =
        Dialogs.showConfirmDenyGroupMemberDialog(this, firstName, lastName)

    /**
     * Suspends until the user answers; true means the delete was confirmed.
     */
    override suspend fun confirmDeleteGroup(): Boolean {
        return this.showConfirmationDialog(GroupAction.DELETE_GROUP)
    }

    /**
     * Suspends until the user answers; true means leaving was confirmed.
     */
    override suspend fun confirmLeaveGroup(): Boolean {
        return this.showConfirmationDialog(GroupAction.LEAVE_GROUP)
    }

    override fun navigateBack() {
        // Falls back to MODAL_POP when the data source gives no transition, matching the close
        // icon onCreate shows in that case.
        this.finish(this.closePageTransitionType ?: TransitionType.MODAL_POP)
    }

    override fun navigateToAddGroupMemberPage(
        parameters: AddGroupMemberParameters,
        transitionType: TransitionType
    ) {
        // Parameters travel as a JSON string in the Intent, the same form the parameters getter
        // here decodes for this page.
        this.startActivity(
            AddGroupMemberViewImpl::class,
            getMoshi().adapter(AddGroupMemberParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToEditGroupPage(parameters: CreateOrEditGroupParameters) {
        // Launched through editGroupLauncher rather than startActivity so the edited group and
        // picture come back to this page; the pending transition is applied right after launch so
        // the modal push animation is used.
        this.editGroupLauncher.launch(getMoshi().adapter(CreateOrEditGroupParameters::class.java)
            .toJson(parameters).let {
                Intent(this, CreateOrEditGroupViewImpl::class.java).putParameters(it)
            })
        this.overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToGroupMemberListPage(parameters: GroupMemberListParameters) {
        this.startActivity(
            GroupMemberListViewImpl::class,
            getMoshi().adapter(GroupMemberListParameters::class.java).toJson(parameters),
            TransitionType.PUSH
        )
    }

    override fun navigateToNotificationSettingsPage() {
        this.startActivity(NotificationSettingsViewImpl::class, transition = PushActivityTransition)
    }

    override fun navigateToPostDetailPage(parameters: PostDetailParameters) {
        this.startActivity(
            PostDetailViewImpl::class,
            getMoshi().adapter(PostDetailParameters::class.java).toJson(parameters),
            TransitionType.PUSH
        )
    }

    /**
     * Counts the local copy, not the data source's list, so the count always matches the rows the
     * last diff applied.
     */
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return this.groupDetailListViewModels.size
    }

    override fun onBackButtonClicked() {
        this.delegate.onBackButtonClicked()
    }

    /**
     * Wires every button to the delegate and the recycler view to this activity, then draws once
     * without animation.
     */
    override fun onCreate() {
        super.onCreate()
        this.binding = ViewGroupDetailBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)
        this.initialiseToolbar(
            when (this.closePageTransitionType) {
                TransitionType.POP -> R.drawable.ic_arrow_back
                else -> R.drawable.ic_close
            }, color = this.color(R.color.churchSpecificColor)
        )
        this.setUseFullscreen(true)
        this.setUseTintForLightStatusBar(false)
        this.binding.groupDetailAccessButton.setOnClickListener { this.delegate.onAccessButtonClicked() }
        this.binding.editGroupButton.setOnClickListener { this.delegate.onEditGroupButtonClicked() }
        this.binding.changeGroupPictureButton.setOnClickListener { this.delegate.onChangeGroupPictureButtonClicked() }
        this.binding.addMembersButton.setOnClickListener { this.delegate.onAddGroupMembersButtonClicked() }
        this.binding.groupDetailGroupMembersRecyclerView.dataSource = this
        this.binding.groupDetailGroupMembersRecyclerView.delegate = this
        this.binding.groupDetailNotificationSettings.setOnClickListener { this.delegate.onNotificationSettingsButtonClicked() }
        this.binding.leaveGroupItem.setOnClickListener { this.delegate.onGroupActionClicked(GroupAction.LEAVE_GROUP) }
        this.binding.groupDetailDeleteGroupItem.setOnClickListener { this.delegate.onGroupActionClicked(GroupAction.DELETE_GROUP) }
        this.updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_group_detail, menu)
        // The header's back and right buttons are switched on only once the menu exists.
        this.binding.fancyDetailView.hasBackButton = true
        this.binding.fancyDetailView.hasRightButton = true
        return true
    }

    /**
     * Both handled items still fall through to the superclass, whose result is returned for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> this.delegate.onBackButtonClicked()
            R.id.shareGroupMenuItem -> this.showShareSheet()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        this.delegate.onPictureSelectedAndCropped(localImage, croppedImage)
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        rowIndex: Int
    ) {
        // A stale index returns early; section title rows ignore taps, and unapproved and approved
        // members both open the same member action.
        when (val model = this.groupDetailListViewModels.elementAtOrNull(rowIndex) ?: return) {
            is GroupDetailUnapprovedMemberViewModel -> {
                this.delegate.onGroupMemberSelected(model.user)
            }
            is GroupDetailMemberViewModel -> {
                this.delegate.onGroupMemberSelected(model.user)
            }
            is GroupDetailMoreViewModel -> {
                this.delegate.onShowAllGroupMembersButtonClicked()
            }
            is GroupDetailSectionViewModel -> Unit
        }
    }

    /**
     * Binds a row only when the holder class and model class form one of the expected pairs;
     * viewTypeForRow maps the same model classes to layouts, so pairs normally match and any other
     * pair leaves the holder unbound. The deny and grant closures capture this row's user and are
     * replaced on each rebind.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        rowIndex: Int
    ) {
        val model = this.groupDetailListViewModels.elementAtOrNull(rowIndex) ?: return
        when {
            viewHolder is GroupMemberSectionRowViewHolder &&
                model is GroupDetailSectionViewModel -> {
                viewHolder.updateWith(model.title)
            }
            viewHolder is GroupAccessRequestRowViewHolder &&
                model is GroupDetailUnapprovedMemberViewModel -> {
                viewHolder.onDenyAccessButtonClicked = {
                    this.delegate.onDenyAccessButtonClicked(model.user)
                }
                viewHolder.onGrantAccessButtonClicked = {
                    this.delegate.onGrantAccessButtonClicked(model.user)
                }
                viewHolder.updateWith(model)
            }
            viewHolder is UserRowViewHolder && model is GroupDetailMemberViewModel -> {
                // The signed-in user's own row never gets a long-press menu;
                // prepareViewHolderForReuse clears the listener so a recycled holder cannot keep
                // another row's menu.
                if (!model.isSignedInUser) {
                    viewHolder.setOnLongClickListener { view ->
                        this.showGroupAdminMenuIfPossible(model)
                    }
                }
                viewHolder.updateWith(model)
            }
            viewHolder is ShowMoreRowViewHolder && model is GroupDetailMoreViewModel -> {
                viewHolder.updateWith(model.numberOfMembers)
            }
        }
    }

    /**
     * Partial rebind from DiffCallback.getChangePayload: only member rows with a Change payload
     * are handled, using the first payload only, and just the fields that differ are redrawn.
     * Example: the same user stays last in the section but isGroupAdmin flips from true to false,
     * so only updateIsGroupAdmin(false) runs.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        rowIndex: Int,
        payloads: List<Any>
    ) {
        if (viewHolder !is UserRowViewHolder) {
            return
        }

        val change = payloads.firstOrNull() as? Change<*> ?: return
        val oldValue = change.oldData as? GroupDetailMemberViewModel ?: return
        val newValue = change.newData as? GroupDetailMemberViewModel ?: return

        if (oldValue.user != newValue.user) {
            viewHolder.updateWith(newValue)
        }
        if (oldValue.isLastInSection != newValue.isLastInSection) {
            // The last row of a section shows no divider.
            viewHolder.hasDivider = !newValue.isLastInSection
        }
        if (oldValue.isGroupAdmin != newValue.isGroupAdmin) {
            viewHolder.updateIsGroupAdmin(newValue.isGroupAdmin)
        }
    }

    override fun prepareViewHolderForReuse(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder
    ) {
        viewHolder.setOnLongClickListener(null)
    }

    /**
     * The auto transition skips the toolbar, the title container and the list's rows, so rows
     * animate through the recycler diff rather than the layout transition.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            this.beginDelayedTransition(
                ParallelAutoTransition().excludeTarget(R.id.toolbar, true)
                    .excludeTarget(R.id.titlesAndDescriptionContainer, true)
                    .excludeChildren(this.binding.groupDetailGroupMembersRecyclerView, true)
            )
        }
        this.binding.groupDetailActivityIndicator.isVisible = this.isLoadingGroup
        // Must run before the other updates in this method that read visibility it sets, such as
        // the picture button margin that depends on the access button.
        this.updateTopView()
        this.updateFancyDetailView()
        this.updateGroupMembersView()
        this.updateSettingsView()
        this.binding.blockingActivityIndicator.root.isVisible = this.isLeavingOrDeletingGroup
    }

    /**
     * View types are layout resource ids, so this must mirror viewTypeForRow; any unknown id,
     * including row_show_more, gets the show-more holder.
     */
    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        return when (viewType) {
            R.layout.row_group_access_request -> GroupAccessRequestRowViewHolder(itemView)
            R.layout.row_group_member_section -> GroupMemberSectionRowViewHolder(itemView)
            R.layout.row_user -> UserRowViewHolder(itemView)
            else -> ShowMoreRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // An out-of-range position falls into the else branch and gets the show-more layout, as
        // does GroupDetailMoreViewModel.
        return when (this.groupDetailListViewModels.elementAtOrNull(position)) {
            is GroupDetailSectionViewModel -> R.layout.row_group_member_section
            is GroupDetailUnapprovedMemberViewModel -> R.layout.row_group_access_request
            is GroupDetailMemberViewModel -> R.layout.row_user
            else -> R.layout.row_show_more
        }
    }

    /**
     * This and the getters below read the group or data source on each access, nothing is cached,
     * so each updateUI reflects current state; a missing group makes the group-based flags false.
     */
    private val canEdit: Boolean
        get() = this.group?.canEdit ?: false

    private val canGoToGroupOnTimeline: Boolean
        get() = this.dataSource.canGoToGroupOnTimeline()

    private val closePageTransitionType: TransitionType?
        get() = this.dataSource.closePageTransitionType()

    private val group: Group?
        get() = this.dataSource.group()

    private val isApprovedGroupMember: Boolean
        get() = this.group?.isApprovedMember() ?: false

    private val isLeavingOrDeletingGroup: Boolean
        get() = this.dataSource.isLeavingOrDeletingGroup()

    private val isLoadingGroup: Boolean
        get() = this.dataSource.isLoadingGroup()

    private val isPendingGroupMember: Boolean
        get() = this.group?.isPendingMember() ?: false

    private val isSharingPost: Boolean
        get() = this.dataSource.isSharingPost()

    private val isStartGroup: Boolean
        get() = this.group?.isStart() ?: false

    private val isUpdatingGroupAccess: Boolean
        get() = this.dataSource.isUpdatingGroupAccess()

    /**
     * LEAVE_GROUP puts the group name into the message; DELETE_GROUP uses a fixed message.
     */
    private fun confirmationMessage(action: GroupAction): String {
        return when (action) {
            GroupAction.LEAVE_GROUP -> this.getString(R.string.leave_group_message, this.group?.name)
            GroupAction.DELETE_GROUP -> this.getString(R.string.delete_group_message)
        }
    }

    /**
     * Only deletion gets a title; leaving shows a message alone.
     */
    private fun confirmationTitle(action: GroupAction): String? {
        return when (action) {
            GroupAction.LEAVE_GROUP -> null
            GroupAction.DELETE_GROUP -> this.getString(R.string.are_you_sure)
        }
    }

    /**
     * Despite its name, this supplies the label of the confirming button, the action's own name,
     * while Cancel takes the other button.
     */
    private fun negativeButtonTitle(action: GroupAction): String {
        return getString(
            when (action) {
                GroupAction.LEAVE_GROUP -> R.string.leave_group
                GroupAction.DELETE_GROUP -> R.string.delete_group
            }
        )
    }

    private suspend fun showConfirmationDialog(action: GroupAction): Boolean {
        // Suspends until one of the two buttons is tapped or the dialog is cancelled. Each listener
        // resumes the continuation exactly once, with true for the confirming button.
        return suspendCoroutine { continuation ->
            this.onUiThread {
                // Built on the UI thread. Example: DELETE_GROUP gives title are_you_sure, message
                // delete_group_message, Cancel, and a delete_group button that resumes with true.
                Dialogs.confirmation(
                    context = this@GroupDetailViewImpl,
                    title = this.confirmationTitle(action),
                    message = this.confirmationMessage(action),
                    negativeButtonText = this.getString(R.string.cancel),
                    positiveButtonText = this.negativeButtonTitle(action),
                    negativeButtonAction = {
                        continuation.resume(false)
                    },
                    positiveButtonAction = {
                        continuation.resume(true)
                    }
                ).setOnCancelListener { continuation.resume(false) }.show()
            }
        }
    }

    /**
     * The menu opens only if at least one option is allowed. Make-admin appears when the data
     * source allows it and the member is not yet an admin; delete appears when deleting members is
     * allowed. Example: the member is already an admin and deleting is not allowed, so nothing
     * opens. The popup is placed at lastTouchDownPosition, where the long press began.
     */
    private fun showGroupAdminMenuIfPossible(viewModel: GroupDetailMemberViewModel) {
        this.onUiThread {
            val showMakeGroupAdminButton =
                this.dataSource.canMakeGroupAdmin() && !viewModel.isGroupAdmin
            if (showMakeGroupAdminButton || this.dataSource.canDeleteGroupMember()) {
                val user = viewModel.user
                PopupMenus.showGroupAdminPopup(
                    activity = this,
                    position = this.lastTouchDownPosition,
                    user = user,
                    isMakeAdminVisible = showMakeGroupAdminButton,
                    isDeleteVisible = this.dataSource.canDeleteGroupMember(),
                    onMakeGroupMemberClicked = { this.delegate.onMakeGroupAdminButtonClicked(user) },
                    onDeleteGroupMemberClicked = { this.delegate.onDeleteGroupMemberButtonClicked(user) }
                )
            }
        }
    }

    /**
     * Without a loaded group the sheet does not open. The share-in-group callback captures the
     * group as it was when the sheet opened.
     */
    private fun showShareSheet() {
        val group = this.group ?: return
        this.shareSheet.description = group.name
        this.shareSheet.thumbnailKey = group.image?.thumbnailKey
        this.shareSheet.groups = this.dataSource.groupsToShareIn()
        this.shareSheet.shareUrl = this.dataSource.shareGroupUrl(group._id)
        this.shareSheet.onShareInGroupSelected = { selectedGroup ->
            this.delegate.onShareGroupInGroupClicked(selectedGroup, group)
        }
        this.shareSheet.show()
    }

    /**
     * A selected picture wins over the group image. With no picture, the placeholder is shown only
     * when not loading and there is no image. Example: still loading with no image passes a null
     * placeholder, so no placeholder appears during loading.
     */
    private fun updateFancyDetailView() {
        val groupPicture = this.dataSource.groupPicture()
        val groupImage = this.dataSource.groupImage()

        when (groupPicture) {
            null -> {
                this.binding.fancyDetailView.updateImage(
                    image = groupImage,
                    placeHolderResId = when {
                        this.isLoadingGroup || groupImage != null -> null
                        else -> R.drawable.ic_group_detail_placeholder
                    }
                )
            }
            else -> {
                this.binding.fancyDetailView.updateImage(groupPicture)
            }
        }

        // Without a group only the image is updated; title and description keep their old values.
        val group = this.group ?: return
        this.binding.fancyDetailView.isSubtitleVisible = false
        // The description is hidden while a post is being shared even if the group has one.
        this.binding.fancyDetailView.isDescriptionVisible = group.hasDescription && !isSharingPost
        this.binding.fancyDetailView.updateUI(
            title = group.name,
            subtitle = null,
            description = group.description
        )
    }

    private fun updateGroupMembersView() {
        // The old list is a toList snapshot, so clearing the backing list in the callback cannot
        // change what the diff compares against.
        val groupDetailListViewModels = this.dataSource.groupDetailListViewModels()
        val characteristicDifferenceBetweenItems = DiffCallback(
            oldList = this.groupDetailListViewModels.toList(),
            newList = groupDetailListViewModels
        )
        // The list is hidden while loading and when there are no rows at all.
        this.binding.groupDetailGroupMembersRecyclerView.isVisible =
            this.isLoadingGroup.not() && groupDetailListViewModels.isNotEmpty()
        this.binding.groupDetailGroupMembersRecyclerView.notifyDataSetChanged(
            characteristicDifferenceBetweenItems
        ) {
            this.groupDetailListViewModels.clear()
            this.groupDetailListViewModels.addAll(groupDetailListViewModels)
        }
    }

    /**
     * Notification settings and leave are for approved members only; delete depends on the data
     * source. All are hidden while loading.
     */
    private fun updateSettingsView() {
        this.binding.groupDetailNotificationSettings.isVisible =
            this.isLoadingGroup.not() && this.isApprovedGroupMember
        this.binding.leaveGroupItem.isVisible =
            this.isLoadingGroup.not() && this.isApprovedGroupMember
        this.binding.groupDetailDeleteGroupItem.isVisible =
            this.isLoadingGroup.not() && this.dataSource.canDeleteGroup()
        // Read after the leave item's visibility is set above, so the divider appears only when
        // the leave item sits above delete.
        this.binding.groupDetailDeleteGroupItem.isTopDividerVisible = this.binding.leaveGroupItem.isVisible
        // The section title follows leave and delete only; notification settings alone does not
        // show it.
        this.binding.settingsSectionTitleView.isVisible = this.isLoadingGroup.not() &&
            (this.binding.leaveGroupItem.isVisible || this.binding.groupDetailDeleteGroupItem.isVisible)
    }

    private fun updateTopView() {
        this.binding.groupDetailTopContainer.isVisible = this.isLoadingGroup.not()

        // The share hint appears only while sharing a post to someone not yet approved; its
        // wording depends on whether the group is a start group.
        this.binding.groupDetailSharePostTextView.isVisible =
            this.isSharingPost && !this.isApprovedGroupMember
        this.binding.groupDetailSharePostTextView.text = this.getString(
            when {
                this.isStartGroup -> R.string.join_start_group_to_read_post_instruction_text
                else -> R.string.join_invitation_only_group_to_read_post_instruction_text
            }
        )
        // Hidden only for an approved member who cannot go to the group on the timeline; everyone
        // else sees it.
        this.binding.groupDetailAccessButton.isVisible =
            !(this.isApprovedGroupMember && !this.canGoToGroupOnTimeline)
        // The label is blanked while access is updating so the spinner shows in its place.
        // Otherwise the first match wins: approved, then pending, then start group with a shared
        // post, then start group, else request access. Example: a non-member viewing a start group
        // while sharing a post sees join_group_and_view_post.
        this.binding.groupDetailAccessButton.text = when {
            this.isUpdatingGroupAccess -> ""
            else -> this.getString(
                when {
                    this.isApprovedGroupMember -> R.string.go_to_group
                    this.isPendingGroupMember -> R.string.withdraw_request
                    this.isStartGroup && this.isSharingPost -> R.string.join_group_and_view_post
                    this.isStartGroup -> R.string.become_member
                    else -> R.string.request_access
                }
            )
        }
        this.binding.groupDetailAccessActivityIndicator.isVisible = this.isUpdatingGroupAccess
        this.binding.editGroupButton.isVisible = this.canEdit
        this.binding.changeGroupPictureButton.isVisible = this.canEdit
        // 12 dp below a visible access button, 24 dp when that button is hidden.
        this.binding.changeGroupPictureButton.setMarginTop(
            this.dp(
                when (this.binding.groupDetailAccessButton.isVisible) {
                    true -> 12
                    else -> 24
                }
            )
        )
        this.binding.addMembersButton.isVisible = this.canEdit
    }

    /**
     * Identity and content rules for diffing member list rows; identity decides moves, inserts and
     * removals, content decides rebinds.
     */
    class DiffCallback(
        oldList: List<GroupDetailListViewModel>,
        newList: List<GroupDetailListViewModel>
    ) : BetterDiffCallback<GroupDetailListViewModel>(
        oldList = oldList,
        newList = newList
    ) {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents compare by equals on the whole view model, so any changed field counts as a
            // change.
            return this.oldList.elementAtOrNull(oldItemPosition) == this.newList.elementAtOrNull(newItemPosition)
        }

        /**
         * Sections match by title and members by user id; any two show-more rows match each other.
         * Different classes never match, so a member moving from unapproved to approved is a
         * removal plus an insertion, not an update.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = this.oldList.elementAtOrNull(oldItemPosition)
            val newItem = this.newList.elementAtOrNull(newItemPosition)
            return when {
                oldItem is GroupDetailSectionViewModel && newItem is GroupDetailSectionViewModel -> {
                    oldItem.title == newItem.title
                }
                oldItem is GroupDetailUnapprovedMemberViewModel && newItem is GroupDetailUnapprovedMemberViewModel -> {
                    oldItem.user.id == newItem.user.id
                }
                oldItem is GroupDetailMemberViewModel && newItem is GroupDetailMemberViewModel -> {
                    oldItem.user.id == newItem.user.id
                }
                else -> oldItem is GroupDetailMoreViewModel && newItem is GroupDetailMoreViewModel
            }
        }

        /**
         * Only member to member changes carry a Change payload with both versions, which the
         * payload bind uses for its field-by-field update; every other change returns null.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = this.oldList.elementAtOrNull(oldItemPosition) ?: return null
            val newItem = this.newList.elementAtOrNull(newItemPosition) ?: return null
            return when (oldItem) {
                is GroupDetailMemberViewModel -> {
                    return when (newItem) {
                        is GroupDetailMemberViewModel -> Change(oldItem, newItem)
                        else -> null
                    }
                }
                else -> null
            }
        }
    }
}
