/*
 * Builds a link preview on the device by downloading the page with Jsoup and pulling its title,
 * description and image out of the HTML with regular expressions. getLinkPreview fetches the page
 * and hands it to getResponse. getResponse reads the meta tags, falls back to the <title> element
 * for the title, and falls back to getFavIcon when getImage yields nothing. addImagePrefixIfNeeded
 * makes relative image paths absolute against the requested URL.
 */
package app.quanonex.church.linkpreview

import android.annotation.SuppressLint
import app.quanonex.church.common.extension.core.find
import app.quanonex.church.common.extension.core.findAll
import app.quanonex.church.common.extension.core.urlWithoutParameters
import app.quanonex.church.common.extension.core.matches
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

class AndroidLinkPreviewApi : LinkPreviewApi {

    /**
     * Each list covers both quote styles of the Open Graph property and of the plain name
     * attribute, and getMetaTags matches them as substrings regardless of case.
     */
    private val metaUrls = listOf("property=\"og:url\"", "property='og:url'", "name=\"url\"", "name='url'")
    private val metaTitles = listOf("property=\"og:title\"", "property='og:title'", "name=\"title\"", "name='title'")
    private val metaDescriptions = listOf("property=\"og:description\"", "property='og:description'", "name=\"description\"", "name='description'")
    private val metaImages = listOf("property=\"og:image\"", "property='og:image'", "name=\"image\"", "name='image'")
    private val metaFavIcons = listOf("apple-touch", "shortcut", "icon")

    private fun getFavIcon(htmlCode: String, url: String): String? {
        val favIcons = htmlCode.findAll("<link(.*?)>", 1)
            .asSequence()
            .filter { link -> metaFavIcons.any { link.contains(it) } }
            .mapNotNull { link -> link.find(".*href=\"(.*?)\".*", 1) }
            .filter { link -> link.matches("(.+?)(\\.(jpg|png|gif|bmp)$)|(.*)") }
            .map { link ->
                val imageUrl = addImagePrefixIfNeeded(link, url)
                // The first run of digits in the absolute URL stands in for the icon size, so
                // ".../icon-192.png" ranks as 192 and a URL without digits ranks as 0.
                FavIcon(imageUrl, imageUrl.find("[0-9]+")?.toInt() ?: 0)
            }
            .toList()
        // maxByOrNull keeps the first of equally sized icons, so document order breaks ties.
        return favIcons.maxByOrNull { favIcon -> favIcon.size }?.url
            ?: favIcons.lastOrNull()?.url
    }

    @SuppressLint("DefaultLocale")
    private fun getMetaTags(htmlCode: String): Map<String, String?> {
        // The when checks url, then title, description and image, so a tag matching several lists
        // counts only once. toMap keeps the last value per key, so a later name="title" overrides
        // an earlier og:title.
        return htmlCode.findAll("<meta(.*?)>", 1)
            .mapNotNull { link ->
                when {
                    metaUrls.any { link.contains(it, ignoreCase = true) } -> "url" to getMetaTagsContent(link)
                    metaTitles.any { link.contains(it, ignoreCase = true) } -> "title" to getMetaTagsContent(link)
                    metaDescriptions.any { link.contains(it, ignoreCase = true) } -> "description" to getMetaTagsContent(link)
                    metaImages.any { link.contains(it, ignoreCase = true) } -> "image" to getMetaTagsContent(link)
                    else -> null
                }
            }
            .toMap()
    }

    private fun htmlDecode(content: String?): String? =
        content?.run { Jsoup.parse(this).text() }

    fun addImagePrefixIfNeeded(image: String, url: String): String {
        val pageUrl = LinkPreviewResponse.canonicalPage(url)

        val isSecureWebPage = url.startsWith("https:")
        return when {
            isSecureWebPage && image.startsWith("//") -> "https:$image"
            isSecureWebPage && image.startsWith("/") -> "https://$pageUrl$image"

            image.startsWith("//") -> "http:$image"
            image.startsWith("/") -> "http://$pageUrl$image"

            else -> image
        }
    }

    /**
     * The blocking Jsoup call runs on the IO dispatcher. Any exception, including the 10-second
     * timeout, is printed and yields null instead of propagating.
     */
    override suspend fun getLinkPreview(originalUrl: String, urlWithProtocol: String): LinkPreviewResponse? = withContext(Dispatchers.IO) {
        suspendCoroutine { continuation ->
            try {
                val document = Jsoup
                    .connect(urlWithProtocol)
                    .timeout(10_000)
                    .get()
                // Jsoup re-serialises the parsed document, so the regular expressions below see
                // its normalised markup rather than the raw response body.
                val htmlCode = document.toString()
                continuation.resume(getResponse(htmlCode, originalUrl, urlWithProtocol))
            }
            catch (ex: Exception) {
                ex.printStackTrace()
                continuation.resume(null)
            }
        }
    }

    private fun getImage(metaTags: Map<String, String?>): String? {
        val image = metaTags["image"]
        val cleanImage = image.urlWithoutParameters
        return image.takeIf { cleanImage != null && cleanImage.matches("(.+?)(\\.(jpg|png|gif|bmp)$)|(.*)") }
    }

    private fun getMetaTagsContent(content: String): String? =
        content.find("content=\"(.*?)\"", 1)?.let {
            htmlDecode(it)
        }

    internal fun getResponse(htmlCode: String, originalUrl: String, url: String): LinkPreviewResponse? {
        val metaTags = getMetaTags(htmlCode)

        // The fallback takes the inner text of the <title> element (capture group 2) and decodes
        // its HTML entities.
        val title = metaTags["title"]
            ?: htmlDecode(htmlCode.find("<title(.*?)>(.*?)</title>", 2))

        val description = metaTags["description"]
        // The favicon is scanned only when there is no image meta tag or its value fails the check
        // in getImage.
        val image = getImage(metaTags) ?: getFavIcon(htmlCode, url)
        // A blank or missing title means no preview, even if a description or image was found.
        return if (title.isNullOrBlank()) null
        else LinkPreviewResponse(
            originalUrl = originalUrl,
            url = url,
            title = title,
            description = description,
            imageUrl = image,
        )
    }

    /**
     * Scraping needs no credentials, so the token is ignored.
     */
    override fun setAccessToken(accessToken: String?) {}

    data class FavIcon(val url: String, val size: Int)
}
