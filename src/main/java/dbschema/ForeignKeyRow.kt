package dbschema

/**
 * One row of `PRAGMA foreign_key_list`: the key's [id], the column's position [sequence] within it,
 * and the column names it maps [from] and [to]. Rows sort by id, then by position.
 */
data class ForeignKeyRow(val id: Int, val sequence: Int, val from: String, val to: String) : Comparable<ForeignKeyRow> {
    override fun compareTo(other: ForeignKeyRow): Int {
        val byId = id - other.id
        return if (byId == 0) sequence - other.sequence else byId
    }
}
