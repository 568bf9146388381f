/*
 * An activity that lets the user write or edit a post and redraws it from state held elsewhere. It
 * reads every value through dataSource and passes every user action to delegate; it never changes
 * post state itself. updateUI rebuilds every section from the current dataSource values. It runs
 * once at the end of onCreate and again after the options menu is inflated, so the finish item
 * gets its enabled state. Input parameters arrive as JSON in the intent extras, and a chosen
 * giving action comes back as JSON from a child activity. Both lateinit collaborators must be set
 * before onCreate, because onCreate binds delegate method references and calls updateUI.
 */
package app.quanonex.church.post.creatoredit

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.getContentView
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.donkey.AndroidBug5497Workaround
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupListView
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewCreateOrEditPostBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.main.giving.selectaction.GivingAction
import app.quanonex.church.main.giving.selectaction.SelectGivingActionViewImpl
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.post.PostContentType

class CreateOrEditPostViewImpl : DonkeyBaseActivity(), CreateOrEditPostView, SelectGroupListView.Delegate {

  /**
   * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
   */
  private lateinit var binding : ViewCreateOrEditPostBinding
  override lateinit var delegate : CreateOrEditPostView.Delegate
  override lateinit var dataSource : CreateOrEditPostView.DataSource

  /**
   * Stays null until onCreateOptionsMenu runs, so updateUI uses a safe call and skips the finish
   * item until the menu exists.
   */
  private var finishMenuItem : MenuItem? = null

  /**
   * Created on first access. The bound reference reads delegate at that moment, so delegate must
   * already be set, and a later reassignment of delegate is not seen by onGroupSelected.
   */
  private val selectGroupListView by lazy {
    SelectGroupListView(this).apply {
      onGroupSelected = this@CreateOrEditPostViewImpl.delegate::onGroupSelected
    }
  }

  /**
   * Registered as a field initializer so the launcher exists before the activity starts, which the
   * Activity Result API requires.
   */
  private val selectGivingActionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
    val intent = result.data ?: return@registerForActivityResult
    // The delegate is not called when the result has no data, no "selectedGivingAction" extra,
    // invalid JSON, or JSON that decodes to null.
    val resultString = intent.getStringExtra("selectedGivingAction")
    val selectedAction = resultString?.let {
      try {
        moshi.adapter(GivingAction::class.java).fromJson(it)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    } ?: return@registerForActivityResult
    delegate.onGivingActionSelected(selectedAction)
  }
  // Helper properties

  private val canFinish: Boolean get() { return dataSource.canFinish() }
  /**
   * Each of these getters queries dataSource on every read, so values always reflect current state
   * and are never cached here.
   */
  private val canSelectGivingAction: Boolean get() { return dataSource.canSelectGivingAction() }
  private val canSelectMedia: Boolean get() { return dataSource.canSelectMedia() }
  private val canSelectPdf: Boolean get() { return dataSource.canSelectPdf() }
  private val church: Church get() { return dataSource.church() }
  private val contentType: PostContentType get() { return dataSource.contentType() }
  private val group: Group? get() { return dataSource.group() }
  private val groups: List<Group> get() { return dataSource.groups() }
  private val imagesOrVideos: List<ImageOrVideo> get() { return dataSource.imagesOrVideos() }
  private val maxPdfSize: Long get() { return dataSource.maxPdfSize() }
  /**
   * A null message becomes an empty string, so setText in updateUI never receives null.
   */
  private val message: String get() { return dataSource.message().orEmpty() }
  private val postStyle: CreatePostStyle get() = dataSource.postStyle()
  private val webLinkPreviewResponse: LinkPreviewResponse? get() { return dataSource.linkPreviewResponse() }
  private val webLinkPreviewState: LinkPreviewState get() { return dataSource.linkPreviewState() }
  private val isEditing: Boolean get() { return dataSource.isEditing() }

  // View

  override fun showSelectGroup() {
    // The keyboard is hidden first, and the list is shown after a 100 ms post on the content view.
    // It is anchored to the select-group button and lastTouchDownPosition.
    this.hideKeyboard()
    this.getContentView().postDelayed( {
      this.selectGroupListView.show(this.binding.createOrEditPostSelectGroupButtonView, lastTouchDownPosition)
    }, 100)
  }

