/*
 * Shows a user profile screen: a header with picture, name, functions and about text, followed by
 * two lists, one of profile items and one of groups. Button, menu and group clicks go to the
 * delegate, which decides what happens and calls back into the navigateTo* and notify methods. The
 * screen reads its content from dataSource each time updateUI runs. Edit-profile results come back
 * as JSON and parcelable extras, which are decoded and passed to the delegate. Both lateinit
 * properties must be assigned before onCreate, because onCreate already reads dataSource through
 * updateUI.
 */
package app.quanonex.church.user.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.android.getContentView
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.databinding.ActivityUserProfileBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.model.hasAbout
import app.quanonex.church.model.hasFunctions
import app.quanonex.church.model.name
import app.quanonex.church.model.getProfileItems
import app.quanonex.church.settings.SettingsViewImpl
import app.quanonex.church.user.detail.ProfileItem
import app.quanonex.church.user.detail.UserDetailRecyclerViews
import app.quanonex.church.user.editprofile.EditProfileParameters
import app.quanonex.church.user.editprofile.EditProfileViewImpl

/**
 * Acts as the view half of a delegate and data source pair, and leaves decisions to the delegate.
 */
class UserProfileActivity : DonkeyBaseActivity(), UserProfileView {

    /**
     * Both fields are assigned in onCreate, so reading them before then throws.
     */
    private lateinit var binding: ActivityUserProfileBinding
    private lateinit var userDetailRecyclerViews: UserDetailRecyclerViews

    /**
     * Assigned from outside. Callbacks that may arrive early check isInitialized before using it.
     */
    override lateinit var delegate: UserProfileView.Delegate
    override lateinit var dataSource: UserProfileView.DataSource

    // region Event Handlers

