/*
 * Passes file downloads, image loads and cache clearing straight through to FileApi. It also
 * observes the session.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.file.FileApi
import app.quanonex.church.common.extension.core.launchWithSupervisorScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class FileRepository(
    private val fileApi: FileApi,
) : CoroutineScope by MainScope(), SessionRepository.Observer {

    override fun onSignedOut() {
        // The sign-out callback cannot suspend, so the suspending cache clear is launched as a
        // coroutine in this class's MainScope.
        launchWithSupervisorScope {
            clearCache()
        }
    }

    suspend fun downloadFile(key: String, downloadProgressUpdated: (String, Int) -> Unit) =
        fileApi.downloadFile(key, downloadProgressUpdated)

    suspend fun loadImage(key: String) = fileApi.loadImage(key)

    suspend fun clearCache() = fileApi.clearCache()
}
