/*
 * Immutable holder for the reactions view's colours, border widths, pixel dimensions, orientation
 * value and sorting. Being a data class, it gets equals, hashCode and copy over all of these
 * fields, and its companion supplies the default border width for mine.
 */
package reactions

import io.getstream.chat.android.models.ReactionSorting

import chat.ui.util.ChatMarker

internal data class ViewReactionsViewStyle(
    val bubbleBorderColorMine: Int,
    val bubbleBorderColorTheirs: Int?,
    val bubbleColorMine: Int,
    val bubbleColorTheirs: Int,
    val bubbleBorderWidthMine: Float,
    val bubbleBorderWidthTheirs: Float?,
    val totalHeight: Int,
    val horizontalPadding: Int,
    val itemSize: Int,
    val bubbleHeight: Int,
    val bubbleRadius: Int,
    val largeTailBubbleCy: Int,
    val largeTailBubbleRadius: Int,
    val largeTailBubbleOffset: Int,
    val smallTailBubbleCy: Int,
    val smallTailBubbleRadius: Int,
    val smallTailBubbleOffset: Int,
    val verticalPadding: Int,
    val messageOptionsUserReactionOrientation: Int,
    val reactionSorting: ReactionSorting,
) : ChatMarker {
    companion object {
        /**
         * Evaluated lazily on first access and always 0f; the builder uses it as its initial value
         * for bubbleBorderWidthMine.
         */
        val defaultBorderWidthMine by lazy { 0f }
    }
}
