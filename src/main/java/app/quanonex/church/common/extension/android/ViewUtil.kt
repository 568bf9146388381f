/*
 * Extension functions and properties on View that forward to the view's Context, Resources,
 * LayoutParams or hosting activity, where the activity comes from context.getActivity(). All
 * margin setters go through the four-argument setMargin. The single-side margin setters first read
 * the current margins and then rewrite all four. The keyboard helpers use InputMethodManager with
 * this view's focus and window token. setScaleEffectOnTouch replaces the touch handling with a
 * gesture detector that shrinks the view while it is pressed and performs a click on release. The
 * activity-based helpers do nothing when no activity is found.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import com.google.android.material.appbar.AppBarLayout
import kotlin.reflect.KClass

fun View.addOnLayoutChangeObserver(function: () -> Unit) {
    // The nine old and new bound values are discarded, so a caller that needs them must compare
    // them itself. The listener reference is not returned, so it cannot be removed later.
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> function() }
}

fun View.clearFocusAndHideKeyboard() {
    // Focus is cleared first, then handed to an ancestor so that no input keeps it. If no ancestor
    // is focusable in touch mode, the safe call skips the request. The keyboard is hidden last,
    // using this view's window token.
    clearFocus()
    mostDistantFocusableAncestor?.requestFocus()
    hideKeyboard()
}

fun View.drawable(resId: Int): Drawable? {
    return ContextCompat.getDrawable(context, resId)
}

fun View.color(resId: Int): Int {
    return ContextCompat.getColor(context, resId)
}

fun View.colorStateList(resId: Int): ColorStateList? {
    return ContextCompat.getColorStateList(context, resId)
}

fun View.dimen(resId: Int): Int {
    // The pixel value is truncated rather than rounded, so 10.7px becomes 10.
    return resources.getDimensionPixelOffset(resId)
}

fun View.dp(value: Float): Float {
    return resources.dp(value)
}

fun View.dp(value: Int): Int {
    return resources.dp(value)
}

fun View.dpToPx(value: Int): Int {
    return resources.dpToPx(value)
}

fun View.font(resId: Int): Typeface? {
    return ResourcesCompat.getFont(context, resId)
}

// All ancestors of this view, ordered from the root down to the direct parent.
val View.ancestors: List<View>
    get() {
        // The root view has no View parent, so the recursion stops there with an empty list. Each
        // level then appends its own parent. For root > A > B > this, the result is [root, A, B].
        val parent = parent as? View ?: return emptyList()
        return parent.ancestors + listOf(parent)
    }

val View.mostDistantFocusableAncestor: View?
    get() = ancestors.findLast { it.isFocusableInTouchMode }

fun View.getPluralString(resourceId: Int, quantity: Int): String {
    // quantity is passed twice: once to pick the plural form and once as the format argument, so a
    // placeholder in the string receives it. A quantity of 3 selects the matching form and fills
    // in 3.
    return resources.getQuantityString(resourceId, quantity, quantity)
}

fun View.getString(resourceId: Int, vararg parameters: Any): String {
    return resources.getString(resourceId, *parameters)
}

fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.onUiThread(action: () -> Unit) {
    // When the view is detached, the action is dropped rather than queued. When it is attached, it
    // is posted and runs later even if the caller is already on the UI thread.
    if (isAttachedToWindow) {
        post(action)
    }
}

fun View.overridePendingTransition(transition: BasicActivityTransition): Unit? {
    // Returns null when no activity is found and Unit otherwise, so callers can tell whether the
    // transition was applied.
    return activity?.overridePendingTransition(transition.enterAnimationRes, transition.exitAnimationRes)
}

fun View.requestFocusAndShowKeyboard() {
    requestFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT is used, and the result of requestFocus above is not checked before the
    // keyboard is asked to show.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.setMargin(margin: Int) {
    setMargin(margin, margin, margin, margin)
}

fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    // Layout params that are not MarginLayoutParams are left untouched with no error. left and
    // right are written as start and end, so in a right-to-left layout left lands on the right
    // side.
    if (layoutParams is MarginLayoutParams) {
        val layoutParams = layoutParams as MarginLayoutParams
        val margins = layoutParams

        margins.marginStart = left
        margins.topMargin = top
        margins.marginEnd = right
        margins.bottomMargin = bottom

        // Assigning the params back makes the view request a new layout, which is what applies the
        // changed margins.
        this.layoutParams = margins
    }
}

fun View.setMarginBottom(value: Int) {
    // The other three sides are re-read through the androidx margin getters and passed back
    // unchanged.
    setMargin(left = marginStart, top = marginTop, right = marginEnd, bottom = value)
}

fun View.setMarginEnd(value: Int) {
    setMargin(left = marginStart, top = marginTop, right = value, bottom = marginBottom)
}

fun View.setMarginHorizontal(value: Int) {
    setMargin(left = value, top = marginTop, right = value, bottom = marginBottom)
}

fun View.setMarginStart(value: Int) {
    setMargin(left = value, top = marginTop, right = marginEnd, bottom = marginBottom)
}

fun View.setMarginTop(value: Int) {
    setMargin(left = marginStart, top = value, right = marginEnd, bottom = marginBottom)
}

fun View.setPaddingBottom(bottom: Int) {
    // setPadding takes absolute sides, so the other three values are passed back with their
    // current values.
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}

fun View.setPaddingEnd(end: Int) {
    setPadding(paddingLeft, paddingTop, end, paddingBottom)
}

fun View.setPaddingTop(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

var View.layoutHeight: Int
    get() = layoutParams.height
    set(value) {
        // The same params object is reassigned so that the view lays itself out again. The value
        // may be MATCH_PARENT or WRAP_CONTENT rather than a pixel size.
        layoutParams = layoutParams.apply { height = value }
    }

var View.layoutWidth: Int
    get() = layoutParams.width
    set(value) {
        layoutParams = layoutParams.apply { width = value }
    }

var View.scrollFlags: Int
    @JvmName("getScrollFlags")
    get() = (layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags ?: 0
    set(value) {
        // If the params are not AppBarLayout.LayoutParams, nothing is changed. The getter
        // reports 0 in that case.
        val layoutParams = this.layoutParams as? AppBarLayout.LayoutParams ?: return
        layoutParams.scrollFlags = value
        // The params are reassigned so that the new flags take effect on the next layout.
        this.layoutParams = layoutParams
    }

var View.useFullscreen: Boolean
    @JvmName("getUseFullscreen")
    get() = activity?.useFullscreen ?: false
    @JvmName("setUseFullscreen")
    set(value) {
        activity?.setUseFullscreen(value)
    }

var View.backgroundColor
    get() = (background as? ColorDrawable)?.color
    set(value) {
        background = value?.let { ColorDrawable(it) }
    }

var View.center: PointF
    get() = PointF(
        x + width / 2f,
        y + height / 2f
    )
    set(value) {
        // Setting center moves the view through its translation. Setting center.x to 60 on a
        // 100-wide view gives x=10.
        x = value.x - width  / 2f
        y = value.y - height / 2f
    }

/**
 * Views using these flags scroll off with the content, reappear on any reverse scroll, and snap
 * fully in or out.
 */
