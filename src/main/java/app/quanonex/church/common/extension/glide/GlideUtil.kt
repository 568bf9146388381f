/*
 * Loads images through Glide into image views or coroutines. Every loader first asks glide() for a
 * RequestManager, which refuses finishing or destroyed activities and sets a 30-second HTTP
 * timeout. Callbacks go through two listener helpers that replace a null Glide error with a
 * generic one, and the suspend variants resume their coroutine from those callbacks. Each
 * ImageView helper catches and prints exceptions instead of throwing.
 */
package app.quanonex.church.common.extension.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.ui.RoundedCorners
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.LocalImageOrVideo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Stops any pending Glide load for this view; a null manager or a thrown exception skips that
 * step, and the drawable is still cleared when clearDrawable is true.
 */
fun ImageView.clear(requestManager: RequestManager?, clearDrawable: Boolean = true) {
    try {
        requestManager?.clear(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    if (clearDrawable) setImageDrawable(null)
}

fun glide(context: Context?): RequestManager? {
    // Null contexts and finishing or destroyed activities yield null, so callers must treat a null
    // manager as nothing to load.
    if (context == null || !isValidContextForGlide(context)) {
        return null
    }

    val requestBuilder = Glide.with(context).apply {
        // The HTTP URL loader timeout is in milliseconds, so 30000 waits thirty seconds before
        // failing a network fetch.
        applyDefaultRequestOptions(RequestOptions().set(HttpGlideUrlLoader.TIMEOUT, 30000))
    }

    return requestBuilder
}

fun ImageView.loadImage(
    uri: Any?,
    radius: CornerRadius? = null,
    transformation: BitmapTransformation? = null,
    fadeIn: Boolean = false,
    onLoadFailed: ((GlideException?) -> Unit)? = null,
    onResourceReady: (() -> Boolean)? = null
): RequestManager? {
    return try {
        val glide = glide(context) ?: return null

        // With both a transformation and a radius, the transformation runs first and
        // RoundedCorners second; if only one is given, only that one applies; with neither, the
        // options are plain.
        val requestOptions = when {
            transformation != null && radius != null -> RequestOptions().transform(
                MultiTransformation(transformation, RoundedCorners(radius))
            )
            radius == null -> RequestOptions().also { requestOptions ->
                if (transformation != null) {
                    requestOptions.transform(transformation)
                }
            }
            else -> RequestOptions().transform(RoundedCorners(radius))
        }

        var requestBuilder = glide.asDrawable()
            .load(uri)
            .apply(requestOptions)

        if (fadeIn) requestBuilder = requestBuilder.transition(
            DrawableTransitionOptions().crossFade(300)
        )

        (if (onResourceReady != null || onLoadFailed != null) {
            // Returning true from onResourceReady stops Glide from putting the drawable into this
            // view; with no such callback, the fallback false lets the view show it. Load failures
            // always count as handled, so the view's own failure handling is skipped.
            requestBuilder.setRequestListener(
                onResourceReady = { onResourceReady?.invoke() ?: false },
                onLoadFailed = { onLoadFailed?.invoke(it) })
        } else requestBuilder).into(this)

        // The manager is returned so the caller can later pass it to clear.
        glide
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun ImageView.loadLocalImageOrVideo(localImageOrVideo: LocalImageOrVideo) {
    try {
        val glide = glide(context) ?: return

        // Both sides of the image are overridden to the thumbnail dimension, and
        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
        val thumbnailSize = dimen(R.dimen.thumbnail_size)

        glide.asDrawable()
            .load(localImageOrVideo.uri)
            .override(thumbnailSize, thumbnailSize)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Loads a circle-cropped image; when onLoadFailed is given, the failure counts as handled, so the
 * view's error drawable is not applied.
 */
fun ImageView.loadThumbnail(
    uri: Any?,
    fadeIn: Boolean = false,
    onLoadFailed: ((GlideException?) -> Unit)? = null
): RequestManager? {
    return try {
        val glide = glide(context) ?: return null

        var requestBuilder = glide.asDrawable()
            .load(uri)
            .circleCrop()

        if (fadeIn) requestBuilder = requestBuilder.transition(
            DrawableTransitionOptions().crossFade(300)
        )
        (if (onLoadFailed != null) requestBuilder.onLoadFailed(onLoadFailed) else requestBuilder).into(this)

        glide
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * submit runs the request without a view, and the coroutine resumes from the listener with either
 * the decoded bitmap or the load error; returning true marks the resource as handled.
 */
suspend fun RequestManager.loadImage(uri: Uri): Bitmap = suspendCoroutine { cont ->
    asBitmap()
        .load(uri)
        .setRequestListener(onResourceReady = {
            cont.resume(it)
            true
        }, onLoadFailed = {
            cont.resumeWithException(it)
        })
        .submit()
}

/**
 * Same as the Uri version, but it loads a GlideUrl as a Drawable.
 */
suspend fun RequestManager.loadImage(url: GlideUrl): Drawable = suspendCoroutine { cont ->
    load(url)
        .setRequestListener(onResourceReady = {
            cont.resume(it)
            true
        }, onLoadFailed = {
            cont.resumeWithException(it)
        })
        .submit()
}

/**
 * Any non-Activity context passes; an activity passes only while it is neither finishing nor
 * destroyed, because Glide rejects loads for destroyed activities.
 */
private fun isValidContextForGlide(context: Context) = context !is Activity || !(context.isDestroyed || context.isFinishing)

/**
 * Calls back only on failure, and returns false on success so the resource still reaches the
 * target.
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.onLoadFailed(onLoadFailed: ((GlideException) -> Unit)) =
    listener(object : RequestListener<TranscodeType> {
        override fun onLoadFailed(
            glideException: GlideException?,
            model: Any?,
            target: Target<TranscodeType>,
            isFirstResource: Boolean
        ): Boolean {
            onLoadFailed.invoke(
                glideException ?: GlideException("Loading the image failed.")
            )
            return true
        }

        override fun onResourceReady(
            resource: TranscodeType,
            model: Any?,
            target: Target<TranscodeType>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean = false
    })

fun <TranscodeType> RequestBuilder<TranscodeType>.setRequestListener(
    onResourceReady: ((resource: TranscodeType) -> Boolean),
    onLoadFailed: ((GlideException) -> Unit)
) = listener(object : RequestListener<TranscodeType> {
    override fun onLoadFailed(
        glideException: GlideException?,
        model: Any?,
        target: Target<TranscodeType>,
        isFirstResource: Boolean
    ): Boolean {
        onLoadFailed.invoke(
            glideException ?: GlideException("Loading the image failed.")
        )
        return true
    }

    override fun onResourceReady(
        resource: TranscodeType,
        model: Any?,
        target: com.bumptech.glide.request.target.Target<TranscodeType>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The caller's return value decides whether Glide still hands the resource to the target.
        return onResourceReady.invoke(resource)
    }
})
