/*
 * Activity that renders the information screen. It inflates the layout, fills the header image,
 * branded title, church-specific description and version line from the data source, and wires
 * clicks to the delegate. The share sheet is created lazily and refreshed from the data source in
 * updateUI, which onCreate calls once, and the sheet's group choice goes back to the delegate.
 * Every step in onCreate reads dataSource, so it must already be set when the activity is created.
 */
package app.quanonex.church.settings.information

import android.os.Build
import android.text.style.ImageSpan
import android.view.MenuItem
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.withQuanoNexLogo
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.sheet.ShareType
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewInformationBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.wordUsedForChurch

class InformationViewImpl : DonkeyBaseActivity(), InformationView {

    // region Block: View

    /* View binding */
    private lateinit var binding: ViewInformationBinding

    override lateinit var dataSource: InformationView.DataSource

    override lateinit var delegate: InformationView.Delegate

    /* Sheets */
    private val shareSheet: ShareSheet by lazy { ShareSheet(this) }

    // endregion

    // region Block: View helps

    private fun loadImage() {
        // Only the bottom-left corner is rounded, by 24dp converted to pixels.
        binding.informationImageView.loadImage(
            uri = drawable(R.drawable.img_donkey_mobile_info),
            radius = CornerRadius(bottomLeft = dp(24f))
        )
    }

    private fun setTitleAndDescription() {
        binding.informationTitleTextView.withQuanoNexLogo(
            stringRes = R.string.branding_app_made_with_love,
            alignment = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ImageSpan.ALIGN_CENTER
            } else {
                ImageSpan.ALIGN_BASELINE
            }
        )

        with (binding.informationDescriptionTextView) {
            // The qualified resources is needed because inside with the receiver is the TextView,
            // whose own resources property would otherwise be used.
            text = getString(R.string.branding_know_someone_else, wordUsedForChurch(dataSource.church().denomination, this@InformationViewImpl.resources))
        }
    }

    private fun setVersion() {
        val appData = dataSource.appData()
        val versionCode = appData.code.toString()
        // For example, a versionString of 2.3.1 and a code of 120 are both passed as format
        // arguments to the version string resource.
        val text = getString(R.string.information_version, appData.appVersion.versionString, versionCode)
        binding.informationVersionTextView.text = text
    }

    // region Block: Sheets

    private fun updateShareSheet() {
        val url = dataSource.donkeyUrl()
        // Each call overwrites every sheet field with fresh data-source values, so a new group
        // list shows only after this runs again. The same URL serves as both the description and
        // the link.
        shareSheet.also {
            it.type = ShareType.APP
            it.church = dataSource.church()
            it.groups = dataSource.groups()
            it.description = url
            it.shareUrl = url
            it.onShareInGroupSelected = { group -> delegate.onShareInGroupSelected(group) }
        }
    }

    // endregion

    // endregion

    // region Block: InformationView

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    // endregion

    // region Block: Lifecycle

    override fun onCreate() {
        super.onCreate()

        /* View binding */
        binding = ViewInformationBinding.inflate(layoutInflater).also { setContentView(it.root) }

        /* Set up action bar */
        initialiseToolbar(
            iconRes = R.drawable.ic_arrow_back,
            title = "",
            color = color(R.color.churchSpecificColor)
        )

        /* User interface */
        setUseFullscreen(true)
        setUseTintForLightStatusBar(false)

        /* Set click listeners */

        binding.informationTellOthersButton.setOnClickListener { shareSheet.show() }

        binding.informationLearnMoreItem.setOnClickListener { delegate.onLearnMoreButtonClicked() }

        binding.informationTellUsItem.setOnClickListener { delegate.onTellUsButtonClicked() }

        binding.informationInstagramButton.setOnClickListener { delegate.onInstagramButtonClicked() }

        binding.informationTwitterButton.setOnClickListener { delegate.onTwitterButtonClicked() }

        binding.informationFacebookButton.setOnClickListener { delegate.onFacebookButtonClicked() }

        binding.informationLinkedInButton.setOnClickListener { delegate.onLinkedInButtonClicked() }

        /* Prepare view */
        binding.informationStatusBarView.setLayoutHeight(getStatusBarHeight())

        // These helpers run only after the binding is inflated, because each one writes into bound
        // views.
        loadImage()
        setTitleAndDescription()
        setVersion()

        // This is called once here, without animation, so the share sheet is prepared before any
        // tap can show it.
        updateUI(false)
    }

    // endregion

    // region Block: UI logics

    override fun updateUI(animated: Boolean) {
        updateShareSheet()
    }

    // endregion

    // region Block: UI events

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up button. The back event is forwarded to the
        // delegate, yet super still runs and its result is returned.
        if (item.itemId == android.R.id.home) {
            onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion
}
