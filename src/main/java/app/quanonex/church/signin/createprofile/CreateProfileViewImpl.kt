/*
 * Implements the profile-creation screen as an activity that keeps no state of its own. Private
 * getters read every displayed value from dataSource, and updateUI copies those values onto the
 * views. Text edits, clicks, back presses and cropped pictures all go straight to delegate.
 * dataSource must be assigned before onCreate runs, because onCreate ends with updateUI, which
 * reads it.
 */
package app.quanonex.church.signin.createprofile

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.setProgressAnimated
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewCreateProfileBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalImage
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl

class CreateProfileViewImpl : DonkeyBaseActivity(), CreateProfileView {

    // Views

    private lateinit var binding: ViewCreateProfileBinding

    // Properties

    private val canFinish
        get() = dataSource.canFinish()

    /**
     * Each getter asks dataSource again on every access, so each updateUI shows the current
     * values.
     */
    private val firstName
        get() = dataSource.firstName()

    private val hasProfilePicture
        get() = profilePicture != null

    private val lastName
        get() = dataSource.lastName()

    private val profilePicture
        get() = dataSource.profilePicture()

    private val isSigningIn
        get() = dataSource.isSigningIn()

    private val isUpdatingUser
        get() = dataSource.isUpdatingUser()

    // CreateProfileView override

    override lateinit var dataSource: CreateProfileView.DataSource

    override lateinit var delegate: CreateProfileView.Delegate

    /**
     * This reads through binding, so it only works once onCreate has inflated the layout.
     */
    override val snackBarAnchor: View
        get() = binding.createProfileFinishButton

    /**
     * Calling finish() after starting the next screen removes this one from the back stack, so
     * back does not return here.
     */
    override fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(EnterPasswordViewImpl::class, controllerPreparationHandler)
        finish()
    }

    override fun navigateToWelcomePage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(WelcomeViewImpl::class, controllerPreparationHandler)
        finish()
    }

    /**
     * Back presses go to delegate instead of the default activity behaviour.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // DonkeyBaseActivity override

    override fun onCreate() {
        super.onCreate()

        // Binding

        binding = ViewCreateProfileBinding.inflate(layoutInflater)
        // Binding has to exist before the toolbar and listener setup below, because they reach the
        // views through it.
        setContentView(binding.root)

        // Toolbar

        initialiseToolbar(title = getString(R.string.create_profile_title))

        // Views

        binding.editProfileFirstNameTextField.onTextChangedListener = { delegate.onFirstNameChanged(it) }
        // These lambdas read delegate only when an event fires, so delegate is not needed at this
        // point.
        binding.editProfileLastNameTextField.onTextChangedListener = { delegate.onLastNameChanged(it) }

        // Controls

        binding.chooseProfilePictureButton.setOnClickListener { delegate.onChooseProfilePictureButtonClicked() }
        binding.createProfileFinishButton.setOnClickListener { delegate.onFinishButtonClicked() }

        // The first draw runs without animation.
        updateUI(false)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate.onPictureChosenAndCropped(localImage, croppedImage)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the progress bar animates to 66 of 100 again whenever the
        // screen returns.
        binding.createProfileProgressBar.setProgressAnimated(66, 100, 600)
    }

    override fun updateUI(animate: Boolean) {
        // Starting the transition before any view change lets all the visibility and enabled
        // changes below animate together.
        if (animate) beginDelayedTransition(ParallelAutoTransition())

        binding.editProfileFirstNameTextField.text = firstName
        binding.editProfileFirstNameTextField.isEnabled = !isUpdatingUser

        binding.editProfileLastNameTextField.text = lastName
        binding.editProfileLastNameTextField.isEnabled = !isUpdatingUser

        // With a null profilePicture, the choose-picture prompt shows and the image is hidden.
        // With a non-null one, the image shows and the prompt is hidden.
        binding.chooseProfilePictureTextView.isVisible = !hasProfilePicture
        binding.profilePictureCardView.isEnabled = !isUpdatingUser
        binding.profilePictureImageView.isVisible = hasProfilePicture
        binding.profilePictureImageView.loadImage(profilePicture)

        binding.createProfileFinishButton.isEnabled = canFinish
        binding.createProfileFinishButton.isVisible = !isUpdatingUser
        // While the user is being updated, the finish button is hidden and the indicator shows.
        // During sign-in alone, both are visible, and the button stays enabled according to
        // canFinish.
        binding.createProfileActivityIndicator.isVisible = isSigningIn || isUpdatingUser
    }
}
