/*
 * Pairs a preference key with an optional Long value.
 */
package app.shared

data class PreferenceEntry(
    val key: String,
    val value: Long?,
) {
    override fun toString(): String = "Preference(key=" + key + ", value=" + value + ")"
}
