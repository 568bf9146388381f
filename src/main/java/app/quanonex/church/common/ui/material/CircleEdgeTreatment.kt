/*
 * Replaces the centre of a Material shape edge with a half-circle of the given radius, centred on
 * center.
 */
package app.quanonex.church.common.ui.material

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class CircleEdgeTreatment(private val radius: Float) : EdgeTreatment() {
    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        val radius = radius
        val left = center - radius
        val right = center + radius

        shapePath.lineTo(left, 0F)
        // The arc starts at 180 degrees (the left point) and sweeps 180 degrees through y =
        // -radius. For example, center 50 and radius 10 span x 40 to 60.
        shapePath.addArc(left, -radius, right, radius, 180F, 180F)
        shapePath.lineTo(right, 0F)
    }
}