  override fun hideSelectGroup() {
    this.selectGroupListView.hide()
  }

  /**
   * Visibility of the overlay list added to the content view in onCreate.
   */
  override val isSelectGroupVisible: Boolean
    get() = this.selectGroupListView.visibility == View.VISIBLE

  override fun navigateBack() {
    this.hideKeyboard()
    // Uses the modal pop transition, the counterpart of the push transition in
    // navigateToSelectGivingActionPage.
    this.finish(ModalPopActivityTransition)
  }

  override fun navigateToSelectGivingActionPage() {
    val intent = Intent(this, SelectGivingActionViewImpl::class.java)
    selectGivingActionLauncher.launch(intent)
    // The push transition is applied right after launching, so it animates the opening of the
    // giving-action screen.
    this.overridePendingTransition(ModalPushActivityTransition)
  }

  /**
   * Reads once: the "parameters" extra is removed after reading, even if decoding failed. A second
   * read therefore returns null, as does a missing intent, missing extra or invalid JSON.
   */
  override val parameters: CreateOrEditPostParameters? get() {
    val intent = this.intent ?: return null
    val json = intent.extras?.getString("parameters")
    val parameters = json?.let {
      try {
        moshi.adapter(CreateOrEditPostParameters::class.java).fromJson(it)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    }
    intent.removeExtra("parameters")
    return parameters
  }

  /**
   * Snackbars are anchored above the bottom toolbar.
   */
  override val snackBarAnchor: View
    get() = this.binding.createOrEditPostBottomToolbar

  override fun onBackButtonClicked() {
    this.delegate.onBackButtonClicked()
  }

  override fun onCreate() {
    super.onCreate()

    // The binding must be inflated before any code below touches binding.
    this.binding = ViewCreateOrEditPostBinding.inflate(layoutInflater)
    this.setContentView(this.binding.root)

    // Title
    val createPostTitle = if(isEditing) R.string.edit_post else if(postStyle == CreatePostStyle.WITH_CHARITIES) R.string.share_charities else if (postStyle == CreatePostStyle.WITH_FUNDRAISER) R.string.share_fundraiser else R.string.new_post
    initialiseToolbar(R.drawable.ic_close, this.getString(createPostTitle))
    this.setUseFullscreen(true)

    // This is the first access to the lazy list, so the delegate-bound onGroupSelected is captured
    // here.
    this.selectGroupListView.delegate = this
    this.getContentView().addView(this.selectGroupListView)


    AndroidBug5497Workaround.assistActivity(this)

    binding.createOrEditPostSelectGroupButtonView.setOnClickListener {
      this.delegate.onSelectGroupButtonClicked()
    }

    binding.createOrEditPostMessageTextField.onTextChangedListener = delegate::onMessageChanged
    // Links in the message are highlighted, but tapping them does nothing because canClickLinks is
    // false.
    binding.createOrEditPostMessageTextField.isLinkifyEnabled = true
    binding.createOrEditPostMessageTextField.canClickLinks = false
    binding.createOrEditPostMessageTextField.requestFocusAndShowKeyboard()

    binding.createOrEditPostWebLinkPreview.onLinkPreviewClicked = delegate::onLinkPreviewButtonClicked
    binding.createOrEditPostWebLinkPreview.onDeleteWebLinkPreviewButtonClicked = delegate::onDeleteLinkPreviewButtonClicked
    binding.createOrEditPostPdfView.onPdfButtonClicked = delegate::onPdfButtonClicked
    binding.createOrEditPostPdfView.onDeletePdfButtonClicked = delegate::onDeletePdfButtonClicked
    binding.createOrEditPostImageOrVideoView.onImageOrVideoButtonClicked = delegate::onImageOrVideoButtonClicked
    binding.createOrEditPostImageOrVideoView.onDeleteImageOrVideoButtonClicked = delegate::onDeleteImageOrVideoButtonClicked
    binding.createOrEditPostImageOrVideoView.onShowMoreImagesOrVideosButtonClicked = {
      this.delegate.onShowMoreMediaButtonClicked()
    }
    binding.createOrEditPostGivingCharitiesView.onDeleteButtonClicked = delegate::onDeleteGivingViewButtonClicked
    binding.createOrEditPostGivingFundraiserView.onDeleteButtonClicked = delegate::onDeleteGivingViewButtonClicked

    // Giving availability is applied only here, not in updateUI, so a church whose giving is
    // disabled never shows the divider or the giving button.
    binding.createOrEditPostDividerView1.visibility = if (church.isGivingEnabled) View.VISIBLE else View.GONE
    binding.createOrEditPostSelectGivingActionButton.visibility = if (church.isGivingEnabled) View.VISIBLE else View.GONE

    binding.createOrEditPostSelectGivingActionButton.setOnClickListener {
      delegate.onSelectGivingActionButtonClicked()
    }

    binding.createOrEditPostSelectPdfButton.setOnClickListener {
      delegate.onSelectPdfButtonClicked()
    }

    binding.createOrEditPostSelectMediaButton.setOnClickListener {
      this.delegate.onChooseMediaButtonClicked()
    }

    // Tapping the empty space below the message returns focus to the text field.
    binding.createOrEditPostRemainingSpaceView.setOnClickListener {
      binding.createOrEditPostMessageTextField.requestFocusAndShowKeyboard()
    }

    binding.createOrEditPostSharedPostView.onDeleteButtonClicked = delegate::onDeleteSharedPostButtonClicked
    binding.createOrEditPostSharedGroupView.onDeleteButtonClicked = delegate::onDeleteSharedGroupButtonClicked
    binding.createOrEditSharedDiscoverGroupsView.onDeleteButtonClicked = delegate::onDeleteSharedDiscoverGroupsButtonClicked

    // Keep the content below the status bar in fullscreen mode
    this.doOnLayout {
      // The same height is applied to the spacer and to the container's top margin, so the content
      // starts exactly where the status bar ends.
      val statusBarHeight = this.getStatusBarHeight()
      this.binding.createOrEditPostStatusBarView.setLayoutHeight(statusBarHeight)
      this.binding.createOrEditPostContainer.setMarginTop(statusBarHeight)
    }

    // First render, without a transition. finishMenuItem may still be null here, so the finish
    // item is handled again at the menu step.
    this.updateUI(false)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    this.menuInflater.inflate(R.menu.create_or_edit_post, menu)
    this.finishMenuItem = menu.findItem(R.id.finishMenuItem)
    // Re-syncs the UI once finishMenuItem exists, so it is enabled according to canFinish.
    this.updateUI(false)
    return true
  }

  /**
   * Handled items still fall through to super, and super's result is returned for every item.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        this.delegate.onBackButtonClicked()
      }
      R.id.finishMenuItem -> {
        // The keyboard is dismissed before the delegate acts on finishing.
        this.hideKeyboard()
        this.delegate.onFinishButtonClicked()
      }
      else -> {
      }
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Forwards the picker result to the delegate, which is expected to update state and call
   * updateUI.
   */
  override fun onPdfSelected(localPdf: LocalPdf) {
    this.delegate.onLocalPdfSelected(localPdf)
  }

  override fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>) {
    this.delegate.onLocalVideosOrImagesSelected(localImagesOrVideos)
  }

