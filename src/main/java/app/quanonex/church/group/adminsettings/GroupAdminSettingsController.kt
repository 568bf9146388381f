/*
 * Keeps the start and restricted flags for a group while the admin settings screen is open. The
 * initial values come from the view's parameters. The controller registers itself as the view's
 * data source and delegate, so the view reads the group and flags from it and reports toggle
 * changes back to it. Each change updates a field and asks the view to redraw. Going back returns
 * the current flags, and the state is saved to a bundle and restored from it when the view is
 * recreated.
 */
package app.quanonex.church.group.adminsettings

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.Group
import app.quanonex.church.repository.SessionRepository

/**
 * Controller responsible for managing navigation and business logic of the admin settings screen.
 **/
class GroupAdminSettingsController(
    private val view: GroupAdminSettingsView,
    sessionRepository: SessionRepository): DonkeyController(view, sessionRepository),
    GroupAdminSettingsView.DataSource,
    GroupAdminSettingsView.Delegate {

    private val parameters = view.parameters
    /**
     * With no parameters, group is null and both flags are false.
     */
    private var group: Group? = parameters?.group
    private var isStart: Boolean = parameters?.isStart ?: false
    private var isRestricted: Boolean = parameters?.isRestricted ?: false

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun group(): Group? {
        return group
    }

    override fun isRestrictedGroup(): Boolean {
        return isRestricted
    }

    override fun isStartGroup(): Boolean {
        return isStart
    }

    override fun onBackButtonClicked() {
        view.navigateBack(GroupAdminSettings(isStart = isStart, isRestricted = isRestricted))
    }

    override fun onIsRestrictedGroupChanged(isRestricted: Boolean) {
        this.isRestricted = isRestricted
        view.notifyDataChanged()
    }

    override fun onIsStartGroupChanged(isStart: Boolean) {
        this.isStart = isStart
        view.notifyDataChanged()
    }

    // region State
    override fun onViewRestore(savedState: BetterBundle) = with (savedState.bundle) {
        // The group is stored as Moshi JSON. A parse failure is printed and rethrown, so a corrupt
        // saved value makes the restore fail.
        group = if (containsKey("group")) getString("group", null)?.let {
            try {
                moshi.adapter(Group::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        } else null
        // A missing key falls back to false.
        isStart = if (containsKey("isStart")) get("isStart") as Boolean else false
        isRestricted = if (containsKey("isRestricted")) get("isRestricted") as Boolean else false
    }

    override fun onViewSave(state: BetterBundle) = with (state.bundle) {
        when (group) {
            // Removing the key means a later restore sets group to null instead of reading an
            // earlier value.
            null -> remove("group")
            else -> putString("group", moshi.adapter(Group::class.java).toJson(group!!))
        }
        putBoolean("isStart", isStart)
        putBoolean("isRestricted", isRestricted)
    }
    // endregion
}
