/*
 * Contract between ShareController and the share activity. It exposes the link's query values and
 * its navigation calls. DataSource and Delegate declare no members.
 */
package app.quanonex.church.share

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.post.detail.PostDetailParameters

interface ShareView : DonkeyView {
    var dataSource: DataSource
    var delegate: Delegate

    val discover: String?
    val groupId: String?
    val postId: String?

    fun closeSharePage()
    fun navigateBack()
    fun navigateToPostDetailPage(parameters: PostDetailParameters)

    interface DataSource
    interface Delegate
}