  /**
   * Redraws every section from dataSource. When animated, the message field and content container
   * are excluded from the transition, so text and content change without animation.
   */
  override fun updateUI(animated : Boolean) {
    if (animated) {
      val transition = ParallelAutoTransition() .excludeTarget(binding.createOrEditPostMessageTextField, true) .excludeTarget(binding.createOrEditPostContentContainer, true)
      beginDelayedTransition(transition)
    }

    // Toolbar
    this.finishMenuItem?.isEnabled = this.canFinish

    // Select Group
    this.selectGroupListView.groups = this.groups
    binding.createOrEditPostSelectGroupButtonView.updateWith(this.group)
    // The group cannot be changed while editing an existing post.
    binding.createOrEditPostSelectGroupButtonView.isEnabled = !isEditing

    // Images and Videos
    binding.createOrEditPostImageOrVideoView.prepareForReuse()
    // prepareForReuse clears the previous items before the current list is applied, so removed
    // media disappears.
    binding.createOrEditPostImageOrVideoView.setImagesAndVideos(this.imagesOrVideos, true)

    // Web Link Preview
    binding.createOrEditPostWebLinkPreview.updateWith(this.webLinkPreviewState, this.webLinkPreviewResponse)

    // Message
    binding.createOrEditPostMessageTextField.setText(this.message)

    // Each helper below sets both visibility and content for one section.
    this.updatePdfView()
    this.updateCharitiesView()
    this.updateFundraiserView()
    this.updateSharedPostView()
    this.updateSharedGroupView()
    this.updateSharedDiscoverGroupsView()
    this.updateBottomToolbar()
  }

