package app.messages

import android.content.Context

import com.bumptech.glide.c_2
import com.velnevio.hmpevents.R

import rx.exceptions.a_2

import shape.CornerShape
import shape.EdgeShape
import shape.FixedCornerSize
import shape.ShapeModel
import shape.ShapedDrawable

import shapebuilder.ShapeModelBuilder

object BubbleShapes {
    val largeRadiusDp = c_2.h(16)
    val mediumRadiusDp = c_2.h(14)
    val thinStrokeDp = c_2.h(1)

    /**
     * All four corners get the radius first, so the tail step below overrides exactly one bottom
     * corner; with isTail false the shape is uniformly rounded.
     */
    fun createBubbleShape(context: Context, radius: Float, tailSize: Float, isMine: Boolean, isTail: Boolean): ShapeModel {
        return ShapeModelBuilder()
            .apply {
                setAllCornerSizes(radius)
                if (isTail) {
                    // The tail sits on the bottom corner facing the sender's side, mirrored for RTL layouts
                    val isRtl = a_2.v(context)
                    // The four branches cover every combination, so exactly one bottom corner is
                    // changed: own messages take the right in LTR and the left in RTL, others the
                    // opposite.
                    if (!isRtl && isMine) {
                        setBottomRightCornerSize(tailSize)
                    } else if (!isRtl && !isMine) {
                        setBottomLeftCornerSize(tailSize)
                    } else if (isRtl && isMine) {
                        setBottomLeftCornerSize(tailSize)
                    } else if (isRtl && !isMine) {
                        setBottomRightCornerSize(tailSize)
                    }
                }
            }.build()
    }

    /**
     * Fallback bubble with all four corners rounded to the large radius, plain edges, a thin grey
     * outline and a white fill; it does not depend on the sender or the layout direction.
     */
    fun createDefaultBubbleDrawable(context: Context): ShapedDrawable {
        val drawable =
            ShapedDrawable(
                ShapeModel(0).apply {
                    // Corner treatments and corner sizes are set separately; both are needed for
                    // every corner to take the large radius.
                    topLeftCorner = CornerShape()
                    topRightCorner = CornerShape()
                    bottomRightCorner = CornerShape()
                    bottomLeftCorner = CornerShape()

                    topLeftCornerSize = FixedCornerSize(largeRadiusDp)
                    topRightCornerSize = FixedCornerSize(largeRadiusDp)
                    bottomRightCornerSize = FixedCornerSize(largeRadiusDp)
                    bottomLeftCornerSize = FixedCornerSize(largeRadiusDp)

                    topEdge = EdgeShape(0)
                    rightEdge = EdgeShape(0)
                    bottomEdge = EdgeShape(0)
                    leftEdge = EdgeShape(0)
                },
            ).apply {
                // The stroke width is in the units produced by c_2.h, matching the radius values
                // above.
                setStroke(thinStrokeDp, context.getColor(R.color.stream_ui_grey_whisper))
                setTint(context.getColor(R.color.stream_ui_white))
            }

        return drawable
    }
}
