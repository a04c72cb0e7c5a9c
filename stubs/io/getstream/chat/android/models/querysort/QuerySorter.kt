// Stand-in for the Stream Chat Android SDK's query sort (io.getstream.chat.android.models.querysort
// QuerySorter and QuerySortByField), which Maven Central does not serve. The local ChatClient sorts
// query results with [comparator], reading each named field through a field reader.
package io.getstream.chat.android.models.querysort

interface QuerySorter<T : Any> {
    /** Orders objects whose field values [fields] gives. */
    fun comparator(fields: (T) -> Map<String, Any?>): Comparator<T>
}

class QuerySortByField<T : Any> private constructor(
    val sortSpecifications: List<Pair<String, Boolean>>,
) : QuerySorter<T> {

    fun asc(fieldName: String): QuerySortByField<T> = QuerySortByField(sortSpecifications + (fieldName to true))

    fun desc(fieldName: String): QuerySortByField<T> = QuerySortByField(sortSpecifications + (fieldName to false))

    override fun comparator(fields: (T) -> Map<String, Any?>): Comparator<T> = Comparator { a, b ->
        val fa = fields(a)
        val fb = fields(b)
        for ((name, ascending) in sortSpecifications) {
            val c = compareValues(fa[name], fb[name])
            if (c != 0) return@Comparator if (ascending) c else -c
        }
        0
    }

    @Suppress("UNCHECKED_CAST")
    private fun compareValues(a: Any?, b: Any?): Int = when {
        a == null && b == null -> 0
        a == null -> -1
        b == null -> 1
        a is Comparable<*> && a.javaClass == b.javaClass -> (a as Comparable<Any>).compareTo(b)
        else -> a.toString().compareTo(b.toString())
    }

    companion object {
        @JvmStatic
        fun <T : Any> ascByName(fieldName: String): QuerySortByField<T> = QuerySortByField<T>(emptyList()).asc(fieldName)

        @JvmStatic
        fun <T : Any> descByName(fieldName: String): QuerySortByField<T> = QuerySortByField<T>(emptyList()).desc(fieldName)
    }
}
