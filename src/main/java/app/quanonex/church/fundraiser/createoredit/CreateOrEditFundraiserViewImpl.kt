/*
 * Presents the fundraiser form and forwards every edit and tap to the delegate, while updateUI
 * rebuilds the whole form from the data source each time it is called. The controller owns the
 * state: description, media, one PDF, link preview, loading and upload progress. This activity
 * only reflects that state and disables input while a save runs. The finish item in the toolbar
 * starts the save, and navigateBack closes the screen, handing the saved fundraiser's id to the
 * opener when there is one.
 */
package app.quanonex.church.fundraiser.createoredit

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.getParameters
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewCreateOrEditFundraiserBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf

/**
 * The fundraiser form. Started for a result: GivingViewImpl and FundraiserNameViewImpl read the
 * extra "fundraiserId" of the created or edited fundraiser.
 */
class CreateOrEditFundraiserViewImpl : DonkeyBaseActivity(), CreateOrEditFundraiserView {

    companion object {
        /**
         * FundraiserNameViewImpl reads this key too, to take the id out of this activity's result.
         */
        const val FUNDRAISER_ID = "fundraiserId"
    }

    private lateinit var binding: ViewCreateOrEditFundraiserBinding

    private var finishMenuItem: MenuItem? = null

    override lateinit var dataSource: CreateOrEditFundraiserView.DataSource

    override lateinit var delegate: CreateOrEditFundraiserView.Delegate

    /** Parsed once; the intent extra is consumed on the first read. */
    override val parameters: CreateOrEditFundraiserParameters? by lazy {
        intent?.getParameters<CreateOrEditFundraiserParameters>()
    }

    /**
     * Snackbars are placed above the bottom toolbar instead of covering it.
     */
    override val snackBarAnchor: View
        get() = binding.createOrEditFundraiserBottomToolbar

