/*
 * Runs the welcome screen as an activity that plays a chained intro animation of tinted wave
 * layers, a logo, church imagery and the continue controls, and passes user actions to a delegate.
 * onCreate inflates the binding, tints the waves from one church colour, parks the continue button
 * and terms text below their resting place once layout is done, and starts animatorSet1. Each
 * finished set starts the next through its end listener (1, then 2, then 3), and set 3 hands over
 * to the endless idle loop in animatorSet4. A long press on the fully shown church image ends that
 * loop and plays resetAnimatorSet, whose end listener starts animatorSet1 again, so the whole
 * cycle can replay. The navigate methods open the email entry or main screen, or close this one.
 */
package app.quanonex.church.welcome

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.playParallel
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.graphics.generateMonochromaticColors
import app.quanonex.church.common.extension.android.languageTag
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.widget.ClickableLink
import app.quanonex.church.common.extension.widget.makeClickable
import app.quanonex.church.common.extension.widget.withQuanoNexLogo
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewWelcomeBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl

class WelcomeViewImpl : DonkeyBaseActivity(), WelcomeView
{
    // Both are lateinit and are not assigned here, so they must be set before any click, back
    // press or link tap reaches them, or Kotlin throws UninitializedPropertyAccessException.
    override lateinit var dataSource: WelcomeView.DataSource
    override lateinit var delegate: WelcomeView.Delegate

    // ==============
    // View outlets

    private lateinit var binding: ViewWelcomeBinding

    // ================================
    // Clickable links within TextViews

    private val termsAndConditionsLink by lazy {
        // Built lazily because getString needs the activity's resources; a tap on the underlined
        // text is forwarded to delegate rather than handled here.
        ClickableLink(
            text = getString(R.string.link_terms_and_conditions),
            isUnderlineText = true,
            onClickListener = { delegate.onTermsAndConditionsClicked() },
        )
    }

    // ===================
    // Animation Durations

    private val duration250 = 250L
    private val duration1600 = 1600L
    private val duration2400 = 2400L
    private val duration3200 = 3200L

    // Wave offsets below are written relative to these heights: top layers start a full 90dp above
    // their place and bottom layers 210dp below, and each phase subtracts or adds a smaller dp
    // amount to bring them partly into view.
    private val topWavesHeight by lazy { dp(90f) }
    private val bottomWavesHeight by lazy { dp(210f) }

