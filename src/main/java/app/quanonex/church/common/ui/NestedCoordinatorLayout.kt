/*
 * Lets a CoordinatorLayout sit inside another nested-scrolling parent by acting both as parent to
 * its own scrolling children and as a child of the outer view. Scrolls coming from inside are
 * first offered up to the outer parent through a NestedScrollingChildHelper, and the coordinator's
 * behaviors get them only when the outer parent takes no vertical distance. Scrolls the
 * coordinator has handled are passed upward afterwards. Each inner nested scroll also opens and
 * closes a matching one with the outer parent, and nested scrolling is switched on at
 * construction.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

class NestedCoordinatorLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), NestedScrollingChild {

	/**
	 * Holds the link to the outer parent. Every NestedScrollingChild method here delegates to it,
	 * passing type 0 (touch) where the helper asks for a type.
	 */
	private val nestedScrollingChildHelper: NestedScrollingChildHelper

	override fun isNestedScrollingEnabled() = nestedScrollingChildHelper.isNestedScrollingEnabled

	init {
		// Must be assigned before the next line, because setting isNestedScrollingEnabled calls
		// the overridden setter, which uses the helper.
		nestedScrollingChildHelper = NestedScrollingChildHelper(this)
		isNestedScrollingEnabled = true
	}

	override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?) =
		nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)

	override fun hasNestedScrollingParent() = nestedScrollingChildHelper.hasNestedScrollingParent(0)

	override fun setNestedScrollingEnabled(enabled: Boolean) {
		nestedScrollingChildHelper.setNestedScrollingEnabled(enabled)
	}

	override fun startNestedScroll(axes: Int) = nestedScrollingChildHelper.startNestedScroll(axes, 0)

	override fun stopNestedScroll() = nestedScrollingChildHelper.stopNestedScroll(0)

	override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) =
		nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)

	override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float) =
		nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY)

	override fun dispatchNestedScroll(
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int,
		offsetInWindow: IntArray?
	) = nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

	/**
	 * Behaviors see the fling first, then it is always offered to the outer parent; the result is
	 * true if either consumed it.
	 */
	override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
		val consumedByOnNestedFlingPass = super.onNestedFling(target, velocityX, velocityY, consumed)
		return dispatchNestedFling(velocityX, velocityY, consumed) || consumedByOnNestedFlingPass
	}

	override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
		val consumedByOnNestedFlingPass = super.onNestedPreFling(target, velocityX, velocityY)
		return dispatchNestedPreFling(velocityX, velocityY) || consumedByOnNestedFlingPass
	}

	/**
	 * The outer parent goes first. The coordinator handles the scroll only if no vertical distance
	 * was consumed: if the outer parent takes 10 of dy=10, the behaviors are skipped.
	 */
	override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
		dispatchNestedPreScroll(dx, dy, consumed, null)
		if (consumed[1] == 0)
			super.onNestedPreScroll(target, dx, dy, consumed)
	}

	/**
	 * Same order as the untyped variant; the type reaches super, but the upward dispatch is always
	 * sent as touch.
	 */
	override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
		dispatchNestedPreScroll(dx, dy, consumed, null)
		if (consumed[1] == 0)
			super.onNestedPreScroll(target, dx, dy, consumed, type)
	}

	override fun onNestedScroll(
		target: View,
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int
	) {
		// Behaviors scroll first, then the same consumed and unconsumed amounts go to the outer
		// parent unchanged, without asking for a window offset.
		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
		dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
	}

	override fun onNestedScroll(
		target: View,
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int,
		type: Int
	) {
		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
		dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
	}

	/**
	 * Opens a nested scroll with the outer parent on the same axes. The result is true when either
	 * the outer parent or a behavior accepts, so the inner child keeps sending events.
	 */
	override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
		val consumedByOnNestedFlingPass = super.onStartNestedScroll(child, target, nestedScrollAxes)
		return startNestedScroll(nestedScrollAxes) || consumedByOnNestedFlingPass
	}

	override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
		val consumedByOnNestedFlingPass = super.onStartNestedScroll(child, target, nestedScrollAxes, type)
		return startNestedScroll(nestedScrollAxes) || consumedByOnNestedFlingPass
	}

	/**
	 * Ends the coordinator's own session first, then closes the one opened with the outer parent.
	 */
	override fun onStopNestedScroll(target: View) {
		super.onStopNestedScroll(target)
		stopNestedScroll()
	}

	override fun onStopNestedScroll(target: View, type: Int) {
		super.onStopNestedScroll(target, type)
		stopNestedScroll()
	}
}
