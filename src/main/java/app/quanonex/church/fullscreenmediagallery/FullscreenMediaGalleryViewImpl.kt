/*
 * Shows a list of media view models as pages of a pager, which asks this activity for the page
 * count, the view holders and their contents. The data source supplies the models, the start index
 * and whether downloading is allowed, and user actions go to the delegate. One ExoPlayer, made
 * when first needed, is lent to the holder of the selected page. playingHolder records which
 * holder has it, so the player can be taken back when the page changes, the holder is recycled or
 * the list is replaced. The toolbar shows the position and a download action.
 */
package app.quanonex.church.fullscreenmediagallery

import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ViewFullscreenMediaGalleryBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Pages through images and videos full screen; the video on the selected page plays in the one
 * shared player, and the toolbar offers downloading the current item when allowed.
 */
class FullscreenMediaGalleryViewImpl : DonkeyBaseActivity(), FullscreenMediaGalleryView,
    BetterViewPager.DataSource, BetterViewPager.Delegate {

    override lateinit var dataSource: FullscreenMediaGalleryView.DataSource
    override lateinit var delegate: FullscreenMediaGalleryView.Delegate

    private lateinit var binding: ViewFullscreenMediaGalleryBinding
    private var player: ExoPlayer? = null
    private var downloadMenuItem: MenuItem? = null
    private var viewModels = emptyList<MediaViewModel>()
    private var playingHolder: FullscreenMediaPageViewHolder? = null

    /**
     * Decoded lazily from the "parameters" extra as Moshi JSON; a missing extra gives null, and so
     * does malformed JSON, after its stack trace is printed.
     */
    override val parameters: FullScreenMediaGalleryParameters? by lazy {
        intent?.extras?.getString("parameters")?.let {
            try {
                moshi.adapter(FullScreenMediaGalleryParameters::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Null when the list is empty or the pager's page lies past its end.
     */
    private val currentItem: FullScreenMediaItem?
        get() = viewModels.getOrNull(binding.viewPager.currentPage)?.mediaItem

    // Lifecycle

    override fun onCreate() {
        super.onCreate()
        binding = ViewFullscreenMediaGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_back, "", Color.BLACK)
        binding.toolbar.setTitleTextColor(color(R.color.white))

        binding.viewPager.dataSource = this
        binding.viewPager.delegate = this
        binding.viewPager.offscreenPageLimit = 1
        // The list is loaded before scrolling so the pager has pages to scroll to; a negative
        // selected index, such as -1, is clamped to page 0.
        updateUI(false)
        binding.viewPager.scrollToPageAtIndex(dataSource.selectedMediaItemIndex().coerceAtLeast(0), false)
    }

    override fun onPause() {
        super.onPause()
        // Pausing only stops playback; the player stays with its holder and is freed in onDestroy.
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fullscreen_media_gallery, menu)
        downloadMenuItem = menu.findItem(R.id.fullscreenMediaGalleryDownloadMenuItem)
        // The download item exists only once the menu is inflated, so its visibility is set here
        // as well as on page changes.
        updateToolbar()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.fullscreenMediaGalleryDownloadMenuItem -> downloadCurrentItem()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    private fun downloadCurrentItem() {
        // Both the key and the URL must be present; the saved file takes the key's last path
        // segment, so a key "media/a.jpg" gives "a.jpg".
        val key = currentItem?.key ?: return
        val url = currentItem?.url?.toStringUrl() ?: return
        launchWithSupervisorScope {
            askPermissionDownloadAndShowToast(key.substringAfterLast('/'), url)
        }
    }

    // UI

    override fun updateUI(animated: Boolean) {
        // Lists are compared by equality, so an equal list only refreshes the toolbar; a new list
        // takes the player back from its holder before the pages rebind.
        if (viewModels != dataSource.viewModels()) {
            viewModels = dataSource.viewModels()
            playingHolder?.stopVideo(player)
            playingHolder = null
            binding.viewPager.adapter.notifyDataSetChanged()
        }
        updateToolbar()
    }

    private fun updateToolbar() {
        val count = viewModels.size
        // With five items on the third page (index 2) the title reads "3/5"; a single item or none
        // gives an empty title.
        title = if (count > 1) "${binding.viewPager.currentPage + 1}/$count" else ""
        downloadMenuItem?.isVisible = dataSource.canDownload() && currentItem?.key != null
    }

    /**
     * Plays the selected page's video in the shared player and detaches the player from the page
     * that had it.
     */
    private fun playVideoOnCurrentPageIfNeeded() {
        val page = binding.viewPager.currentPage
        val holder = binding.viewPager.findViewHolder(page) as? FullscreenMediaPageViewHolder
        // Selecting the page that already plays does nothing, so repeated calls from display and
        // selection do not restart the video.
        if (holder != null && holder === playingHolder) return
        playingHolder?.stopVideo(player)
        playingHolder = null
        val item = viewModels.getOrNull(page)?.mediaItem ?: return
        // A photo page, or a page whose holder cannot be found yet, leaves the player idle;
        // prepareViewHolderForDisplay calls again once that holder is shown.
        if (!item.isVideo || holder == null) return
        // The player is built once and reused across pages until onDestroy releases it.
        val player = player ?: SimpleExoPlayer.Builder(this).build().also { player = it }
        holder.playVideo(item, player)
        playingHolder = holder
    }

    // Pager

    override fun numberOfPages(viewPager: BetterViewPager): Int = viewModels.size

    override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int): Int = R.layout.page_fullscreen_media_view

    override fun stableIdForPageAt(viewPager: BetterViewPager, position: Int): Long =
        viewModels.getOrNull(position)?.id?.toLong() ?: 0L

    override fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int): BetterViewPager.ViewHolder =
        FullscreenMediaPageViewHolder(itemView)

    override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int) {
        val item = viewModels.getOrNull(position)?.mediaItem ?: return
        (viewHolder as? FullscreenMediaPageViewHolder)?.updateWith(item)
        // Deferred with post so it runs after the pager finishes this pass, when findViewHolder
        // can return the holder.
        if (position == viewPager.currentPage) viewPager.post { playVideoOnCurrentPageIfNeeded() }
    }

    override fun prepareViewHolderForReuse(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder) {
        // A recycled holder must give the player back, or the player would stay attached to a view
        // that now shows another page.
        if (viewHolder === playingHolder) {
            playingHolder?.stopVideo(player)
            playingHolder = null
        }
    }

    override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
        updateToolbar()
        playVideoOnCurrentPageIfNeeded()
    }

    // Navigation

    override fun navigateBack() {
        finish(TransitionType.FADE)
    }
}