    // Distance in pixels that pushes both the continue button and the terms text just below their
    // resting place, for example a 48px button with a 16px bottom margin plus a 20px text with a
    // 24px margin gives 108px. A margin counts as 0 when the layout params are not
    // MarginLayoutParams. Because lazy caches the first read, it must first be read after layout,
    // when the heights are no longer 0; it is used as a Y offset.
    private val continueButtontranslationX by lazy {
        (
            binding.welcomeContinueButton.height +
                ((binding.welcomeContinueButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                binding.welcomeTermsAndConditionsTextView.height +
                ((binding.welcomeTermsAndConditionsTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            )
            .toFloat()
    }

    // ==========================================================================
    // Animators
    // ==========================================================================

    /**
     * First phase.
     *
     * Moves the background wave layers into view and fades in
     * the Donkey Mobile logo.
     *
     * Once complete, this animator chains into [animatorSet2].
     */
    val animatorSet1 by lazy {
        // Start values of every translation here are read from the views when this set is first
        // built in onCreate and then reused on every replay. Worked positions: the top layers end
        // at -10dp, -25dp and -40dp, the bottom layers at 150dp, 140dp and 130dp, and the logo
        // slides to 0 while fading to fully opaque.
        AnimatorSet()
            .playParallel(
                translationYAnimation(
                    view = binding.welcomeWaveTopLightImageView,
                    toY = -topWavesHeight + dp(80f),
                    duration = duration1600,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveTopMiddleImageView,
                    toY = -topWavesHeight + dp(65f),
                    duration = duration1600,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveTopDarkImageView,
                    toY = -topWavesHeight + dp(50f),
                    duration = duration1600,
                ),
                translationYAnimation(
                    view = binding.welcomeQuanoNexLogoView,
                    duration = duration1600,
                    toY = 0f,
                ),
                alphaAnimation(
                    view = binding.welcomeQuanoNexLogoView,
                    alpha = 1f,
                    duration = duration1600,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomDarkImageView,
                    toY = bottomWavesHeight - dp(60f),
                    duration = duration1600,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomMiddleImageView,
                    toY = bottomWavesHeight - dp(70f),
                    duration = duration1600,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomLightImageView,
                    toY = bottomWavesHeight - dp(80f),
                    duration = duration1600,
                ),
            )
            .addOnAnimationEndListener { animatorSet2.start() }
    }

    /**
     * Secondary transition phase.
     *
     * Plays a short settling motion of background waves
     * while fading out the Donkey Mobile logo.
     *
     * Triggered automatically after [animatorSet1] completes.
     */
    val animatorSet2 by lazy {
        // First built inside animatorSet1's end listener, so its from-values are the positions
        // animatorSet1 left behind. After a 400ms delay every wave moves to the same 56dp offset
        // (top -34dp, bottom 154dp) and the logo fades out, taking 2000ms in total before
        // animatorSet3 starts.
        AnimatorSet()
            .playParallel(
                translationYAnimation(
                    view = binding.welcomeWaveTopLightImageView,
                    toY = -topWavesHeight + dp(56f),
                    duration = duration1600,
                    startDelay = 400,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveTopMiddleImageView,
                    toY = -topWavesHeight + dp(56f),
                    duration = duration1600,
                    startDelay = 400,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveTopDarkImageView,
                    toY = -topWavesHeight + dp(56f),
                    duration = duration1600,
                    startDelay = 400,
                ),
                alphaAnimation(
                    view = binding.welcomeQuanoNexLogoView,
                    duration = duration1600,
                    startDelay = 400,
                    alpha = 0f,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomDarkImageView,
                    toY = bottomWavesHeight - dp(56f),
                    duration = duration1600,
                    startDelay = 400,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomMiddleImageView,
                    toY = bottomWavesHeight - dp(56f),
                    duration = duration1600,
                    startDelay = 400,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomLightImageView,
                    toY = bottomWavesHeight - dp(56f),
                    duration = duration1600,
                    startDelay = 400,
                ),
            )
            .addOnAnimationEndListener { animatorSet3.start() }
    }

    /**
     * Final reveal phase.
     *
     * Animates:
     * - Continued movement of background wave layers
     * - Reveal of the church imagery
     * - Movement of UI controls (continue button and terms text)
     *
     * Triggered automatically after [animatorSet2] completes.
     *
     * On completion, starts the infinite idle loop [animatorSet4].
     */
    val animatorSet3 by lazy {
        // Bottom layers rise to 31dp, 16dp and 1dp above their base, top layers settle at 0, -10dp
        // and -20dp, and the church image, its caption, the continue button and the terms text all
        // slide to translationY 0 while the image and caption fade in.
        AnimatorSet()
            .playParallel(
                translationYAnimation(
                    view = binding.welcomeWaveTopLightImageView,
                    duration = duration2400,
                    toY = -topWavesHeight + dp(90f),
                ),

                translationYAnimation(
                    view = binding.welcomeWaveTopMiddleImageView,
                    duration = duration2400,
                    toY = -topWavesHeight + dp(80f),
                ),

                translationYAnimation(
                    view = binding.welcomeWaveTopDarkImageView,
                    duration = duration2400,
                    toY = -topWavesHeight + dp(70f),
                ),
                alphaAnimation(
                    view = binding.welcomeChurchImageView,
                    alpha = 1f,
                    duration = duration2400,
                ),
                translationYAnimation(
                    view = binding.welcomeChurchImageView,
                    duration = duration2400,
                    toY = 0f,
                ),
                alphaAnimation(
                    view = binding.welcomeChurchMadeWithLoveTextView,
                    alpha = 1f,
                    duration = duration2400,
                ),
                translationYAnimation(
                    view = binding.welcomeChurchMadeWithLoveTextView,
                    duration = duration2400,
                    toY = 0f,
                ),

                translationYAnimation(
                    toY = bottomWavesHeight - dp(179f),
                    duration = duration2400,
                    view = binding.welcomeWaveBottomDarkImageView,
                ),

                translationYAnimation(
                    toY = bottomWavesHeight - dp(194f),
                    duration = duration2400,
                    view = binding.welcomeWaveBottomMiddleImageView,
                ),

                translationYAnimation(
                    toY = bottomWavesHeight - dp(209f),
                    duration = duration2400,
                    view = binding.welcomeWaveBottomLightImageView,
                ),
                translationYAnimation(
                    view = binding.welcomeContinueButton,
                    duration = duration2400,
                    toY = 0f,
                ),
                translationYAnimation(
                    view = binding.welcomeTermsAndConditionsTextView,
                    duration = duration2400,
                    toY = 0f,
                ),
            )
            .addOnAnimationEndListener { animatorSet4.start() }
    }

    /**
     * Infinite idle animation loop.
     *
     * Continuously animates the background wave layers
     * to create a subtle ambient motion effect.
     *
     * Uses reverse repeat mode for smooth oscillation.
     */
    val animatorSet4 by lazy {
        // Only five layers oscillate; the top middle wave stays where animatorSet3 left it. Built
        // when animatorSet3 ends, each layer swings between its animatorSet3 end value and the
        // target here, for example the bottom dark wave between 31dp and 16dp every 3200ms. No end
        // listener is attached, since an infinitely repeating set does not finish by itself.
        AnimatorSet().playParallel(
            infiniteReversingTranslationYAnimation(
                view = binding.welcomeWaveTopLightImageView,
                toY = -topWavesHeight + dp(85f),
                duration = duration3200,
            ),

            infiniteReversingTranslationYAnimation(
                view = binding.welcomeWaveTopDarkImageView,
                toY = -topWavesHeight + dp(75f),
                duration = duration3200,
            ),

            infiniteReversingTranslationYAnimation(
                view = binding.welcomeWaveBottomDarkImageView,
                toY = bottomWavesHeight - dp(194f),
                duration = duration3200,
            ),

            infiniteReversingTranslationYAnimation(
                view = binding.welcomeWaveBottomMiddleImageView,
                toY = bottomWavesHeight - dp(199f),
                duration = duration3200,
            ),

            infiniteReversingTranslationYAnimation(
                view = binding.welcomeWaveBottomLightImageView,
                toY = bottomWavesHeight - dp(204f),
                duration = duration3200,
            ),
        )
    }

    /**
     * Reset animation sequence.
     *
     * Reverses all animated elements back to their
     * initial hidden state.
     *
     * After completion, this sequence restarts
     * the welcome animation cycle by triggering [animatorSet1].
     */
    private val resetAnimatorSet by lazy {
        // Built on the first evaluation of the long-press check, so its from-values are whatever
        // positions the views have at that first press and are reused after that. In 250ms it
        // sends the waves back to -90dp and 210dp, drops the logo 45dp and the church image and
        // caption 96dp while making them transparent, and pushes the controls back down by the
        // offscreen offset.
        AnimatorSet()
            .playParallel(
                translationYAnimation(
                    view = binding.welcomeWaveTopLightImageView,
                    duration = duration250,
                    toY = -topWavesHeight,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveTopMiddleImageView,
                    duration = duration250,
                    toY = -topWavesHeight,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveTopDarkImageView,
                    duration = duration250,
                    toY = -topWavesHeight,
                ),

                translationYAnimation(
                    view = binding.welcomeQuanoNexLogoView,
                    toY = dp(45f),
                    duration = duration250,
                ),
                alphaAnimation(
                    view = binding.welcomeQuanoNexLogoView,
                    alpha = 0f,
                    duration = duration250,
                ),

                alphaAnimation(
                    view = binding.welcomeChurchImageView,
                    alpha = 0f,
                    duration = duration250,
                ),
                translationYAnimation(
                    view = binding.welcomeChurchImageView,
                    toY = dp(96f),
                    duration = duration250,
                ),

                alphaAnimation(
                    view = binding.welcomeChurchMadeWithLoveTextView,
                    alpha = 0f,
                    duration = duration250,
                ),
                translationYAnimation(
                    view = binding.welcomeChurchMadeWithLoveTextView,
                    toY = (dp(96f)),
                    duration = duration250,
                ),

                translationYAnimation(
                    view = binding.welcomeWaveBottomDarkImageView,
                    toY = bottomWavesHeight,
                    duration = duration250,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomMiddleImageView,
                    toY = bottomWavesHeight,
                    duration = duration250,
                ),
                translationYAnimation(
                    view = binding.welcomeWaveBottomLightImageView,
                    toY = bottomWavesHeight,
                    duration = duration250,
                ),
                translationYAnimation(
                    view = binding.welcomeContinueButton,
                    toY = continueButtontranslationX,
                    duration = duration250,
                ),
                translationYAnimation(
                    view = binding.welcomeTermsAndConditionsTextView,
                    toY = continueButtontranslationX,
                    duration = duration250,
                ),
            )
            .addOnAnimationEndListener {
                // Restarts the cycle; animatorSet1 replays with the from-values cached at its
                // first build.
                animatorSet1.start()
            }
    }

    // ==========================================================================
    // Animation helpers
    // ==========================================================================

    private fun alphaAnimation(
        view: View,
        duration: Long,
        alpha: Float,
        startDelay: Long = 0L,
    ): ObjectAnimator {
        // With a single value ObjectAnimator reads the view's current alpha when the animation
        // starts and animates from it to the target.
        return ObjectAnimator
            .ofFloat(view, View.ALPHA, alpha)
            .apply {
                this.startDelay = startDelay
                this.duration = duration
            }
    }

    private fun infiniteReversingTranslationYAnimation(
        view: View,
        toY: Float,
        duration: Long,
    ): ObjectAnimator {
        // Unlike the alpha helper, the start value is fixed to view.translationY at the moment the
        // animator is created, not when it starts. REVERSE with INFINITE makes it play forward,
        // then backward, for as long as it runs.
        return ObjectAnimator
            .ofFloat(
                view,
                View.TRANSLATION_Y,
                view.translationY,
                toY,
            )
            .apply {
                this.duration = duration
                this.repeatMode = ObjectAnimator.REVERSE
                this.repeatCount = ObjectAnimator.INFINITE
            }
    }

    private fun translationYAnimation(
        view: View,
        duration: Long,
        toY: Float,
        startDelay: Long = 0L,
    ): ObjectAnimator {
        // Captures the start value when built, so each lazy set's from-values depend on when that
        // set is first accessed.
        return ObjectAnimator
            .ofFloat(
                view,
                View.TRANSLATION_Y,
                view.translationY,
                toY,
            )
            .apply {
                this.startDelay = startDelay
                this.duration = duration
            }
    }

    // ==========================================================================
    // On Create
    // ==========================================================================

    override fun onCreate() {
        super.onCreate()

        // The binding must be assigned before any lazy animator or link is touched, since all of
        // them read views from it.
        binding = ViewWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUseFullscreen(true)
        setUseTintForLightStatusBar(false)

        // Any language tag not starting with "nl" gets the English image; "nl" keeps the one from
        // the layout.
        if (!resources.languageTag.startsWith("nl")) binding.welcomeMadeWithLoveImageView.setImageResource(R.drawable.img_made_with_love_en)

        // Method references are passed so the long-press handler's Boolean result decides whether
        // the event is consumed.
        binding.welcomeChurchImageView.setOnLongClickListener(::handleChurchLongClick)
        binding.welcomeContinueButton.setOnClickListener(::handleContinueButtonClick)

        binding.welcomeChurchMadeWithLoveTextView.withQuanoNexLogo(
            R.string.branding_app_made_with_love,
        )

        binding.welcomeTermsAndConditionsTextView.makeClickable(termsAndConditionsLink)

        // Dark layers and the QuanoNex text take the original colour, middle layers and the two
        // image accents the second shade, and light layers the third, so each wave stack reads as
        // one hue at three depths.
        val colors = color(R.color.churchSpecificColor).generateMonochromaticColors()

        binding.apply {
            welcomeWaveTopDarkImageView.imageTintList = ColorStateList.valueOf(colors.original)
            welcomeWaveTopMiddleImageView.imageTintList = ColorStateList.valueOf(colors.second)
            welcomeWaveTopLightImageView.imageTintList = ColorStateList.valueOf(colors.third)

            welcomeQuanoNexLogoImageView.imageTintList = ColorStateList.valueOf(colors.second)
            welcomeMadeWithLoveImageView.imageTintList = ColorStateList.valueOf(colors.second)
            welcomeQuanoNexTextImageView.imageTintList = ColorStateList.valueOf(colors.original)

            welcomeWaveBottomDarkImageView.imageTintList = ColorStateList.valueOf(colors.original)
            welcomeWaveBottomMiddleImageView.imageTintList = ColorStateList.valueOf(colors.second)
            welcomeWaveBottomLightImageView.imageTintList = ColorStateList.valueOf(colors.third)
        }

        // Hide the button and terms text below the screen until the reveal animation
        doOnLayout {
            // Reading the lazy offset here, after layout, is what gives it real heights; reading
            // it earlier would cache a value built from zero heights.
            binding.welcomeTermsAndConditionsTextView.translationY = continueButtontranslationX
            binding.welcomeContinueButton.translationY = continueButtontranslationX
        }

        // Starts before layout runs, so the first set's from-values come from the layout's initial
        // translations.
        animatorSet1.start()
        // false means no layout transition is started here.
        updateUI(false)
    }

    // ==========================================================================
    // Event handlers
    // ==========================================================================

    private fun handleContinueButtonClick(view: View) {
        // Only forwards the click; where it leads is decided by the delegate.
        delegate.onContinueButtonClicked()
    }

    private fun handleChurchLongClick(view: View): Boolean {
        // alpha reaches exactly 1f only after animatorSet3 has faded the church image in, so a
        // long press during the intro does nothing. isStarted also covers the start-delay period,
        // so a second press while the reset is pending cannot start it twice.
        if (binding.welcomeChurchImageView.alpha == 1f &&
            !resetAnimatorSet.isRunning &&
            !resetAnimatorSet.isStarted
        ) {
            // Stops the idle loop so its infinite animators stop driving the waves before the
            // reset moves them.
            animatorSet4.end()
            resetAnimatorSet.start()

            // true consumes the long press so no regular click follows it.
            return true
        }

        // false lets the system treat the press as not handled.
        return false
    }

    // ==========================================================================
    // Overrides
    // ==========================================================================

    override val snackBarAnchor: View
        get() = binding.welcomeContinueButton

    override fun onDestroy() {
        // Listeners are removed first so cancelling one set does not start the next in the chain.
        listOf(resetAnimatorSet, animatorSet1, animatorSet2, animatorSet3, animatorSet4).forEach {
            // Touching each lazy here also builds any set that was never used, which needs the
            // binding from onCreate.
            it.removeAllListeners()
            it.cancel()
        }
        super.onDestroy()
    }

    // ==========================================================================
    // Navigation
    // ==========================================================================

    override fun navigateBack() {
        finish()
    }

    override fun navigateToEnterEmailPage() {
        startActivity(EnterEmailViewImpl::class)
    }

    override fun navigateToMainPage() {
        // The welcome screen is finished after opening the main screen, so back does not return to
        // it; opening the email page leaves it on the stack.
        startActivity(MainViewImpl::class)
        finish()
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(useAnimation: Boolean) {
        // Only when asked to animate does it begin a delayed transition, so layout changes made
        // right after this call are animated; otherwise it does nothing.
        if (useAnimation) {
            val transition = ParallelAutoTransition()
            beginDelayedTransition(transition)
        }
    }
}
