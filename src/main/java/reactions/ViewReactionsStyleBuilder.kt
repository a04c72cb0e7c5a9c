/*
 * Collects style values for the reactions view, with colour defaults read when the builder is
 * created, and lets callers overwrite the mutable fields before building. readReactionSorting sets
 * the sorting from the TypedArray, and build() combines the current fields with dimension
 * resources to produce an immutable ViewReactionsViewStyle. Only the values assigned before
 * build() is called are used in that result.
 */
package reactions

import android.content.Context
import android.content.res.TypedArray

import com.velnevio.hmpevents.R

import io.getstream.chat.android.models.ReactionSorting
import io.getstream.chat.android.models.ReactionSortingByCount
import io.getstream.chat.android.models.ReactionSortingByFirstReactionAt
import io.getstream.chat.android.models.ReactionSortingByLastReactionAt
import io.getstream.chat.android.models.ReactionSortingBySumScore
import io.getstream.chat.android.ui.common.state.messages.list.MessageOptionsUserReactionAlignment

import rx.exceptions.BitmapCompressor

internal class ViewReactionsStyleBuilder(
    private val context: Context,
    private val array: TypedArray,
) {
    /**
     * Colours are resolved through the context once, at construction, not when build() is called.
     */
    var bubbleColorTheirs: Int =
        context.getColor(R.color.stream_ui_grey_gainsboro)
    var bubbleColorMine: Int =
        context.getColor(R.color.stream_ui_grey_whisper)

    var bubbleBorderColorMine: Int =
        context.getColor(R.color.stream_ui_grey_whisper)
    /**
     * Both of these stay null unless a caller sets them, and build() passes that null through to
     * the style unchanged.
     */
    var bubbleBorderColorTheirs: Int? = null
    var bubbleBorderWidthMine: Float = ViewReactionsViewStyle.defaultBorderWidthMine
    var bubbleBorderWidthTheirs: Float? = null

    /**
     * Stored as the alignment's Int value rather than the alignment itself, with BY_USER as the
     * default.
     */
    var messageOptionsUserReactionOrientation: Int = MessageOptionsUserReactionAlignment.BY_USER.value
    var reactionSorting: ReactionSorting = ReactionSortingByFirstReactionAt

    /**
     * Each call reads every dimension from the context again and snapshots the current fields, so
     * later changes to the builder do not affect a style it has already returned.
     */
    fun build() = ViewReactionsViewStyle(
        bubbleBorderColorMine = bubbleBorderColorMine,
        bubbleBorderColorTheirs = bubbleBorderColorTheirs,
        bubbleColorMine = bubbleColorMine,
        bubbleColorTheirs = bubbleColorTheirs,
        bubbleBorderWidthMine = bubbleBorderWidthMine,
        bubbleBorderWidthTheirs = bubbleBorderWidthTheirs,
        totalHeight = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_total_height),
        horizontalPadding = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_horizontal_padding),
        itemSize = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_item_size),
        bubbleHeight = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_bubble_height),
        bubbleRadius = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_bubble_radius),
        largeTailBubbleCy = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_large_tail_bubble_cy),
        largeTailBubbleRadius = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_large_tail_bubble_radius),
        largeTailBubbleOffset = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_large_tail_bubble_offset),
        smallTailBubbleCy = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_small_tail_bubble_cy),
        smallTailBubbleRadius = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_small_tail_bubble_radius),
        smallTailBubbleOffset = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_small_tail_bubble_offset),
        verticalPadding = BitmapCompressor.getDimenPixelSize(context, R.dimen.stream_ui_view_reactions_vertical_padding),
        messageOptionsUserReactionOrientation = messageOptionsUserReactionOrientation,
        reactionSorting = reactionSorting
    )

    /**
     * index is the attribute position within array. A missing attribute reads as 0 and gives
     * first-reaction sorting; for example, 2 selects sum-score sorting and 7 falls back to
     * first-reaction sorting.
     */
    fun readReactionSorting(index: Int) {
        val projection = array.getInt(index, 0)
        reactionSorting = when (projection) {
            0 -> ReactionSortingByFirstReactionAt
            1 -> ReactionSortingByLastReactionAt
            2 -> ReactionSortingBySumScore
            3 -> ReactionSortingByCount
            else -> ReactionSortingByFirstReactionAt
        }
    }
}
