/*
 * Searches a content URI's rows for the first exact, case-sensitive DISPLAY_NAME match and returns
 * that row's URI with its _ID appended. Returns null when there is no cursor, no rows, or no
 * match.
 */
package app.quanonex.church.common.extension.android

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

fun ContentResolver.findFile(uri: Uri, name: String): Uri? =
    query(uri, null, null, null, null).use {
        it ?: return null

        val idIndex = it.getColumnIndex(MediaStore.MediaColumns._ID)
        val nameIndex = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)

        if (!it.moveToFirst()) {
            return null
        }

        do {
            val fileId = it.getLong(idIndex)
            val fileName = it.getString(nameIndex)

            if (fileName == name) {
                return ContentUris.withAppendedId(uri, fileId)
            }
        } while (it.moveToNext())

        null
    }
