/*
 * Gives a GridLayoutManager a span size for each tag item, scaled by its label length.
 */
package app.milaro

import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import kotlin.math.roundToInt
import dravirio.TagAdapter

class TagWidthAdapter(
    val data: TagAdapter,
    val kind: Int,
) : GridLayoutManager.SpanSizeLookup() {
    // Estimates an item's width from the tag label's length; kind 0 uses a slightly narrower scale.
    override fun getSpanSize(position: Int): Int {
        // Items that are not tags take 100 spans.
        val tag = (data.items[position] as? Tag) ?: return 100
        val length = tag.label.length

        // Branch order matters, so 26–30 characters hit the 2.6 rule first and 28 gives 73. A
        // 6-character label gives 22 for kind 0 and 23 otherwise.
        return when {
            length > 30 -> 90
            length < 2 -> 16
            length > 25 -> (length * 2.6).roundToInt()
            length < 5 -> (length * 5.5).roundToInt()
            length < 8 -> (length * (if (kind == 0) 3.6 else 3.8)).roundToInt()
            length < 13 -> (length * 3.2).roundToInt()
            else -> (length * (if (kind == 0) 2.8 else 2.9)).roundToInt()
        }
    }
}
