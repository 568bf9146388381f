/*
 * Activity that opens for a share link and exposes the link's query values, which are read from
 * the intent data on each access. All routing decisions are left to the controller. Every
 * navigation override starts its target screen and then calls finish, so this page does not stay
 * in the back stack. Its layout is inflated, but updateUI does nothing.
 */
package app.quanonex.church.share

import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewShareBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl

class ShareViewImpl : DonkeyBaseActivity(), ShareView {
    private lateinit var binding: ViewShareBinding
    override lateinit var dataSource: ShareView.DataSource
    override lateinit var delegate: ShareView.Delegate
    /**
     * Each getter returns null when the intent, its data URI or the query parameter is absent.
     */
    override val discover: String? get() = intent?.data?.getQueryParameter("discover")
    override val groupId get() = intent?.data?.getQueryParameter("groupId")
    override val postId get() = intent?.data?.getQueryParameter("postId")

    override fun closeSharePage() {
        finish()
    }

    /**
     * Going back simply closes this page, whatever lies beneath it.
     */
    override fun navigateBack() {
        finish()
    }

    override fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?
    ) {
        super.navigateToGroupDetailPage(parameters, transitionType, intentFlagType)
        finish()
    }

    override fun navigateToMainPage(
        parameters: MainParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?
    ) {
        // The share page only routes, so it never stays underneath the main page.
        super.navigateToMainPage(parameters, transitionType, intentFlagType)
        finish()
    }

    override fun navigateToPostDetailPage(parameters: PostDetailParameters) {
        // The parameters are serialized to JSON with Moshi and passed to the post detail activity,
        // which opens with a modal push.
        startActivity(
            PostDetailViewImpl::class,
            getMoshi().adapter(PostDetailParameters::class.java).toJson(parameters),
            TransitionType.MODAL_PUSH,
        )
        finish()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The call has no effect, because updateUI below is empty.
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {}
}
