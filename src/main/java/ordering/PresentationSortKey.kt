package ordering

import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * A sort key of a presentation, for compareBy: kind 11 the start (startUNIX, in seconds), kind 12
 * the title order (PresentationTitleSorting, else the title). Rows without the value sort first.
 */
class PresentationSortKey(val kind: Int) : (PresentationData) -> Comparable<*>? {
    override fun invoke(presentation: PresentationData): Comparable<*>? = when (kind) {
        11 -> presentation.startUNIX?.trim()?.toLongOrNull()
        else -> (presentation.titleSorting ?: presentation.title)?.lowercase()
    }
}
