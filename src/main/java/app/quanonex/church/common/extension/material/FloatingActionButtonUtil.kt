/*
 * Exposes a floating action button's background tint as a nullable property.
 */
package app.quanonex.church.common.extension.material

import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

var FloatingActionButton.backgroundTint: Int?
    set(value) {
        // The value is a colour resource id, and null removes the tint.
        backgroundTintList = value?.let { ContextCompat.getColorStateList(context, it) }
    }
    get() {
        return backgroundTintList?.defaultColor
    }