    override fun onCreate() {
        super.onCreate()

        // The binding has to exist before every later step, since they all reach views through it.
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The close icon acts as the home item, which onOptionsItemSelected routes to the delegate
        // as a back action.
        initialiseToolbar(
            R.drawable.ic_close,
            color = color(R.color.churchSpecificColor)
        )

        // Content runs under the status bar, so light-bar tinting is off here. onAppear and
        // onDisappear switch it off and back on.
        setUseFullscreen(true)
        setUseTintForLightStatusBar(false)

        binding.fancyDetailView.hasBackButton = true
        binding.editProfileButton.setOnClickListener { delegate.onEditProfileButtonClicked() }
        binding.changeProfilePictureButton.setOnClickListener { delegate.onChangeProfilePictureButtonClicked() }
        binding.settingsButton.setOnClickListener { delegate.onSettingsButtonClicked() }

        // Create helper which renders recyclerviews. A user is not needed for this configuration
        userDetailRecyclerViews = UserDetailRecyclerViews(
            context = this,
            profileItemsRecyclerView = binding.itemsRecyclerView,
            groupsRecyclerView = binding.groupsRecyclerView
        ).let {
            it.onGroupClickListener = { group -> delegate.onGroupSelected(group) }
            it
        }
        binding.itemsRecyclerView.dataSource = userDetailRecyclerViews
        binding.itemsRecyclerView.delegate = userDetailRecyclerViews

        // With no item animator, changes to the groups list are applied without item animations.
        binding.groupsRecyclerView.itemAnimator = null
        binding.groupsRecyclerView.dataSource = userDetailRecyclerViews
        binding.groupsRecyclerView.delegate = userDetailRecyclerViews

        // The listener removes itself first, so scrollToTop runs only on the first layout pass and
        // not on later relayouts.
        binding.groupsRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Scroll to top when layout initialized
                view.removeOnLayoutChangeListener(this)
                binding.fancyDetailView.scrollToTop()
            }
        })

        // The first render skips the transition. It does nothing if dataSource has no user yet.
        updateUI(animate = false)
        // At start-up only the model image is known, so no cropped Uri is passed.
        updateImage(user?.image)
    }

    override fun onAppear() {
        super.onAppear()
        // This screen keeps light-bar tint off while it is visible.
        setUseTintForLightStatusBar(false)
    }

    override fun onDisappear() {
        super.onDisappear()
        // Tint is turned back on for whichever screen comes next.
        setUseTintForLightStatusBar(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar close icon arrives as android.R.id.home.
            android.R.id.home -> {
                delegate.onBackButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onPictureSelectedAndCropped(
        localImage: LocalImage,
        croppedImage: Uri
    ) {
        // If the delegate is not yet assigned, the call is posted once to run 100 ms later. The
        // retry does not check again.
        if (::delegate.isInitialized) {
            delegate.onPictureSelectedAndCropped(localImage, croppedImage)
        }
        // Else retry later when ready
        else getContentView().postDelayed(
            { delegate.onPictureSelectedAndCropped(localImage, croppedImage) },
            100
        )
    }

    // endregion

    // region Editing profile

    private val editProfileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onEditProfileResult(result) }

    /**
     * The launcher is created in a field initializer, so it is registered before the activity
     * starts, as AndroidX requires. Results with no data, such as a plain cancel, are ignored.
     */
    private fun onEditProfileResult(result: ActivityResult) {

        val data = result.data ?: return

        // A parse failure is printed and gives null. The properties update is then skipped, but
        // the image extras below are still read.
        data.getStringExtra("updatedUserProperties")?.let { updatedPropertiesJSON ->
            val properties = try {
                getMoshi().adapter(UpdateUserProperties::class.java)
                    .fromJson(updatedPropertiesJSON)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            properties?.let {
                // Propagate to delegate and retry after a delay if the delegate is not initialised yet.
                if (::delegate.isInitialized) {
                    delegate.onProfileEdited(properties)
                } else {
                    getContentView().postDelayed({ delegate.onProfileEdited(properties) }, 100)
                }
            }
        }

        // Decoded on its own, so a bad image extra does not block the properties update above.
        val croppedImage =
            data.getStringExtra("updatedImageItem")?.let { updatedPropertiesJSON ->
                try {
                    getMoshi().adapter(CropImageItem::class.java)
                        .fromJson(updatedPropertiesJSON)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

        val updatedImage = croppedImage?.toLocalImage()

        val updatedCroppedImage = data.getParcelableFromExtras(
            "updatedCroppedImage",
            Uri::class.java
        )

        // The picture is forwarded only when both the decoded crop item and the cropped Uri are
        // present.
        if (updatedImage != null && updatedCroppedImage != null) {
            // Propagate to delegate and retry after a delay if the delegate is not initialised yet.
            if (::delegate.isInitialized) {
                delegate.onPictureSelectedAndCropped(updatedImage, updatedCroppedImage)
            } else {
                getContentView().postDelayed(
                    {
                        delegate.onPictureSelectedAndCropped(
                            updatedImage,
                            updatedCroppedImage
                        )
                    },
                    100
                )
            }
        }
    }

    override fun navigateBack() {
        // A modal pop matches the modal push used to open this screen.
        finish(TransitionType.MODAL_POP)
    }

    override fun navigateToEditProfilePage(parameters: EditProfileParameters) {

        // Parameters travel as Moshi JSON in the intent.
        val intent = Intent(this, EditProfileViewImpl::class.java).putParameters(
            getMoshi().adapter(EditProfileParameters::class.java).toJson(parameters)
        )

        editProfileLauncher.launch(intent)
        // The transition is overridden right after launch so that it applies to this start.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToSettingsPage() {
        startActivity(
            SettingsViewImpl::class,
            transition = ModalPushActivityTransition
        )
    }

    override fun navigateToGroupDetailsPage(
        controllerPreparationHandler: (Any) -> Unit
    ) {
        // The handler is passed to the next screen's start so its controller can be prepared.
        startActivity(GroupDetailViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    // endregion

    // region Data source

    private val user: User? get() = dataSource.user()

    /**
     * Null when there is no user.
     */
    private val name get() = user?.name

    private val groups get() = dataSource.groups()

    /**
     * Each access calls dataSource.groups() again.
     */
    private val hasGroups get() = groups.isNotEmpty()

    private val canSeeGroups get() = dataSource.canSeeGroups()

    /**
     * May be called off the main thread, so the view work is moved onto the UI thread.
     */
    override fun notifyImageChanged(image: Image?, croppedImage: Uri?) {
        onUiThread { updateImage(image, croppedImage) }
    }

    // endregion

    // region UI actions

    private fun updateImage(image: Image?, croppedImage: Uri? = null) {
        // A cropped local Uri takes priority over the model image, so a freshly cropped picture
        // shows before any upload finishes.
        if (croppedImage != null) {
            binding.fancyDetailView.updateImage(croppedImage)
        } else {
            binding.fancyDetailView.updateImage(image)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateUI(animate: Boolean) {

        // Without a user, the previous content stays as it is.
        val user = this.user ?: return

        // The recycler views are excluded so that their own updates are not animated by the layout
        // transition.
        if (animate) beginDelayedTransition(
            ParallelAutoTransition()
                .excludeTarget(binding.itemsRecyclerView, true)
                .excludeTarget(binding.groupsRecyclerView, true)
        )

        binding.fancyDetailView.let {
            it.isSubtitleVisible = user.hasFunctions
            it.isDescriptionVisible = user.hasAbout
            // Functions are joined with a bullet, for example "Elder" and "Deacon" give "Elder ∙
            // Deacon".
            it.updateUI(
                title = name,
                subtitle = user.functions.joinToString(" \u2219 "),
                description = user.about,
            )
        }

        val items: List<ProfileItem> = user.getProfileItems(this)

        // The no-contact-info text replaces the empty items list.
        binding.userProfileNoContactInfoTextView.isVisible = items.isEmpty()
        // The divider depends only on groups existing, while the title and list also need
        // canSeeGroups. With groups present and canSeeGroups false, the divider shows and the
        // title and list stay hidden.
        binding.userProfileDividerView2.isVisible = groups.isNotEmpty()
        binding.userProfileGroupsTitleTextView.isVisible = canSeeGroups && hasGroups
        binding.groupsRecyclerView.isVisible = canSeeGroups && hasGroups

        // Both lists are refreshed with the same items and groups used for the visibility checks
        // above.
        userDetailRecyclerViews.updateWith(items, groups)
    }

    // endregion
}
