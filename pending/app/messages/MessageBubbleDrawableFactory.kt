/*
 * Builds the background drawable for one message bubble. It takes a shape from
 * BubbleShapes.createBubbleShape, using the companion's corner radius and a tail size of 0. It
 * then fills and strokes that shape with one of two colour sets, chosen first by whether the item
 * is the user's own message and then by whether the message carries a video attachment.
 */
package app.messages

import android.content.Context
import android.graphics.Paint

import com.bumptech.glide.UiHelpers
import com.bumptech.glide.LookupHelpers
import com.velnevio.hmpevents.R

import io.getstream.chat.android.ui.feature.messages.list.e_2

import attachments.AttachmentChecks

import com.google.android.material.shape.MaterialShapeDrawable as ShapedDrawable

import messagelist.MessageListItem

/**
 * Creates drawables for message bubbles.
 */
class MessageBubbleDrawableFactory(
    val style: e_2,
) : BubbleDrawableFactory {

    override fun createBubbleDrawable(context: Context, item: MessageListItem): ShapedDrawable {
        val isMine = item.isMine
        // Tail size 0 passed here makes the tail corner square rather than rounded; LookupHelpers.t(item)
        // decides whether that corner is changed at all.
        val shapeAppearanceModel = BubbleShapes.createBubbleShape(context, cornerRadiusDp, 0F, isMine, LookupHelpers.t(item))
        val drawable =
            ShapedDrawable(shapeAppearanceModel).apply {
                // The check is true when at least one attachment passes AttachmentChecks.isVideo,
                // so a message with no attachments always takes the non-video tint.
                val canvasHasVideo =
                    item.message.attachments.any { attachment ->
                        AttachmentChecks.isVideo(attachment)
                    }

                // Own messages read style.G, H, e and a, and other messages read style.I, J, f and
                // b; both branches otherwise set the same paint style.
                if (item.isMine) {
                    setPaintStyle(Paint.Style.FILL_AND_STROKE)
                    setStrokeColor(style.G)
                    setStrokeWidth(style.H)
                    setTint(
                        if (canvasHasVideo) {
                            style.e
                        } else {
                            // A null style.a falls back to a fixed colour resource, so the tint is
                            // never null; the video tint style.e has no such fallback.
                            style.a ?: context.getColor(R.color.stream_ui_grey_gainsboro)
                        },
                    )
                } else {
                    setPaintStyle(Paint.Style.FILL_AND_STROKE)
                    setStrokeColor(style.I)
                    setStrokeWidth(style.J)
                    setTint(
                        if (canvasHasVideo) {
                            style.f
                        } else {
                            style.b ?: context.getColor(R.color.stream_ui_white)
                        },
                    )
                }
            }

        return drawable
    }

    companion object {
        val strokeWidthDp = UiHelpers.dpToPixels(2)
        /**
         * This value is passed as the radius for every bubble this factory builds.
         */
        val cornerRadiusDp = UiHelpers.dpToPixels(16)
    }
}
