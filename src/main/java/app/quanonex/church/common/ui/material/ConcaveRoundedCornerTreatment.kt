package app.quanonex.church.common.ui.material

import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ShapePath

/**
 * A rounded corner that curves inwards: a quarter circle centred on the corner point itself, so
 * the corner looks bitten out.
 */
class ConcaveRoundedCornerTreatment : CornerTreatment() {
    override fun getCornerPath(shapePath: ShapePath, angle: Float, interpolation: Float, radius: Float) {
        // An interpolation of 0 collapses the curve to a sharp corner; 1 gives the full radius.
        val r = radius * interpolation
        // The corner path starts on the edge, r away from the corner point.
        shapePath.reset(0f, r, 180f, 180f - angle)
        // From (0, r) to (r, 0) around the corner point.
        shapePath.addArc(-r, -r, r, r, 90f, -angle)
    }
}
