/*
 * Shows a branding line with the QuanoNex logo and, if the view is declared clickable, opens the
 * information screen when tapped. The wording is chosen from an XML attribute, which the init
 * block reads once before it wires the click to navigateToInformationPage.
 */
package app.quanonex.church.common.ui.donkey

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.widget.withQuanoNexLogo
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.BrandingQuanoNexViewBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.settings.information.InformationViewImpl

class BrandingQuanoNexView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BrandingQuanoNexViewBinding.inflate(layoutInflater, this, true)

    enum class BrandingType {
        AN_APP_VIA,
        POWERED_BY
        ;

    }

    init {
        // Load attributes
        var stringResourceId = R.string.branding_app_via_donkey_mobile
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BrandingQuanoNexView, 0, 0)
            // Only the AN_APP_VIA ordinal keeps the default string. Any other stored value, such
            // as POWERED_BY (ordinal 1), switches to the made-possible string. If the attribute is
            // missing, the default is the AN_APP_VIA ordinal, so the text stays unchanged.
            if (typedArray.getInt(R.styleable.BrandingQuanoNexView_donkey_brandingType, BrandingType.AN_APP_VIA.ordinal) != BrandingType.AN_APP_VIA.ordinal) {
                stringResourceId = R.string.branding_made_possible_by_donkey_mobile
            }
            typedArray.recycle()
        }

        // Setup logo
        binding.brandingQuanoNexTextView.withQuanoNexLogo(stringResourceId)

        // Handle clicks
        if (isClickable) {
            // The View constructor has already applied android:clickable before this init runs, so
            // only instances declared clickable get this listener.
            setOnClickListener(::onClick)
        }
    }

    private fun onClick(view: View) {
        navigateToInformationPage()
    }

    // Returns null when the host activity is not a DonkeyBaseActivity. An
    // ActivityNotFoundException is caught and turned into Unit, so a failed launch never reaches
    // the caller.
    fun navigateToInformationPage(): Unit? {
        return try {
            (activity as? DonkeyBaseActivity)?.startActivity(InformationViewImpl::class, transition = TransitionType.PUSH)
        } catch (e: ActivityNotFoundException) {
            // No activity found to start the InformationViewImpl
            Unit
        }
    }
}
