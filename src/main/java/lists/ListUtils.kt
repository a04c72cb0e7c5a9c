package lists

/** List helpers of the search screens. */
object ListUtils {

    /** A modifiable copy of [items] (empty for null), for the in-memory filters. */
    @JvmStatic
    fun toArrayList(items: List<*>?): ArrayList<Any?> = if (items == null) ArrayList() else ArrayList(items)
}
