/*
 * Queries the device media store for image and video rows, turns each usable row into a LocalImage
 * or LocalVideo with a positive size, and groups them into Album lists by bucket name. loadAlbums
 * runs the query on the calling thread and passes the cursor to onAlbumsLoaded, which builds the
 * items and assigns albums. Assigning albums notifies every registered observer, and a null cursor
 * notifies them of failure instead. The companion functions convert URIs carried by an Intent into
 * single images or videos, reading one row per URI.
 */
package app.quanonex.church.repository

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import androidx.annotation.Keep

import app.quanonex.church.common.extension.android.getUriFromData
import app.quanonex.church.common.extension.android.determineSize
import app.quanonex.church.common.extension.graphics.getBitmapSize
import app.quanonex.church.model.Album
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.MimeType
import app.quanonex.church.model.toMimeType

@Keep
class AlbumRepository(val context: Context) {

    /**
     * Keeps only rows whose media type is image (1) or video (3) in the media store files table.
     */
    private val selection: String = "media_type=1 OR media_type=3"

    var albums: List<Album> = listOf()
        /**
         * The setter is private, and every assignment notifies all observers, even when the new
         * list equals the old one.
         */
        private set(value) {
            field = value
            observers.forEach { it.onLoadingAlbumsSucceeded(albums) }
        }

    /**
     * Each add or remove replaces this immutable set, so a callback that adds or removes an
     * observer does not disturb a forEach already running; adding the same observer twice keeps
     * one entry.
     */
    private var observers = setOf<Observer>()

    fun addObserver(observer: Observer) {
        observers += observer
    }

    fun removeObserver(observer: Observer) {
        observers -= observer
    }

    private fun notifyLoadingFailed(exception: Exception) {
        observers.forEach { it.onLoadingAlbumsFailed(exception) }
    }

    fun loadAlbums() {
        val contentResolver = context.contentResolver
        val uri = MediaStore.Files.getContentUri("external")
        val cursor = contentResolver.query(uri, getProjection(), selection, null, null)
        // On a null cursor albums is left unchanged and only the failure callback fires.
        if (cursor != null) {
            onAlbumsLoaded(cursor)
            cursor.close()
        } else {
            notifyLoadingFailed(Exception("Cursor is null"))
        }
    }

    private fun onAlbumsLoaded(cursor: Cursor) {
        val list = getMediaFromCursorAndCloseCursor(cursor)

        // Albums
        val seenBucketNames = HashSet<String>()
        // add returns false for a bucket name already seen, so this keeps the first item of each
        // bucket in cursor order. For example, buckets A, B, A, C give bucket names A, B, C.
        val distinctMedia = list.filter {
            seenBucketNames.add(it.bucketName)
        }
        val bucketNames = distinctMedia.map {
            it.bucketName
        }.distinct()
        // Each album scans the whole list for its bucket and orders the matches by
        // dateTakenInMillis, largest first; album order follows first appearance in the cursor.
        this.albums = bucketNames.map { bucketName ->
            val mediaList = list.filter {
                it.bucketName == bucketName
            }.sortedByDescending {
                it.dateTakenInMillis
            }
            Album(bucketName, mediaList)
        }
    }

