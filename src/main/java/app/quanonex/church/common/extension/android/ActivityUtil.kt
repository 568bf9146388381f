/*
 * Adds extension helpers on Activity for looking up resources, running code once after layout,
 * switching system UI flags, hiding the keyboard and starting activities with a custom animation.
 * Layout callbacks and delayed transitions act on the content frame from contentView.
 * Global-layout listeners use the decor view's observer. The system UI setters read the current
 * decor flags and change only their own bits, so other flags are kept. Both startActivity
 * overloads call overridePendingTransition right after starting, because the animation applies
 * only to the activity launch that has just been requested.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.quanonex.church.R
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.android.toFlags
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.toTransaction
import kotlin.reflect.KClass

/**
 * The !! throws NullPointerException when no view with android.R.id.content is found.
 */
val Activity.contentView: ViewGroup
    get() = findViewById<ViewGroup>(android.R.id.content)!!

/**
 * The listener removes itself on the first global layout, so the callback runs once; the
 * viewTreeObserver property used here is the decor view's observer defined below.
 */
fun Activity.addViewTreeObserver(callback: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}

/**
 * Changes made to views under the content frame after this call are animated on the next frame.
 */
fun Activity.beginDelayedTransition(transition: Transition = AutoTransition()) {
    TransitionManager.beginDelayedTransition(contentView, transition)
}

/**
 * Evaluates to null when no view has focus.
 */
fun Activity.clearFocus() = currentFocus?.clearFocus()

fun Activity.clearFocusAndHideKeyboard() {
    clearFocus()
    hideKeyboard()
}

/**
 * The color is resolved as an ARGB int against this activity's theme.
 */
fun Activity.color(resId: Int) =
    ContextCompat.getColor(this, resId)

fun Activity.colorStateList(resId: Int): ColorStateList? =
    ContextCompat.getColorStateList(this, resId)

fun defaultEnterTransition(): PushActivityTransition = PushActivityTransition

fun defaultExitTransition(): PopActivityTransition = PopActivityTransition

/**
 * getDimensionPixelSize rounds to the nearest pixel and gives at least 1 for any nonzero size.
 */
fun Activity.dimen(resId: Int) =
    resources.getDimensionPixelSize(resId)

/**
 * When the content frame is already laid out and has no layout pending, the action runs at once on
 * it; otherwise it waits for the next layout change and removes its listener so it runs only once.
 */
fun Activity.doOnLayout(action: (view: View) -> Unit) {
    if (!ViewCompat.isLaidOut(contentView) || contentView.isLayoutRequested) {
        contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    } else {
        action(contentView)
    }
}

/**
 * Unlike doOnLayout, this always waits for the next layout pass, even when the view is already
 * laid out, and runs the action once.
 */
fun Activity.doOnNextLayout(action: (view: View) -> Unit) {
    contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)
            action(view)
        }
    })
}

fun Activity.dp(value: Float) = resources.dp(value)

fun Activity.dp(value: Int) = resources.dp(value)

fun Activity.drawable(resId: Int): Drawable? =
    ContextCompat.getDrawable(this, resId)

/**
 * Transitions started by beginDelayedTransition on the content frame jump to their end state.
 */
fun Activity.endTransitions() {
    TransitionManager.endTransitions(contentView)
}

/**
 * getIdentifier returns 0 when the platform has no dimen with this name, and then the app's own
 * status_bar_height resource is used.
 */
val Activity.statusBarHeight: Int
    get() {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else dimen(R.dimen.status_bar_height)
    }

/**
 * Passes null through; a non-null id is smart-cast to Int and resolves to the member
 * getString(Int), because member functions win over extensions.
 */
fun Activity.getString(resId: Int?) =
    if (resId == null) null else getString(resId)

fun Activity.getSystemUiVisibility() =
    window.decorView.systemUiVisibility

/**
 * Only LAYOUT_FULLSCREEN is tested, so this is true even when LAYOUT_STABLE is not set.
 */
val Activity.useFullscreen: Boolean
    get() = (getSystemUiVisibility() and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

/**
 * Always false below API 23, where the light status bar flag does not exist.
 */
val Activity.useTintForLightStatusBar: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ((getSystemUiVisibility() and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

val Activity.viewTreeObserver: ViewTreeObserver
    get() = window.decorView.viewTreeObserver

fun Activity.hideKeyboard() {
    // currentFocus is read here, and its window token is passed as null when no view has focus;
    // flag 0 sets no extra hide conditions.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

fun Activity.onUiThread(action: () -> Unit) {
    // The finishing check happens at call time, so an action queued before finishing starts still
    // runs.
    if (isFinishing) {
        return
    }

    // runOnUiThread runs the action at once on the UI thread and posts it from any other thread.
    runOnUiThread {
        action()
    }
}

fun Activity.overridePendingTransition(transition: BasicActivityTransition) {
    overridePendingTransition(transition.enterAnimationRes, transition.exitAnimationRes)
}

fun Activity.setSystemUiVisibility(value: Int) {
    window.decorView.systemUiVisibility = value
}

/**
 * Enabling sets LAYOUT_STABLE and LAYOUT_FULLSCREEN together; disabling clears both, including a
 * LAYOUT_STABLE bit that was set elsewhere.
 */
fun Activity.setUseFullscreen(value: Boolean) {
    setSystemUiVisibility(
        if (value) {
            getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            getSystemUiVisibility() and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
        }
    )
}

fun Activity.setUseTintForLightStatusBar(value: Boolean) {
    // Below API 23 the call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setSystemUiVisibility(
            if (value) {
                getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                getSystemUiVisibility() and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        )
    }
}

fun Activity.sp(value: Float) = resources.sp(value)

fun Activity.sp(value: Int) = resources.sp(value)

fun <T : Activity> Activity.startActivity(
    activityClass: KClass<T>,
    flags: Int = 0,
    transaction: BasicActivityTransition? = null
) {
    val intent = Intent(this, activityClass.java)
    // Assigning flags replaces any flags the intent already had; this overload adds no extras.
    intent.flags = flags

    startActivity(intent)

    // With no transaction given, the default push animation is used.
    overridePendingTransition(transaction ?: defaultEnterTransition())
}

fun <T : Activity> Activity.startActivity(
    activityClass: KClass<T>,
    parameters: String? = null,
    transition: TransitionType? = null,
    flagType: IntentFlagType? = null
) {
    val intent = Intent(this, activityClass.java)
    // A null flagType gives 0, so the activity starts with no launch flags.
    intent.flags = if (flagType == null) 0 else flagType.toFlags()

    intent.putParameters(parameters)

    startActivity(intent)

    // A null transition, or one whose toTransaction returns null, falls back to the default push
    // animation.
    overridePendingTransition(transition?.toTransaction() ?: defaultEnterTransition())
}
