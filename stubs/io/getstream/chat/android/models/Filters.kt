// Stand-in for the Stream Chat Android SDK's query filters (io.getstream.chat.android.models
// Filters and FilterObject), which Maven Central does not serve. The local ChatClient evaluates a
// filter against the fields of each stored channel or user.
package io.getstream.chat.android.models

sealed class FilterObject {
    /** Whether an object with these field values passes the filter. */
    abstract fun matches(fields: Map<String, Any?>): Boolean
}

class AndFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(fields: Map<String, Any?>) = filterObjects.all { it.matches(fields) }
}

class OrFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(fields: Map<String, Any?>) = filterObjects.any { it.matches(fields) }
}

class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(fields: Map<String, Any?>) = sameValue(fields[fieldName], value)
}

class NotEqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(fields: Map<String, Any?>) = !sameValue(fields[fieldName], value)
}

/** A list field passes when it shares one element with [values]; a single value when it is one of them. */
class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(fields: Map<String, Any?>): Boolean = when (val field = fields[fieldName]) {
        is Collection<*> -> field.any { f -> values.any { sameValue(f, it) } }
        else -> values.any { sameValue(field, it) }
    }
}

object NeutralFilterObject : FilterObject() {
    override fun matches(fields: Map<String, Any?>) = true
}

private fun sameValue(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

object Filters {
    @JvmStatic
    fun neutral(): FilterObject = NeutralFilterObject

    @JvmStatic
    fun and(vararg filters: FilterObject): FilterObject = AndFilterObject(filters.toSet())

    @JvmStatic
    fun or(vararg filters: FilterObject): FilterObject = OrFilterObject(filters.toSet())

    @JvmStatic
    fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)

    @JvmStatic
    fun ne(fieldName: String, value: Any): FilterObject = NotEqualsFilterObject(fieldName, value)

    @JvmStatic
    fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
}