const val DEFAULT_SCROLL_FLAGS = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                 AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                 AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

val View.hitRect get() = Rect().apply { getHitRect(this) }
val View.rectOnScreen get() = Rect().apply { getGlobalVisibleRect(this) }

/**
 * Not named locationOnScreen: View's own (hidden) getLocationOnScreen() would shadow it.
 */
val View.pointOnScreen: Point
    get() {
        val location = IntArray(2)
        // location[0] receives the screen x and location[1] the screen y of the top-left corner.
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

val View.activity get() = context.getActivity()
/**
 * Reports 0 when no activity is found.
 */
val View.statusBarHeight get() = activity?.getStatusBarHeight() ?: 0
val View.screenWidthInPixels get() = context.getScreenWidthInPixels()

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Replaces any existing touch listener. Because the listener always returns true, the view's own
 * click handling is bypassed, and the only click comes from performClick below. The click flag is
 * local to each call of this function.
 */
fun View.setScaleEffectOnTouch() {

    // Whether a click should be performed once the finger is lifted.
    var hasPerformedClick = false

    /**
     * Performs an animation that will scale down in size from being the normal size.
     */
    fun scaleDownAnimation() {
        animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
    }

    /**
     * Performs an animation that will reset to the standard size of 1 for both x and y.
     */
    fun scaleResetAnimation() {
        animate().scaleX(1f).scaleY(1f).setDuration(100).start()
    }

    fun setHasPerformedAClick() {
        hasPerformedClick = true
    }

    // Listener used to detect when the user has performed a long press or clicked.
    val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // The return values of these callbacks are ignored, because the result of
        // gestureDetector.onTouchEvent is never used.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Trigger a click after a tap.
            setHasPerformedAClick()
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            // Apply a scale down animation.
            scaleDownAnimation()
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // This should not affect clicks.
            return false
        }

        override fun onScroll(initialEvent: MotionEvent?, currentEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // This should not affect clicks.
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            // A long press also triggers a click.
            setHasPerformedAClick()
        }
    }

    // The detector used to check if it's appropriate to perform a click or not.
    val gestureDetector = GestureDetectorCompat(context, gestureListener)

    setOnTouchListener { _, event ->
        // Ask our gesture detector to check if it's appropriate to click the button or not.
        gestureDetector.onTouchEvent(event)
        when {
            event.action == MotionEvent.ACTION_UP -> {
                // Perform a click only if it's appropriate to do so.
                if (hasPerformedClick) {
                    performClick()
                    // The flag is cleared so that the next gesture needs its own tap or long
                    // press.
                    hasPerformedClick = false
                }
                // Reset the scale of the button.
                scaleResetAnimation()
            }
            event.action == MotionEvent.ACTION_CANCEL -> {
                // Reset the scale of the button.
                scaleResetAnimation()
            }
        }
        // Consume the touch so that the following events are received as well.
        return@setOnTouchListener true
    }
}

/**
 * Utility method for starting activities.
 */
fun View.startActivity(intent: Intent) = context.startActivity(intent)

fun <T : Activity> View.startActivity(
    activityClass: KClass<T>,
    requestCode: Int = 0,
    transition: BasicActivityTransition = PushActivityTransition
) {
    // Forwards to the activity's own startActivity extension. Nothing happens when no activity is
    // found.
    activity?.startActivity(activityClass, requestCode, transition)
}

fun <T : Activity> View.startActivity(
    activityClass: KClass<T>,
    activityId: String? = null,
    transitionType: TransitionType? = null,
    intentFlagType: IntentFlagType? = null
) {
    // Forwards the activity id, transition type and intent flag type unchanged. Nothing happens
    // when no activity is found.
    activity?.startActivity(activityClass, activityId, transitionType, intentFlagType)
}
