/*
 * Writes a stream's bytes into a new file for the given key and returns its Uri, after
 * write-storage permission is granted; a denied request throws AndroidPermissionDenied.
 */
package app.quanonex.church.donkey

import android.net.Uri

import app.quanonex.church.model.AndroidPermission

import java.io.InputStream

internal suspend fun DonkeyBaseActivity.saveFileContent(key: String, inputStream: InputStream): Uri {
    requestPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE).let { permission ->
        if (!permission) {
            throw AndroidPermissionDenied()
        }
    }
    insertFile(key)?.let { uri ->
        contentResolver.openOutputStream(uri)?.use { output ->
            inputStream.copyTo(output, 8192)
        }
        return uri
    }
    // Reached only when insertFile returns null.
    throw Exception("")
}
