/*
 * Drives a fullscreen media gallery screen. The controller reads launch parameters from the view
 * and wraps each media item in a MediaViewModel. It then serves that list, the selected index and
 * the download flag back to the view through DataSource. It registers itself as the view's data
 * source and delegate during construction. It closes the screen on back click, or on resume when
 * there is nothing to show. All three values are written to the saved bundle and read back with
 * the same defaults.
 */
package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.SessionRepository
import com.squareup.moshi.Types
import kotlin.random.Random

class FullscreenMediaGalleryController(
    private val view: FullscreenMediaGalleryView,
    sessionRepository: SessionRepository
) : DonkeyController(
    view = view,
    sessionRepository = sessionRepository
), FullscreenMediaGalleryView.DataSource, FullscreenMediaGalleryView.Delegate {

    /**
     * Nullable, so each field below falls back to a default when the parameters or the property
     * are missing.
     */
    private val parameters: FullScreenMediaGalleryParameters? = view.parameters

    // Data source variables
    private var viewModels: List<MediaViewModel> =
        parameters?.mediaList?.map { MediaViewModel(Random.nextInt(), it) }
            ?: emptyList()
    private var selectedMediaItemIndex = parameters?.selectedMediaItemIndex ?: 0
    private var canDownload = parameters?.canDownload ?: true

    init {
        view.dataSource = this
        view.delegate = this
    }

    // --------------------------------------------------------------------------------------------
    // ::: Lifecycle
    // --------------------------------------------------------------------------------------------

    override fun onViewResume() {
        super.onViewResume()

        // The list is empty after a missing media list or a failed restore, and the screen is then
        // closed instead of showing nothing.
        if (viewModels.isEmpty()) {
            view.navigateBack()
        }
    }

    // --------------------------------------------------------------------------------------------
    // ::: View Delegate
    // --------------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    // --------------------------------------------------------------------------------------------
    // ::: View Data Source
    // --------------------------------------------------------------------------------------------

    override fun viewModels(): List<MediaViewModel> = viewModels

    override fun selectedMediaItemIndex(): Int = selectedMediaItemIndex

    override fun canDownload(): Boolean = canDownload

    // --------------------------------------------------------------------------------------------
    // ::: Save and restore
    // --------------------------------------------------------------------------------------------

    override fun onViewRestore(savedState: BetterBundle) {
        val bundle = savedState.bundle

        val encodedViewModels = if (bundle.containsKey(Constants.savedStateViewModels)) {
            bundle[Constants.savedStateViewModels] as String
        } else {
            null
        }
        viewModels = encodedViewModels?.let { encoded ->
            try {
                // Any decoding exception is swallowed and becomes null, so a corrupt entry ends as
                // an empty list, just like a missing key.
                moshi.adapter<List<MediaViewModel>>(Types.newParameterizedType(List::class.java, MediaViewModel::class.java)).fromJson(encoded)
            } catch (_: Exception) {
                null
            }
        } ?: emptyList()

        // The defaults match the constructor's: index 0 and downloading allowed.
        selectedMediaItemIndex = (if (bundle.containsKey(Constants.savedStateSelectedMediaIndex)) {
            bundle[Constants.savedStateSelectedMediaIndex] as Int
        } else {
            null
        }) ?: 0
        canDownload = (if (bundle.containsKey(Constants.savedStateCanDownload)) {
            bundle[Constants.savedStateCanDownload] as Boolean
        } else {
            null
        }) ?: true
    }

    override fun onViewSave(state: BetterBundle) {
        state.bundle.apply {
            // The list is stored as a JSON string so onViewRestore can decode it under the same
            // key.
            putString(Constants.savedStateViewModels, moshi.adapter(List::class.java).toJson(viewModels))
            putInt(Constants.savedStateSelectedMediaIndex, selectedMediaItemIndex)
            putBoolean(Constants.savedStateCanDownload, canDownload)
        }
    }

    // --------------------------------------------------------------------------------------------
    // ::: Constants
    // --------------------------------------------------------------------------------------------

    object Constants {
        const val savedStateViewModels = "viewModels"
        /**
         * The stored key strings must stay stable; renaming one makes earlier saved state fall
         * back to defaults.
         */
        const val savedStateSelectedMediaIndex = "defaultActiveMediaIndex"
        const val savedStateCanDownload = "canDownload"
    }

}