  private fun updateBottomToolbar() {
    binding.createOrEditPostSelectGivingActionButton.isEnabled = canSelectGivingAction
    binding.createOrEditPostSelectPdfButton.isEnabled = canSelectPdf
    binding.createOrEditPostSelectMediaButton.isEnabled = canSelectMedia
  }

  /**
   * Visible only for GIVING content without a fundraiser. For example, GIVING with fundraiser null
   * shows charities, and GIVING with a fundraiser shows the fundraiser view instead.
   */
  private fun updateCharitiesView() {
    val charitiesView = this.binding.createOrEditPostGivingCharitiesView
    val fundraiser = dataSource.fundraiser()

    // Any non-GIVING content type hides this view.
    charitiesView.visibility = if (contentType == PostContentType.GIVING && fundraiser == null) View.VISIBLE else View.GONE
  }

  private fun updateFundraiserView() {
    val fundraiser = dataSource.fundraiser()
    val fundraiserView = this.binding.createOrEditPostGivingFundraiserView
    fundraiserView.visibility = if (contentType == PostContentType.GIVING && fundraiser != null) View.VISIBLE else View.GONE
    // A hidden fundraiser view keeps its previous data, because updateWith runs only when a
    // fundraiser exists.
    if (fundraiser != null) {
      fundraiserView.updateWith(fundraiser)
    }
  }

  private fun updatePdfView() {
    val localPdf = dataSource.localPdf()
    val remotePdf = dataSource.pdf()
    val pdfView = this.binding.createOrEditPostPdfView
    // The view is shown when either PDF exists. A local PDF takes precedence: if both are set, the
    // local one is shown and checked against maxPdfSize.
    pdfView.visibility = if (localPdf == null && remotePdf == null) View.GONE else View.VISIBLE
    if (localPdf != null) {
      pdfView.updateWith(localPdf, this.maxPdfSize)
    } else if (remotePdf != null) {
      // A remote PDF is shown only when no local one is selected.
      pdfView.updateWith(remotePdf, false)
    }
  }

  private fun updateSharedDiscoverGroupsView() {
    // No data is bound; this view only toggles visibility with the DISCOVER_GROUPS content type.
    this.binding.createOrEditSharedDiscoverGroupsView.visibility = if (this.contentType == PostContentType.DISCOVER_GROUPS) View.VISIBLE else View.GONE
  }

  private fun updateSharedGroupView() {
    val sharedGroup = dataSource.sharedGroup()
    val sharedGroupId = dataSource.sharedGroupId()
    val sharedGroupView = this.binding.createOrEditPostSharedGroupView
    // Visibility follows the id, not the loaded group, so the view is shown even while sharedGroup
    // is still null.
    sharedGroupView.visibility = if (sharedGroupId == null) View.GONE else View.VISIBLE
    if (sharedGroupId != null) {
      sharedGroupView.updateWith(sharedGroup, true)
    }
  }

  private fun updateSharedPostView() {
    val sharedPost = dataSource.sharedPost()
    val sharedPostId = dataSource.sharedPostId()
    val sharedPostView = this.binding.createOrEditPostSharedPostView
    // As with the shared group, the id decides visibility, and sharedPost may be null when it is
    // passed to updateWith.
    sharedPostView.visibility = if (sharedPostId == null) View.GONE else View.VISIBLE
    if (sharedPostId != null) {
      sharedPostView.updateWith(church, sharedPost, true, false, true)
    }
  }
}
