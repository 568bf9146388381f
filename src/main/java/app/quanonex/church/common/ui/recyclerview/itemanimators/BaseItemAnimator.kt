package app.quanonex.church.common.ui.recyclerview.itemanimators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * An item animator whose subclasses only describe how a row appears and disappears
 * ([animateAddImpl], [animateRemoveImpl]); moves and changes are animated as DefaultItemAnimator
 * does. Each subclass animation must end through [DefaultAddAnimatorListener] or
 * [DefaultRemoveAnimatorListener], which report it to the RecyclerView.
 */
abstract class BaseItemAnimator : DefaultItemAnimator() {

    /**
     * Pending holders wait for runPendingAnimations. Running ones keep isRunning true until their
     * listener removes them.
     */
    private val pendingAdds = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingRemoves = mutableListOf<RecyclerView.ViewHolder>()
    private val runningAdds = mutableListOf<RecyclerView.ViewHolder>()
    private val runningRemoves = mutableListOf<RecyclerView.ViewHolder>()

    /** Puts an added row in its start state before it is laid out, e.g. fully transparent. */
    protected open fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {}

    protected abstract fun animateAddImpl(holder: RecyclerView.ViewHolder)

    protected abstract fun animateRemoveImpl(holder: RecyclerView.ViewHolder)

    /** Staggers added rows: each starts a quarter of the add duration after the one above it. */
    protected fun getAddDelay(holder: RecyclerView.ViewHolder): Long =
        abs(holder.bindingAdapterPosition * addDuration / 4)

    protected fun getRemoveDelay(holder: RecyclerView.ViewHolder): Long =
        abs(holder.oldPosition * removeDuration / 4)

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Any animation already on the holder is finished and reported before the holder is queued
        // again.
        endAnimation(holder)
        // The start state is set before layout, so the row does not show at full opacity first.
        preAnimateAddImpl(holder)
        pendingAdds += holder
        return true
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemoves += holder
        return true
    }

    override fun runPendingAnimations() {
        // Removes start first, then moves and changes, then adds. Each list is copied because it
        // is changed inside the loop.
        pendingRemoves.toList().forEach {
            pendingRemoves -= it
            runningRemoves += it
            animateRemoveImpl(it)
        }
        super.runPendingAnimations()
        pendingAdds.toList().forEach {
            pendingAdds -= it
            runningAdds += it
            animateAddImpl(it)
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // Cancelling ends a running animation through its listener, which reports it finished.
        item.itemView.animate().cancel()
        if (pendingRemoves.remove(item)) {
            reset(item.itemView)
            dispatchRemoveFinished(item)
        }
        if (pendingAdds.remove(item)) {
            reset(item.itemView)
            dispatchAddFinished(item)
        }
        super.endAnimation(item)
    }

    override fun endAnimations() {
        (pendingRemoves + pendingAdds + runningRemoves + runningAdds).forEach { endAnimation(it) }
        super.endAnimations()
    }

    override fun isRunning(): Boolean =
        pendingAdds.isNotEmpty() || pendingRemoves.isNotEmpty() || runningAdds.isNotEmpty() ||
            runningRemoves.isNotEmpty() || super.isRunning()

    /** Recycled views must come back opaque and in place, whatever the animation left. */
    private fun reset(view: View) {
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
    }

    private fun finish() {
        // Reports once, only when every list is empty and the superclass has nothing running.
        if (!isRunning) dispatchAnimationsFinished()
    }

    open inner class DefaultAddAnimatorListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) = dispatchAddStarting(holder)

        override fun onAnimationCancel(animation: Animator) = reset(holder.itemView)

        override fun onAnimationEnd(animation: Animator) {
            // A ViewPropertyAnimator keeps its listener for the next animation of the view.
            holder.itemView.animate().setListener(null)
            dispatchAddFinished(holder)
            // The holder is taken off runningAdds before finish, so isRunning can become false.
            runningAdds -= holder
            finish()
        }
    }

    open inner class DefaultRemoveAnimatorListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) = dispatchRemoveStarting(holder)

        override fun onAnimationEnd(animation: Animator) {
            holder.itemView.animate().setListener(null)
            reset(holder.itemView)
            dispatchRemoveFinished(holder)
            runningRemoves -= holder
            finish()
        }
    }
}