    override fun onCreate() {
        super.onCreate()
        binding = ViewCreateOrEditFundraiserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A name passed from the previous page becomes the title; without one, the title reads as
        // a new or an edited fundraiser depending on isEditing.
        val title = getString(if (dataSource.isEditing()) R.string.giving_edit_fundraiser else R.string.giving_new_fundraiser)
        initialiseToolbar(R.drawable.ic_close, dataSource.name() ?: title)

        binding.createOrEditFundraiserDescriptionTextField.setText(dataSource.description())
        binding.createOrEditFundraiserDescriptionTextField.onTextChangedListener = { delegate.onDescriptionChanged(it) }
        binding.createOrEditFundraiserDescriptionTextField.isLinkifyEnabled = true
        // Links are marked while typing, but tapping them does nothing in the form.
        binding.createOrEditFundraiserDescriptionTextField.canClickLinks = false

        binding.createOrEditFundraiserWebLinkPreview.onLinkPreviewClicked = { delegate.onWebLinkPreviewButtonClicked(it) }
        binding.createOrEditFundraiserWebLinkPreview.onDeleteWebLinkPreviewButtonClicked = { delegate.onDeleteWebLinkPreviewButtonClicked(it) }
        binding.createOrEditFundraiserPdfView.onPdfButtonClicked = { delegate.onPdfButtonClicked(it) }
        binding.createOrEditFundraiserPdfView.onDeletePdfButtonClicked = { delegate.onDeletePdfButtonClicked(it) }
        binding.createOrEditFundraiserImageOrVideoView.onImageOrVideoButtonClicked = { delegate.onImageOrVideoButtonClicked(it) }
        binding.createOrEditFundraiserImageOrVideoView.onDeleteImageOrVideoButtonClicked = { delegate.onDeleteImageOrVideoButtonClicked(it) }
        binding.createOrEditFundraiserImageOrVideoView.onShowMoreImagesOrVideosButtonClicked = { delegate.onShowMoreMediaButtonClicked() }

        binding.createOrEditFundraiserSelectMediaButton.setOnClickListener { delegate.onChooseMediaButtonClicked() }
        binding.createOrEditFundraiserSelectPdfButton.setOnClickListener { delegate.onSelectPdfButtonClicked() }
        // Tapping the empty area under the form focuses the description and opens the keyboard.
        binding.createOrEditFundraiserRemainingSpaceView.setOnClickListener {
            binding.createOrEditFundraiserDescriptionTextField.requestFocusAndShowKeyboard()
        }

        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The finish item is added in code, and updateUI runs again because its enabled state
        // could not be set before the item existed.
        finishMenuItem = menu.add(Menu.NONE, R.id.givingFinishMenuItem, Menu.NONE, R.string.giving_finish)
            .setIcon(R.drawable.ic_check_small)
            .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.givingFinishMenuItem -> {
                hideKeyboard()
                delegate.onFinishButtonClicked()
            }
        }
        // Both handled items still reach the base class as well.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onPdfSelected(localPdf: LocalPdf) {
        delegate.onLocalPdfSelected(localPdf)
    }

    override fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>) {
        delegate.onLocalVideosOrImagesSelected(localImagesOrVideos)
    }

    /** The controller may ask from a background thread (after an upload). */
    override fun navigateBack(isEdited: Boolean, fundraiserId: String?) = onUiThread {
        hideKeyboard()
        if (fundraiserId != null) {
            // Without an id no result is set, so the opener gets a cancelled result and finds no
            // "fundraiserId" in it.
            setResult(RESULT_OK, Intent().putExtra(FUNDRAISER_ID, fundraiserId))
        }
        finish(ModalPopActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        // Calls that arrive before onCreate inflates the layout are ignored; onCreate ends with
        // its own update.
        if (!this::binding.isInitialized) return
        if (animated) {
            // The description field is excluded from the transition so its text is not animated as
            // it changes.
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.createOrEditFundraiserDescriptionTextField, true))
        }
        val isLoading = dataSource.isLoading()
        // Finish is enabled only when the controller allows it and no save is running, which also
        // blocks a second tap during an upload.
        finishMenuItem?.isEnabled = dataSource.canFinish() && !isLoading

        binding.createOrEditFundraiserDescriptionTextField.setText(dataSource.description())
        binding.createOrEditFundraiserDescriptionTextField.isEnabled = !isLoading

        val imagesOrVideos = dataSource.imagesOrVideos()
        binding.createOrEditFundraiserImageOrVideoView.isVisible = imagesOrVideos.isNotEmpty()
        // The media view is cleared before the new list is set, so removed items do not linger.
        binding.createOrEditFundraiserImageOrVideoView.prepareForReuse()
        binding.createOrEditFundraiserImageOrVideoView.setImagesAndVideos(imagesOrVideos, animated)

        val linkPreviewResponse = dataSource.linkPreviewResponse()
        binding.createOrEditFundraiserWebLinkPreview.isVisible = linkPreviewResponse != null
        binding.createOrEditFundraiserWebLinkPreview.updateWith(dataSource.linkPreviewState(), linkPreviewResponse)

        // A PDF picked here wins over the one already uploaded.
        val localPdf = dataSource.localPdf()
        val remotePdf = dataSource.pdf()
        // The PDF view shows when either PDF exists; a local one is checked against the size
        // limit, a remote one is shown with false.
        binding.createOrEditFundraiserPdfView.isVisible = localPdf != null || remotePdf != null
        when {
            localPdf != null -> binding.createOrEditFundraiserPdfView.updateWith(localPdf, dataSource.maxPdfSize())
            remotePdf != null -> binding.createOrEditFundraiserPdfView.updateWith(remotePdf, false)
        }

        // The upload view is shown only while loading, and its progress comes from uploadInfo.
        binding.createOrEditFundraiserUploadView.isVisible = isLoading
        binding.createOrEditFundraiserUploadView.uploadInfo = dataSource.uploadInfo()

        // Both pickers stay disabled during a save, even when the controller would allow another
        // pick.
        binding.createOrEditFundraiserSelectMediaButton.isEnabled = dataSource.canSelectMedia() && !isLoading
        binding.createOrEditFundraiserSelectPdfButton.isEnabled = dataSource.canSelectPdf() && !isLoading
    }
}
