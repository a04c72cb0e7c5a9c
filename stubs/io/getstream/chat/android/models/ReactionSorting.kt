// Stand-in for the Stream Chat Android SDK's reaction sort orders (io.getstream.chat.android.models
// ReactionSorting and its four objects), which Maven Central does not serve. Each is a comparator
// over the reaction groups of a message.
package io.getstream.chat.android.models

import java.util.Date

/** One reaction type of a message: how many, total score, first and last time. */
data class ReactionGroup(
    val type: String,
    val count: Int,
    val sumScore: Int,
    val firstReactionAt: Date,
    val lastReactionAt: Date,
)

interface ReactionSorting : Comparator<ReactionGroup>

object ReactionSortingByFirstReactionAt : ReactionSorting {
    override fun compare(a: ReactionGroup, b: ReactionGroup): Int = a.firstReactionAt.compareTo(b.firstReactionAt)
}

object ReactionSortingByLastReactionAt : ReactionSorting {
    override fun compare(a: ReactionGroup, b: ReactionGroup): Int = a.lastReactionAt.compareTo(b.lastReactionAt)
}

object ReactionSortingBySumScore : ReactionSorting {
    override fun compare(a: ReactionGroup, b: ReactionGroup): Int = a.sumScore.compareTo(b.sumScore)
}

object ReactionSortingByCount : ReactionSorting {
    override fun compare(a: ReactionGroup, b: ReactionGroup): Int = a.count.compareTo(b.count)
}
