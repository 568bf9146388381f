/*
 * Activity that lists the giving actions from dataSource and reports row taps, the finish item and
 * back to the delegate. The controller decides what is chosen. navigateBack turns its choice into
 * JSON with Moshi, puts it in the result intent, and then closes. Creating a new fundraiser goes
 * through the fundraiser-name page, started for a result; the fundraiser id it returns is passed
 * to delegate.onFundraiserCreated. The activity acts as its own recycler data source and delegate
 * and reads the list from dataSource on every call.
 */
package app.quanonex.church.main.giving.selectaction

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.databinding.ViewSelectGivingActionBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl

/**
 * Picks what a giving post is about: the charities or one fundraiser (or creates a fundraiser
 * first). Started for a result by CreateOrEditPostViewImpl, which reads the extra
 * "selectedGivingAction" (the GivingAction as JSON).
 */
class SelectGivingActionViewImpl : DonkeyBaseActivity(), SelectGivingActionView,
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    companion object {
        /**
         * Key of the result extra; its value is the JSON string of the chosen GivingAction.
         */
        const val SELECTED_GIVING_ACTION = "selectedGivingAction"
    }

    private lateinit var binding: ViewSelectGivingActionBinding

    /**
     * Kept so updateUI can enable or disable it. It stays null until the options menu is created,
     * and updateUI skips it until then.
     */
    private var finishMenuItem: MenuItem? = null

    override lateinit var dataSource: SelectGivingActionView.DataSource

    override lateinit var delegate: SelectGivingActionView.Delegate

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the activity is started. A result with no intent, or with no FUNDRAISER_ID extra (for
     * example after a cancel), is ignored.
     */
    private val fundraiserNameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val fundraiserId = result.data?.getStringExtra(CreateOrEditFundraiserViewImpl.FUNDRAISER_ID) ?: return@registerForActivityResult
        delegate.onFundraiserCreated(fundraiserId)
    }

    /**
     * A getter, not a cached list: every access asks dataSource again, so row count and binding
     * always read the current list.
     */
    private val givingActions get() = dataSource.givingActions()

    override fun onCreate() {
        super.onCreate()
        binding = ViewSelectGivingActionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close, getString(R.string.giving_select_giving_action_title))
        binding.explanationTextView.text = getString(R.string.giving_select_giving_action_explanation)
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        finishMenuItem = menu.add(Menu.NONE, R.id.givingFinishMenuItem, Menu.NONE, R.string.giving_finish)
            .setIcon(R.drawable.ic_check_small)
            .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        // Refreshes at once so the new finish item gets its enabled state from canFinish.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.givingFinishMenuItem -> delegate.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // SelectGivingActionView

    override fun navigateBack(givingAction: GivingAction?) {
        // With a null action no result is set, so the caller receives the activity's default
        // RESULT_CANCELED.
        if (givingAction != null) {
            val json = moshi.adapter(GivingAction::class.java).toJson(givingAction)
            setResult(RESULT_OK, Intent().putExtra(SELECTED_GIVING_ACTION, json))
        }
        finish(ModalPopActivityTransition)
    }

    override fun navigateToFundraiserNamePage() {
        fundraiserNameLauncher.launch(Intent(this, FundraiserNameViewImpl::class.java))
        // Replaces the default launch animation with the modal push transition.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        if (!this::binding.isInitialized) return
        val isLoading = dataSource.isLoading()
        binding.activityIndicator.isVisible = isLoading
        binding.recyclerView.isVisible = !isLoading
        // There is no diffing here: every update reloads all rows from the current dataSource
        // list.
        binding.recyclerView.adapter?.notifyDataSetChanged()
        finishMenuItem?.isEnabled = dataSource.canFinish()
    }

    // BetterRecyclerView.DataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView) = givingActions.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_select_giving_action

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        SelectGivingActionRowViewHolder(itemView)

    // BetterRecyclerView.Delegate

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position outside the current list is ignored instead of throwing, for example when the
        // list shrinks before a bind.
        val givingAction = givingActions.getOrNull(position) ?: return
        (viewHolder as? SelectGivingActionRowViewHolder)?.updateWith(givingAction)
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val givingAction = givingActions.getOrNull(position) ?: return
        delegate.onGivingActionSelected(givingAction)
    }
}
