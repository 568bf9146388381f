/*
 * Runs the admin settings screen for a group, which has two switches (start group and restricted
 * group) and a warning text. The switch states and the warning are read again from dataSource on
 * each updateUI call. Switch changes, the toolbar arrow and back presses go to delegate, and
 * delegate must be assigned before onCreate because the listeners bind to it there. Launch
 * parameters arrive as a JSON string extra. The chosen settings go back to the caller as JSON in
 * the result intent.
 */
package app.quanonex.church.group.adminsettings

import android.content.Intent
import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewGroupAdminSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.isStart

class GroupAdminSettingsViewImpl : DonkeyBaseActivity(), GroupAdminSettingsView {

    // region properties
    // ----------------------------------------------------
    // region public properties
    // ----------------------------------------------------

    override lateinit var delegate: GroupAdminSettingsView.Delegate
    override lateinit var dataSource: GroupAdminSettingsView.DataSource

    /**
     * Decodes the "parameters" extra with Moshi on each read and then deletes it, so only the
     * first read after launch can return a value. Later reads, a missing extra or JSON that fails
     * to parse all return null.
     */
    override val parameters: GroupAdminSettingsParameters?
        get() {
            var parameters: GroupAdminSettingsParameters? = null

            intent?.let { intent ->
                val parametersString: String? =
                    intent.extras?.getString("parameters")

                parametersString?.let {
                    // A parse failure is printed and swallowed, so parameters stays null and the
                    // screen does not crash.
                    try {
                        parameters =
                            moshi.adapter(GroupAdminSettingsParameters::class.java)
                                .fromJson(it)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }

                // Remove parameters from intent to make sure they are only used once
                intent.removeExtra("parameters")
            }

            return parameters
        }

    // ----------------------------------------------------
    // endregion public properties
    // ----------------------------------------------------

    private lateinit var binding: ViewGroupAdminSettingsBinding

    private val group get() = dataSource.group()
    /**
     * The warning shows only when a group is loaded, that group fails isStart(), and the data
     * source reports a start group. A null group hides it.
     */
    private val isStartGroupWarningVisible get() =
        group != null && !group!!.isStart() && isStartGroup
    private val isStartGroup get() = dataSource.isStartGroup()
    private val isRestrictedGroup get() = dataSource.isRestrictedGroup()

    // ----------------------------------------------------
    // endregion properties
    // ----------------------------------------------------

    // region lifecycle
    // ----------------------------------------------------

    override fun onCreate() {
        super.onCreate()

        binding = ViewGroupAdminSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.admin_settings))
        // The bound references capture delegate at this point, so a delegate assigned after
        // onCreate would not receive switch changes.
        binding.startGroupSettingView.onCheckedChangeListener = delegate::onIsStartGroupChanged
        binding.restrictedGroupSettingView.onCheckedChangeListener = delegate::onIsRestrictedGroupChanged

        // The first render skips the transition, so the initial states appear without animation.
        updateUI(false)
    }

    // ----------------------------------------------------
    // endregion lifecycle
    // ----------------------------------------------------

    // region actions
    // ----------------------------------------------------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The arrow is reported to delegate, but the item still goes to super for the return
        // value.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animate: Boolean) {
        if (animate) {
            // Starts the transition before the changes below, so they animate together.
            beginDelayedTransition(ParallelAutoTransition())
        }
        binding.startGroupSettingView.isChecked = isStartGroup
        binding.restrictedGroupSettingView.isChecked = isRestrictedGroup
        binding.startGroupSettingWarningTextView.isVisible = isStartGroupWarningVisible
    }

    override fun navigateBack(settings: GroupAdminSettings) {
        val intent = Intent()
        intent.putExtra(
            UPDATED_GROUP_ADMIN_SETTINGS,
            moshi.adapter(GroupAdminSettings::class.java).toJson(settings)
        )

        // The result is set before finish so that the caller receives it with RESULT_OK.
        setResult(RESULT_OK, intent)
        finish(PopActivityTransition)
    }

    /**
     * Back presses share the toolbar arrow's delegate path.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // ----------------------------------------------------
    // endregion actions
    // ----------------------------------------------------

    // region companion object
    // ----------------------------------------------------

    companion object {
        /**
         * Intent extra key under which navigateBack stores the settings JSON, for callers reading
         * the result.
         */
        const val UPDATED_GROUP_ADMIN_SETTINGS = "updatedGroupAdminSettings"
    }

    // ----------------------------------------------------
    // endregion companion object
    // ----------------------------------------------------

}
