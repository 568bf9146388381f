/*
 * A FrameLayout base for MVC views that drives its own lifecycle from window attach and detach,
 * passing each stage to overridable hooks and to lifecycle observers through
 * ObservableLifecycleView. On the first attach it posts a ViewCreatedEvent with its token and then
 * runs onCreate and notifyCreate once. Every attach runs onAppear and notifyAppear, and every
 * detach runs onDisappear and notifyDisappear and then cancels its coroutine scope. The add-view
 * helpers post a controller preparation handler keyed by the child's token to the event bus before
 * adding the child. Activity starts and permission requests go to the hosting BaseActivity.
 */
package app.quanonex.church.common.mvc

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.quanonex.church.RegisterControllerPreparationHandlerRequest
import app.quanonex.church.ViewCreatedEvent
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.common.ui.ObservableLifecycleView
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Position
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

@Suppress("unused")
open class BaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MvcView, ObservableLifecycleView, CoroutineScope {

    /**
     * Stays false until the first onAppear runs, so notifyDataChanged asks updateUI not to animate
     * before then; a subclass that overrides onAppear without calling super keeps it false.
     */
    private var canAnimate = false
    /**
     * Keeps the create path to once per instance, although the view may be attached and detached
     * many times.
     */
    private var isCreated = false
    private var coroutineScope = MainScope()

    override var lifecycleObservers = listOf<ViewLifecycleObserver>()

    /**
     * Read through the current scope on each access, so coroutines launched after a reattach go to
     * the new scope and not the cancelled one.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext
    /**
     * Unchecked cast: throws if the hosting activity is not a BaseActivity.
     */
    val lastTouchDownPosition: Position get() = (getActivity() as BaseActivity).lastTouchDownPosition

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isCreated) {
            // Posted before onCreate, so listeners matching on the token see the view before its
            // own create hook runs.
            postEvent(ViewCreatedEvent(token(), this))
            onCreate()
            notifyCreate()
            isCreated = true
        }
        // The last detach cancelled the scope, so a reattach needs a fresh one; otherwise launches
        // from onAppear would be cancelled at once.
        if (coroutineScope.isActive.not()) {
            coroutineScope = MainScope()
        }
        onAppear()
        notifyAppear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDisappear()
        notifyDisappear()
        // Cancels every coroutine started in this view's scope when it leaves the window.
        coroutineScope.cancel()
    }

    /*
    * Called when the view is created.
    * */
    open fun onCreate() {

    }

    /*
    * Called each time the view is attached to a window.
    * */
    open fun onAppear() {
        canAnimate = true
    }

    /**
     * The view itself is the token, which links the ViewCreatedEvent to handlers registered under
     * the same instance.
     */
    fun token(): Any = this

    fun <T : BaseView> ViewGroup.addView(view: T, index: Int, controllerPreparationHandler: (Any) -> Unit) {
        // The handler is registered before the child is added, because adding can attach the
        // child, which posts its ViewCreatedEvent; the wrapper skips a null argument.
        postEvent(RegisterControllerPreparationHandlerRequest(view.token()) { it?.let(controllerPreparationHandler) })
        this.addView(view, index)
    }

    fun <T : BaseView> ViewGroup.addView(view: T, controllerPreparationHandler: (Any) -> Unit) {
        postEvent(RegisterControllerPreparationHandlerRequest(view.token()) { it?.let(controllerPreparationHandler) })
        this.addView(view)
    }

    fun <T : BaseView> addView(view: T, index: Int, controllerPreparationHandler: (Any) -> Unit) {
        postEvent(RegisterControllerPreparationHandlerRequest(view.token()) { it?.let(controllerPreparationHandler) })
        // This call resolves to FrameLayout's own addView, not back to this helper, because it has
        // no handler argument.
        addView(view, index)
    }

    fun <T : BaseView> addView(view: T, controllerPreparationHandler: (Any) -> Unit) {
        postEvent(RegisterControllerPreparationHandlerRequest(view.token()) { it?.let(controllerPreparationHandler) })
        addView(view)
    }

    /**
     * Safe cast: does nothing if the host is not a BaseActivity, while the overload below throws
     * in that case.
     */
    fun <T : BaseActivity> startActivity(
        activityClass: KClass<T>,
        transition: BasicActivityTransition
    ) {
        (getActivity() as? BaseActivity)?.startActivity(activityClass, transition = transition)
    }

    fun <T : BaseActivity> startActivity(
        activityClass: KClass<T>,
        controllerPreparationHandler: (Any) -> Unit,
        transition: BasicActivityTransition? = null
    ) {
        (getActivity() as BaseActivity).startActivity(activityClass, controllerPreparationHandler, transition)
    }

    fun <T : BaseView> registerControllerPreparationHandler(
        view: T,
        controllerPreparationHandler: (Any) -> Unit
    ) {
        postEvent(RegisterControllerPreparationHandlerRequest(view.token()) { it?.let(controllerPreparationHandler) })
    }

    /**
     * Suspends until the hosting activity's permission request returns its result; throws if the
     * host is not a BaseActivity.
     */
    suspend fun requestPermission(permission: AndroidPermission): Boolean {
        return (getActivity() as BaseActivity).requestPermission(permission)
    }

    /*
    * Called when the view is detached from its window.
    * */
    open fun onDisappear() {

    }

    override fun notifyCreate() {
        super.notifyCreate()
    }

    /*
    * Called after onAppear.
    * */
    override fun notifyAppear() {
        super.notifyAppear()
    }

    override fun notifyRestore(bundle: BetterBundle?) {
        super.notifyRestore(bundle)
    }

    override fun addLifecycleObserver(observer: ViewLifecycleObserver) {
        super.addLifecycleObserver(observer)
    }

    override fun removeLifecycleObserver(observer: ViewLifecycleObserver) {
        super.removeLifecycleObserver(observer)
    }

    override fun notifyResume() {
        super.notifyResume()
    }

    open fun onResume() {

    }

    open fun onBackButtonClicked(): Boolean {
        return false
    }

    override fun notifyPause() {
        super.notifyPause()
    }

    open fun onPause() {

    }

    override fun notifySave(bundle: BetterBundle?) {
        super.notifySave(bundle)
    }

    /*
    * Default function that will be triggered when data has changed during runtime and the UI has to be updated.
    * */
    open fun updateUI(animate: Boolean = true) {

    }

    /*
    * This function triggers a UI update with for example new data.
    * */
    override fun notifyDataChanged() {
        // Runs the update on the UI thread, so callers may trigger it from any thread; animation
        // follows canAnimate.
        this.onUiThread {
            updateUI(canAnimate)
        }
    }

    override fun notifyDisappear() {
        super.notifyDisappear()
    }

    override fun notifyDestroy() {
        super.notifyDestroy()
    }
}
