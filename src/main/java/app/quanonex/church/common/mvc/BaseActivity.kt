package app.quanonex.church.common.mvc

import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.quanonex.church.R
import app.quanonex.church.RegisterControllerPreparationHandlerRequest
import app.quanonex.church.ViewCreatedEvent
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.defaultEnterTransition
import app.quanonex.church.common.extension.android.defaultExitTransition
import app.quanonex.church.common.extension.android.getDownloadManager
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.toTransaction
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Position
import app.quanonex.church.model.manifestPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.KClass

/**
 * The base of every screen Activity. It announces itself with a ViewCreatedEvent (the
 * MvcCoordinator answers with its controller), hands its lifecycle to the observers (the
 * controller) through the ObservableLifecycleView calls, and offers navigation, toolbar,
 * permission and download helpers.
 *
 * Subclasses put their creation code in [onCreate] (no arguments), which runs after the
 * controller exists, and redraw themselves in [updateUI].
 */
abstract class BaseActivity : AppCompatActivity(), MvcView, ObservableLifecycleView,
    CoroutineScope by MainScope() {

    /**
     * Empty until an observer registers. notify calls made before then reach no one.
     */
    override var lifecycleObservers = listOf<ViewLifecycleObserver>()

    private var canAnimate = false

    /**
     * Raw screen position of the last finger put down anywhere in this activity.
     */
    var lastTouchDownPosition = Position(0f, 0f)
        /**
         * This is set in dispatchTouchEvent before any child sees the touch, so click handlers can
         * read where the touch began.
         */
        private set

    /**
     * The key under which a preparation handler waits for this activity's controller: the one
     * the starting screen put in the intent, or a fresh one.
     */
    private val viewToken: String by lazy {
        // Lazy because the intent is only set once the activity is attached; a plain field
        // initializer would read it too early.
        intent?.getStringExtra(EXTRA_VIEW_TOKEN) ?: UUID.randomUUID().toString()
    }

    private val permissionMutex = Mutex()
    /**
     * Holds at most one waiter; the mutex in requestPermission keeps a second request from
     * overwriting it.
     */
    private var permissionContinuation: Continuation<Boolean>? = null
    /**
     * Registered as a field, since registerForActivityResult must be called before the activity
     * reaches STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val continuation = permissionContinuation
            // Cleared before resuming, so the slot is free for the next request. A result with no
            // waiting request resumes nothing.
            permissionContinuation = null
            continuation?.resume(granted)
        }

    /**
     * This is the key carried by the ViewCreatedEvent, and it matches the one a starting screen
     * registered its handler under.
     */
    fun token(): Any = viewToken

    // Lifecycle

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted first, so the controller observes this activity before any creation code runs.
        postEvent(ViewCreatedEvent(token(), this))
        // Runs before notifyCreate, so observers hear of creation after the screen's own setup.
        onCreate()
        notifyCreate()
        // Restore follows create and only receives a bundle when the activity is being recreated.
        notifyRestore(savedInstanceState?.let { BetterBundle(it) })
    }

    /**
     * Creation code of the screen (inflating, wiring); the controller already exists.
     */
    open fun onCreate() {}

    override fun onStart() {
        super.onStart()
        // The screen's own hook runs before the observers hear of it.
        onAppear()
        notifyAppear()
        // From the first onStart on, notifyDataChanged redraws with animation. Redraws during
        // creation are instant.
        canAnimate = true
    }

    override fun onResume() {
        super.onResume()
        notifyResume()
    }

    override fun onPause() {
        super.onPause()
        notifyPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        notifySave(BetterBundle(outState))
    }

    override fun onStop() {
        super.onStop()
        onDisappear()
        notifyDisappear()
    }

    override fun onDestroy() {
        super.onDestroy()
        notifyDestroy()
        // Cancels every coroutine started in this activity's MainScope, including a
        // requestPermission still waiting.
        cancel()
    }

    /** Called each time the screen becomes visible. */
    open fun onAppear() {}

    /** Called each time the screen is no longer visible. */
    open fun onDisappear() {}

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the first finger counts: later fingers report ACTION_POINTER_DOWN and leave the
        // position alone.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            lastTouchDownPosition = Position(event.rawX, event.rawY)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        // super is not called, so the screen stays open unless onBackButtonClicked closes it.
        onBackButtonClicked()
    }

    /**
     * The back button; a screen usually hands it to its controller. By default the screen closes.
     */
    open fun onBackButtonClicked() {
        finish(defaultExitTransition())
    }

    // MvcView

    /** Redraws the screen from its data source; animated only once the screen has been shown. */
    open fun updateUI(animated: Boolean = true) {}

    override fun notifyDataChanged() {
        // Callers may be on any thread; the redraw is moved to the UI thread.
        onUiThread { updateUI(canAnimate) }
    }

    // Navigation

    /**
     * Starts [activityClass]; its controller is handed to [controllerPreparationHandler] as soon
     * as it exists, so the caller can pass it data.
     */
    fun <T : BaseActivity> startActivity(
        activityClass: KClass<T>,
        controllerPreparationHandler: ((Any) -> Unit)? = null,
        transition: BasicActivityTransition? = null,
    ) {
        // A fresh token per start keeps handlers for two starts of the same class apart.
        val token = UUID.randomUUID().toString()
        if (controllerPreparationHandler != null) {
            // Registered before startActivity, so the handler is already waiting when the new
            // activity posts its ViewCreatedEvent. A null controller never reaches the handler.
            postEvent(RegisterControllerPreparationHandlerRequest(token) { controller ->
                controller?.let(controllerPreparationHandler)
            })
        }
        startActivity(Intent(this, activityClass.java).putExtra(EXTRA_VIEW_TOKEN, token))
        // Applied right after the start, which is when the platform takes a pending transition.
        overridePendingTransition(transition ?: defaultEnterTransition())
    }

    fun finish(transition: BasicActivityTransition) {
        // The plain finish of the platform: a subclass may route its own finish() back here.
        super.finish()
        overridePendingTransition(transition)
    }

    fun finish(transition: TransitionType) = finish(transition.toTransaction())

    /**
     * Makes the layout's toolbar (id toolbar) the action bar, with [iconRes] as its home button
     * (reported as android.R.id.home), [title], and [color] as its background.
     */
    fun initialiseToolbar(
        @DrawableRes iconRes: Int? = null,
        title: String? = null,
        @ColorInt color: Int? = null,
    ) {
        // The safe cast means a missing toolbar id, or a view of another type there, leaves the
        // action bar as it was.
        val toolbar = findViewById<View>(R.id.toolbar) as? Toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            if (color != null) toolbar.setBackgroundColor(color)
        }
        // This also applies to an action bar that comes from the theme when the layout has no
        // toolbar.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(iconRes != null)
            if (iconRes != null) setHomeAsUpIndicator(iconRes)
            setDisplayShowTitleEnabled(title != null)
        }
        // A null title becomes empty text.
        this.title = title.orEmpty()
    }

    // Permissions

    fun hasAndroidPermission(permission: AndroidPermission): Boolean {
        val name = permission.manifestPermission
        // Empty: the permission does not exist on this Android version. Shared Downloads need no
        // storage permission from Android 10 on.
        if (name.isEmpty()) return true
        if (permission == AndroidPermission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        // Every other permission is checked against its current grant.
        return ContextCompat.checkSelfPermission(this, name) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks the user for [permission] unless it is granted already; suspends until answered.
     * Requests are asked one at a time.
     */
    suspend fun requestPermission(permission: AndroidPermission): Boolean {
        // A permission that is already granted returns at once, without waiting for the mutex.
        if (hasAndroidPermission(permission)) return true
        return permissionMutex.withLock {
            // The single slot is written here and read in the launcher callback, both on the main
            // thread.
            withContext(Dispatchers.Main) {
                suspendCancellableCoroutine { continuation ->
                    permissionContinuation = continuation
                    // A cancelled caller frees the slot, so a result that arrives later resumes
                    // nothing.
                    continuation.invokeOnCancellation { permissionContinuation = null }
                    // The name is never empty here, because hasAndroidPermission returned true for
                    // those above.
                    permissionLauncher.launch(permission.manifestPermission)
                }
            }
        }
    }

    // Downloads

    /**
     * Lets the system download [url] into the shared Downloads folder (with a notification) and
     * tells the user it started.
     */
    fun downloadAndShowToast(title: String, url: String) {
        val uri = Uri.parse(url)
        // Falls back to the title when the URL has no usable last segment, as with a bare host.
        val fileName = uri.lastPathSegment?.takeIf { it.isNotBlank() } ?: title
        val request = DownloadManager.Request(uri)
            .setTitle(title)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        getDownloadManager().enqueue(request)
        Toast.makeText(this, getString(R.string.download_started, title), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Shared with the starting screen: startActivity writes this extra and viewToken reads it.
         */
        const val EXTRA_VIEW_TOKEN = "app.quanonex.church.viewToken"
    }
}
