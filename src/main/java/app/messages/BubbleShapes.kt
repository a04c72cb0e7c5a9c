/*
 * Builds Material shape models and drawables for chat bubbles. createBubbleShape gives every
 * corner one radius and can then set the bottom corner on the sender's side to a separate tail
 * size, taking the layout direction into account. createDefaultBubbleDrawable builds a fixed
 * bubble instead: rounded corners of largeRadiusDp on every side, plain edges, a thin grey stroke
 * and a white tint.
 */
package app.messages

import android.content.Context

import com.bumptech.glide.UiHelpers
import com.velnevio.hmpevents.R

import rx.exceptions.BitmapCompressor

import com.google.android.material.shape.RoundedCornerTreatment as CornerShape
import com.google.android.material.shape.EdgeTreatment as EdgeShape
import com.google.android.material.shape.AbsoluteCornerSize as FixedCornerSize
import com.google.android.material.shape.ShapeAppearanceModel as ShapeModel
import com.google.android.material.shape.MaterialShapeDrawable as ShapedDrawable

import com.google.android.material.shape.ShapeAppearanceModel.Builder as ShapeModelBuilder

object BubbleShapes {
    val largeRadiusDp = UiHelpers.dpToPixels(16)
    val mediumRadiusDp = UiHelpers.dpToPixels(14)
    val thinStrokeDp = UiHelpers.dpToPixels(1)

    /**
     * With isTail false all four corners keep radius; tailSize is used only when isTail is true.
     */
    fun createBubbleShape(context: Context, radius: Float, tailSize: Float, isMine: Boolean, isTail: Boolean): ShapeModel {
        return ShapeModelBuilder()
            .apply {
                setAllCornerSizes(radius)
                if (isTail) {
                    // The tail sits on the bottom corner facing the sender's side, mirrored for RTL layouts
                    val isRtl = BitmapCompressor.isRtl(context)
                    // The four branches cover every combination: in left-to-right layouts own
                    // messages change the bottom-right corner, and in right-to-left layouts own
                    // messages change the bottom-left.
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

    fun createDefaultBubbleDrawable(context: Context): ShapedDrawable {
        val drawable =
            ShapedDrawable(
                ShapeModelBuilder().apply {
                    // Each corner is given an explicit rounded treatment, so the sizes below
                    // produce arcs rather than cuts.
                    setTopLeftCorner(CornerShape())
                    setTopRightCorner(CornerShape())
                    setBottomRightCorner(CornerShape())
                    setBottomLeftCorner(CornerShape())

                    // AbsoluteCornerSize keeps the radius fixed in pixels whatever the bounds of
                    // the drawable.
                    setTopLeftCornerSize(FixedCornerSize(largeRadiusDp))
                    setTopRightCornerSize(FixedCornerSize(largeRadiusDp))
                    setBottomRightCornerSize(FixedCornerSize(largeRadiusDp))
                    setBottomLeftCornerSize(FixedCornerSize(largeRadiusDp))

                    // Plain edge treatments give straight sides with no tail or notch on any edge.
                    setTopEdge(EdgeShape())
                    setRightEdge(EdgeShape())
                    setBottomEdge(EdgeShape())
                    setLeftEdge(EdgeShape())
                }.build(),
            ).apply {
                // The stroke width is in the units produced by UiHelpers.dpToPixels, matching the radius values
                // above.
                setStroke(thinStrokeDp, context.getColor(R.color.stream_ui_grey_whisper))
                // The tint colours the fill, while the whisper-grey colour applies only to the
                // stroke.
                setTint(context.getColor(R.color.stream_ui_white))
            }

        return drawable
    }
}
