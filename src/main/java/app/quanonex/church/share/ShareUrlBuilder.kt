/*
 * Builds share links under a fixed path below baseUrl. Its query names (discover, groupId, postId)
 * and the value "groups" are the ones the share page reads back.
 */
package app.quanonex.church.share

class ShareUrlBuilder(private val baseUrl: String) {
    private val shareUrl = "$baseUrl/share/app.quanonex.hgmonster"

    fun discoverGroupsUrl(): String {
        return "$shareUrl?discover=groups"
    }

    fun postUrl(groupId: String, postId: String): String {
        return "$shareUrl?groupId=$groupId&postId=$postId"
    }

    fun groupUrl(groupId: String): String {
        return "$shareUrl?groupId=$groupId"
    }
}
