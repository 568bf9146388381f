/*
 * Shows one page of a fullscreen gallery: an image view loaded from the item's url or uri, and a
 * player view that is visible only for videos. The caller owns the ExoPlayer and passes it in.
 * playVideo attaches the player to this page and loads a progressive source; stopVideo halts the
 * player and detaches it. A touch listener keeps pinch gestures and zoomed-in pans from being
 * taken by the parent pager.
 */
package app.quanonex.church.fullscreenmediagallery

import android.annotation.SuppressLint
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.databinding.PageFullscreenMediaViewBinding
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

@SuppressLint("ClickableViewAccessibility")
class FullscreenMediaPageViewHolder(itemView: View): BetterViewPager.ViewHolder(itemView) {

    private val binding = PageFullscreenMediaViewBinding.bind(itemView)
    /**
     * Built once per holder from the context and the given name, and sent by both video loaders.
     */
    private val userAgent: String
    init {
        userAgent = Util.getUserAgent(context, "FullScreenPlayer");
        // The returned flag is Android's consumed result: false lets the image view's own handling
        // see pinch and pan events while the parent is blocked.
        binding.fullscreenPageImageView.setOnTouchListener { v, event ->
            var allowHorizontalSwipe = true
            // While pinching or zoomed in, keep the gesture away from the pager
            if (event.pointerCount >= 2 || v.canScrollHorizontally(1) && binding.fullscreenPageImageView.canScrollHorizontally(-1)) {
                // v is the image view, so the scroll test passes only when it can scroll both left
                // and right, which means it is zoomed in and away from either edge.
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    itemView.parent.requestDisallowInterceptTouchEvent(true)
                    allowHorizontalSwipe = false
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    itemView.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            allowHorizontalSwipe
        }

    }

    private fun getMediaSource(dataSourceFactory: DataSource.Factory, uri: Uri): ProgressiveMediaSource {
        // Wraps the uri in a MediaItem; the default extractors detect the container format from
        // the stream.
        return ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
    }

    private fun loadVideo(file: GlideUrl?, player: ExoPlayer?) {
        if (file == null) return
        val url = file.toStringUrl()
        val uri = Uri.parse(url)
        val dataSourceFactory: DataSource.Factory =
            DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        val mediaSource = getMediaSource(dataSourceFactory, uri)
        player?.setMediaSource(mediaSource)
        player?.prepare()
    }

    private fun loadVideo(uri: Uri, player: ExoPlayer?) {
        // DefaultDataSourceFactory also reads local file and content uris, which the HTTP-only
        // factory above cannot.
        val mediaSource = getMediaSource(DefaultDataSourceFactory(context, userAgent), uri)
        player?.setMediaSource(mediaSource)
        player?.prepare()
    }

    fun playVideo(mediaItem: FullScreenMediaItem, player: ExoPlayer?) {
        // Because the player comes from the caller, any earlier item is stopped and cleared before
        // this page attaches to it.
        player?.stop()
        player?.clearMediaItems()
        binding.fullscreenPagePlayerView.player = player
        player?.playWhenReady = true
        player?.repeatMode = Player.REPEAT_MODE_OFF
        // url wins when both are set; with neither, the player stays attached with nothing loaded.
        if (mediaItem.url != null) loadVideo(mediaItem.url, player)
        else if (mediaItem.uri != null) loadVideo(mediaItem.uri, player)
    }

    fun stopVideo(player: ExoPlayer?) {
        player?.stop()
        player?.clearMediaItems()
        binding.fullscreenPagePlayerView.player = null
    }

    fun updateWith(mediaItem: FullScreenMediaItem)  {
        binding.fullscreenPagePlayerView.isVisible = mediaItem.isVideo

        when {
            mediaItem.url != null -> binding.fullscreenPageImageView.loadImage(mediaItem.url)
            mediaItem.uri != null -> binding.fullscreenPageImageView.loadImage(mediaItem.uri)
            else -> return
        }
    }
}