    @SuppressLint("InlinedApi")
    private fun getMediaFromCursorAndCloseCursor(cursor: Cursor): List<LocalImageOrVideo> {
        var list = listOf<LocalImageOrVideo>()
        val columnIdIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
        val columnDisplayNameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
        val columnMimeTypeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
        val columnDateAddedIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)
        val columnBucketDisplayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val columnWidthIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH)
        val columnHeightIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT)
        val columnOrientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
        val columnDurationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(columnIdIndex)
                val displayName = if (cursor.isNull(columnDisplayNameIndex)) null else cursor.getString(columnDisplayNameIndex)
                val mimeTypeString = if (cursor.isNull(columnMimeTypeIndex)) null else cursor.getString(columnMimeTypeIndex)
                val mimeType = mimeTypeString?.toMimeType()
                val dateAddedInSeconds = cursor.getLong(columnDateAddedIndex)
                val bucketDisplayName = if (cursor.isNull(columnBucketDisplayNameIndex)) null else cursor.getString(columnBucketDisplayNameIndex)
                val width = cursor.getInt(columnWidthIndex)
                val height = cursor.getInt(columnHeightIndex)
                val duration = cursor.getLong(columnDurationIndex)
                val orientation = cursor.getInt(columnOrientationIndex)

                // Rows missing a display name, a recognised MIME type or a bucket name are
                // dropped.
                if (displayName != null && mimeType != null && bucketDisplayName != null) {
                    // Only PNG, JPEG and GIF map to the images collection and MP4 to the video
                    // collection; any other type gives null and the row is skipped.
                    val collection = when (mimeType) {
                        MimeType.PNG,
                        MimeType.JPEG,
                        MimeType.GIF ->
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        MimeType.MP4 ->
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else ->
                            null
                    }

                    if (collection != null) {
                        // The id is appended to the collection URI, so id 42 yields the images
                        // content URI followed by /42.
                        val contentUri = ContentUris.withAppendedId(collection, id)
                        val isVideo = (mimeType == MimeType.MP4)
                        // Stored width and height are used, with orientation, only when both are
                        // positive; otherwise the size is measured from the content itself.
                        val size = if (width > 0 && height > 0) {
                            determineSize(width, height, orientation)
                        } else {
                            getBitmapSize(context, contentUri, isVideo)
                        }

                        // Items whose size still comes out zero or negative are left out of every
                        // album.
                        if (size.width > 0 && size.height > 0) {
                            list += if (isVideo) {
                                LocalVideo(bucketDisplayName, displayName, mimeType, contentUri, dateAddedInSeconds, size.width, size.height, duration)
                            } else {
                                LocalImage(bucketDisplayName, displayName, mimeType, contentUri, dateAddedInSeconds, size.width, size.height)
                            }
                        }
                    }
                }
            } while (cursor.moveToNext())
        }
        // The cursor is closed here, so callers must not read from it after this returns.
        cursor.close()

        return list
    }

    companion object {
        @SuppressLint("InlinedApi")
        private fun getProjection(withDuration: Boolean = true): Array<String> {
            val list = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Images.Media.ORIENTATION
            )
            return if (withDuration) {
                list + MediaStore.MediaColumns.DURATION
            } else {
                list
            }
        }

        @SuppressLint("InlinedApi")
        private fun toLocalImageOrVideo(context: Context, uri: Uri, isVideo: Boolean): LocalImageOrVideo? = try {
            // Images are queried without DURATION, so its column index is only read when isVideo
            // is true.
            val cursor = context.contentResolver.query(uri, getProjection(isVideo), null, null, null)
            if (cursor == null) {
                null
            } else {
                cursor.moveToFirst()
                val columnIdIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                val columnDisplayNameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                val columnMIME_TYPE = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                val columnDateAddedIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)
                val columnWidthIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH)
                val columnHeightIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT)
                val columnOrientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                val columnDurationIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)

                val id = cursor.getLong(columnIdIndex)
                val title = if (cursor.isNull(columnDisplayNameIndex)) null else cursor.getString(columnDisplayNameIndex)
                val mimeTypeString = if (cursor.isNull(columnMIME_TYPE)) null else cursor.getString(columnMIME_TYPE)
                val mimeType = mimeTypeString?.toMimeType()
                val dateAddedInSeconds = cursor.getLong(columnDateAddedIndex)
                val width = cursor.getInt(columnWidthIndex)
                val height = cursor.getInt(columnHeightIndex)
                val orientation = cursor.getInt(columnOrientationIndex)
                val duration = if (isVideo) cursor.getLong(columnDurationIndex) else 0L
                // The collection comes from the isVideo argument, not from the row's MIME type.
                val contentUri = ContentUris.withAppendedId(
                    if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                val size = if (width > 0 && height > 0) {
                    determineSize(width, height, orientation)
                } else {
                    getBitmapSize(context, contentUri, isVideo)
                }
                cursor.close()
                // A missing title or MIME type, or a size that is not positive in both dimensions,
                // gives null so the caller drops the URI.
                if (size.width <= 0 || size.height <= 0 || title == null || mimeType == null) {
                    null
                } else {
                    if (isVideo) {
                        LocalVideo("", title, mimeType, contentUri, dateAddedInSeconds, size.width, size.height, duration)
                    } else {
                        LocalImage("", title, mimeType, contentUri, dateAddedInSeconds, size.width, size.height)
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }

        /**
         * A null intent or no URIs gives an empty list; URIs that fail to load or do not yield a
         * LocalImage are skipped.
         */
        fun toLocalImages(context: Context, intent: Intent?): List<LocalImage> {
            return intent?.getUriFromData()?.mapNotNull {
                toLocalImageOrVideo(context, it, false) as? LocalImage
            } ?: listOf()
        }

        /**
         * Same as toLocalImages, but each URI is read as a video, including its duration.
         */
        fun toLocalVideos(context: Context, intent: Intent?): List<LocalVideo> {
            return intent?.getUriFromData()?.mapNotNull {
                toLocalImageOrVideo(context, it, true) as? LocalVideo
            } ?: listOf()
        }
    }

    /**
     * Both callbacks have empty default bodies, so an observer overrides only the ones it needs.
     */
    interface Observer {

        fun onLoadingAlbumsFailed(exception: Exception) {}
        fun onLoadingAlbumsSucceeded(albums: List<Album>) {}
    }
}
