/*
 * Shows a row of reaction icons over a like button and lets the user pick one by pressing and
 * dragging across them. show() places the row above the button, or below it when there is no room,
 * reveals it with a circular animation and routes the button's touch events into onTouchEvent.
 * onTouchEvent tracks which icon lies under the finger, enlarging it and shrinking the one left
 * behind, and on release passes the chosen type to hide(). hide() reports the choice through
 * onLikeSelected, detaches the button's listener and collapses the row before making the whole
 * view invisible.
 */
package app.quanonex.church.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.pointOnScreen
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.databinding.LikeSelectorViewBinding
import app.quanonex.church.model.Denomination
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.toChurch

import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class LikeSelectorView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyle: Int = 0,
) : FrameLayout(context, attributeSet, defStyle) {

	private val binding = LikeSelectorViewBinding.inflate(layoutInflater, this, true)

	private val church = toChurch("hgmonster")

	var onLikeSelected: ((LikeType) -> Unit)? = null

	/**
	 * Icon currently enlarged under the finger; when it is null at release, hide() runs without
	 * notifying anyone.
	 */
	private var selectedLikeView: View? = null

	// The faith option is left out when it is hidden for this church
	private val likeViews: List<AppCompatImageView> by lazy {
		mutableListOf(
			binding.likeSelectorLove, binding.likeSelectorFaith, binding.likeSelectorHope,
			binding.likeSelectorPraise, binding.likeSelectorThumbsUp, binding.likeSelectorFlower,
			binding.likeSelectorPray
		).apply { if (!binding.likeSelectorFaith.isVisible) remove(binding.likeSelectorFaith) }
	}

	/**
	 * Pixels the finger must move on either axis between two events before it counts as a drag: a
	 * 5-pixel shift passes, a 4-pixel one does not.
	 */
	private val moveThreshold = 4f
	/**
	 * Subtracted from on-screen y values so they line up with y positions inside this view.
	 */
	private val heightOfStatusBar = if (useFullscreen) 0 else statusBarHeight

	private var animationCenterX = 0
	private var animationCenterY = 0

	/**
	 * Set on ACTION_DOWN or after a drag. Icons can only be matched while it is true, and
	 * ACTION_UP hides the selector and clears it.
	 */
	private var dismissOnActionUp = false

	/**
	 * Last event position. The pair 0,0 means there has been no event since the last release, so
	 * the first event of a gesture never counts as movement.
	 */
	private var oldX = 0f
	private var oldY = 0f

	private var likeButton: LikeButton? = null

	init {
		// Enlarged and lifted icons reach beyond the row's bounds and would otherwise be cut off.
		clipChildren = false

		binding.likeSelectorFaith.isVisible = church.denomination != Denomination.JEWISH
	}

	private fun getSelectedLikeType(selectedLikeView: View?) = when (selectedLikeView) {
		binding.likeSelectorLove -> LikeType.LOVE
		binding.likeSelectorFaith -> LikeType.FAITH
		binding.likeSelectorHope -> LikeType.HOPE
		binding.likeSelectorPraise -> LikeType.PRAISE
		binding.likeSelectorThumbsUp -> LikeType.THUMBS_UP
		binding.likeSelectorFlower -> LikeType.FLOWER
		binding.likeSelectorPray -> LikeType.PRAY
		else -> null
	}

	private fun scaleDown(view: View) {
		view.animate()
			.scaleX(1f)
			.scaleY(1f)
			.translationY(0f)
			.setDuration(250)
			.setInterpolator(DecelerateInterpolator())
			.start()
	}

	private fun scaleUp(view: View) {
		view.animate()
			.scaleY(1.5f)
			.scaleX(1.5f)
			.translationY(-(view.height * 33f) / 46)
			.setDuration(250)
			.setInterpolator(DecelerateInterpolator())
			.start()
	}

	fun hide(type: LikeType? = null) {
		// The callback runs before the collapse starts; a null type dismisses without calling it.
		type?.let { onLikeSelected?.invoke(it) }

		likeButton?.setOnTouchListener(null)
		likeButton = null

		selectedLikeView?.run { scaleDown(this) }
		selectedLikeView = null

		binding.likeSelectorView.run {
			// Collapses around the same center the reveal used, with the radius going from the
			// row's width to 0; the whole view turns invisible only when this ends.
			ViewAnimationUtils.createCircularReveal(this, animationCenterX, animationCenterY, width.toFloat(), 0f)
				.addOnAnimationEndListener {
					this@LikeSelectorView.visibility = View.INVISIBLE
				}
				.start()
		}
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		val x = abs(event.x - oldX)
		val y = abs(event.y - oldY)

		val movedSignificantDistance = (oldX != 0f || oldY != 0f) && (x > moveThreshold || y > moveThreshold)
		if (!dismissOnActionUp && movedSignificantDistance)
			dismissOnActionUp = true

		// Vertical band of the row in this view's coordinates. During ACTION_MOVE it widens by
		// 60dp each way, so the finger can drift off the row without losing the icon.
		var selectedViewMinY = binding.likeSelectorView.pointOnScreen.y - heightOfStatusBar
		var selectedViewMaxY = selectedViewMinY + binding.likeSelectorView.height

		when (event.action) {
			MotionEvent.ACTION_DOWN -> dismissOnActionUp = true
			MotionEvent.ACTION_MOVE -> {
				selectedViewMinY -= dp(60)
				selectedViewMaxY += dp(60)
			}
			MotionEvent.ACTION_UP -> {
				oldX = 0f
				oldY = 0f

				if (dismissOnActionUp) {
					dismissOnActionUp = false
					hide(selectedLikeView.run { getSelectedLikeType(this) })
				}
				return true
			}
		}

		val previouslySelectedLikeView = selectedLikeView

		// The vertical hit test uses the activity's last touch-down y rather than this event's y,
		// so only x follows the finger; the cast throws unless the activity is a BaseActivity.
		val lastYTouchPosition = (activity as BaseActivity).lastTouchDownPosition.y.toInt() - heightOfStatusBar

		// First icon whose horizontal span, offset by the row's x, contains the touch x while that
		// y lies within the band.
		val selectedLikeView = likeViews.firstOrNull {
			val selectedViewMinX = binding.likeSelectorView.x + it.x
			val selectedViewMaxX = selectedViewMinX + it.width

			dismissOnActionUp && event.x >= selectedViewMinX && event.x <= selectedViewMaxX && lastYTouchPosition >= selectedViewMinY && lastYTouchPosition <= selectedViewMaxY
		}

		selectedLikeView?.let { selectedView ->
			if (previouslySelectedLikeView != selectedView)
				scaleUp(selectedView)
		}

		previouslySelectedLikeView
			?.takeIf { it != selectedLikeView }
			?.run { scaleDown(this) }

		this.selectedLikeView = selectedLikeView

		oldX = event.x
		oldY = event.y
		return true
	}

	fun show(
		likeButton: LikeButton,
		bottomMargin: Float = 0f,
	) {
		this.likeButton = likeButton
		// The gesture starts on the button, so its touches are forwarded here; hide() removes this
		// listener.
		likeButton.setOnTouchListener { _, event -> onTouchEvent(event) }

		var yPosition = (
			likeButton.pointOnScreen.y
				- heightOfStatusBar
				- binding.likeSelectorView.height
				- dp(8)
			).toFloat()

		// When the row would sit nearer the top than 0.75 of an icon's height plus bottomMargin,
		// it goes 8dp below the button instead. With a 40 px icon and no margin, the cutoff is 30
		// px.
		if (yPosition < binding.likeSelectorLove.height * 1.5 / 2 + bottomMargin)
			yPosition = (likeButton.pointOnScreen.y - heightOfStatusBar + likeButton.height + dp(8)).toFloat()

		binding.likeSelectorView.y = yPosition

		visibility = View.VISIBLE
		// The reveal center is the row's left x and its vertical middle; hide() collapses around
		// the same point.
		animationCenterX = binding.likeSelectorView.x.toInt()
		animationCenterY = binding.likeSelectorView.height / 2

		ViewAnimationUtils.createCircularReveal(
			binding.likeSelectorView,
			animationCenterX,
			animationCenterY,
			0f,
			binding.likeSelectorView.width.toFloat()
		).start()
	}
}
