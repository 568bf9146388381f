/*
 * Drives the information screen. It gives the view the church, the installed app data, a fixed
 * share URL and the groups the user may post in, and turns click events into navigation or opened
 * links. It joins the view as both data source and delegate on construction, and watches group
 * changes from view creation until view destruction. The background group load reaches the view
 * only through the observer callback, which asks the view to refresh.
 */
package app.quanonex.church.settings.information

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.wordUsedForChurch
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

/**
 * Controller for Information.
 */
class InformationController(
    private val view: InformationView,
    private val church: Church,
    private val installedAppInfo: InstalledAppInfo,
    private val resources: Resources,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    InformationView.DataSource,
    InformationView.Delegate,
    GroupRepository.Observer {

    // region Block: Initialisers

    init {
        // Both must be assigned before the view reads its data or sends events, because the view
        // declares them lateinit.
        view.dataSource = this
        view.delegate = this
    }

    // endregion

    // region Block: Data loading

    /**
     * Loads the groups if allowed; failures are ignored.
     */
    private fun loadGroupsIfNeeded() {
        // This runs on the IO dispatcher in a supervisor scope. Any exception from the load is
        // swallowed, so a failure leaves the current groups in place and reports nothing to the
        // view.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupRepository.loadGroupsIfAllowed()
            } catch (e: Exception) {}
        }
    }

    // endregion

    // region Block: Data retrieval

    /**
     * Returns a list of groups the user may share in.
     *
     * @return The list of groups
     */
    private fun getGroups(): List<Group> {
        // The list is read from the repository on every call and is not cached, so the share sheet
        // sees whatever groups the latest load produced.
        return groupRepository.getMyGroupsWithPermissionToCreatePosts()
    }

    // endregion

    // region Block: DataSource

    override fun appData() = installedAppInfo

    override fun church() = church

    override fun donkeyUrl() = "https://www.exampleapp.example"
    
    override fun groups() = getGroups()

    // endregion

    // region Block: Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onLearnMoreButtonClicked() {
        view.openUrl(resources.getString(R.string.url_app_usage))
    }

    override fun onTellUsButtonClicked() {
        view.openUrl(resources.getString(R.string.url_give_your_opinion))
    }

    override fun onFacebookButtonClicked() {
        view.openUrl("https://www.facebook.com/exampleapp")
    }

    override fun onInstagramButtonClicked() {
        view.openUrl("https://instagram.com/exampleapp?igshid=YmMyMTA2M2Y=")
    }

    override fun onTwitterButtonClicked() {
        view.openUrl("https://twitter.com/example_app")
    }

    override fun onLinkedInButtonClicked() {
        view.openUrl("https://www.linkedin.com/company/example-app/")
    }

    override fun onShareInGroupSelected(group: Group) {
        // The message is the string resource with the denomination's word for church filled in,
        // and it is prefilled as a new post for the chosen group.
        val text = resources.getString(R.string.branding_text_share_inside_app, wordUsedForChurch(church.denomination, resources))
        val createOrEditPostParameters = CreateOrEditPostParameters(group = group, message = text)
        view.navigateToCreateOrEditPostPage(createOrEditPostParameters)
    }

    // endregion

    // region Block: GroupRepository.Observer

    override fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupRepository.GroupAction) {
        // The old list, the new list and the action are ignored, so any change simply asks the
        // view to reload its data.
        view.notifyDataChanged()
    }

    // endregion

    // region Block: DonkeyController

    override fun onViewCreate() {
        super.onViewCreate()

        // The observer is added before loading starts so an update from that load is not missed,
        // and onViewDestroy removes it again.
        groupRepository.addObserver(this)
        loadGroupsIfNeeded()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        groupRepository.removeObserver(this)
    }

    // endregion
}
