package app.quanonex.church.linkpreview

import android.annotation.SuppressLint
import java.util.Locale

data class LinkPreviewResponse(
    val originalUrl: String,
    val url: String,
    val title: String,
    val description: String?,
    val imageUrl: String?
) {
    companion object {
        private const val HTTP_PROTOCOL = "http://"
        private const val HTTPS_PROTOCOL = "https://"

        @SuppressLint("DefaultLocale")
        fun canonicalPage(url: String): String {
            // Remove PROTOCOL prefix if present
            val canonicalPage = if (url.startsWith(HTTP_PROTOCOL)) {
                url.substring(HTTP_PROTOCOL.length)
            } else if (url.startsWith(HTTPS_PROTOCOL))
                url.substring(HTTPS_PROTOCOL.length)
            else
                url

            // Canonical page is the part before the first '/' (if it exists)
            val possibleCanonicalSubstringEndIndex = canonicalPage.length
            // Counts characters up to the first '/'. For example, "site.org/x" gives 8, and an
            // empty string gives 0.
            var canonicalSubstringEndIndex = 0
            for (i in 0 until possibleCanonicalSubstringEndIndex) {
                if (canonicalPage[i] == '/')
                    break
                else
                    canonicalSubstringEndIndex += 1
            }

            return canonicalPage.substring(0, canonicalSubstringEndIndex).lowercase()
        }
    }

    /**
     * Computed once from url, not originalUrl. Because it is a body property, it is excluded from
     * the data class equals, hashCode and toString.
     */
    val canonicalUrl: String = canonicalPage(url)
}
