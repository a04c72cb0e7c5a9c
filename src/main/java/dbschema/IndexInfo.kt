package dbschema

/** An index of a table as `PRAGMA index_xinfo` reads it: its columns in index order with their ASC/DESC orders. */
data class IndexInfo(val name: String, val unique: Boolean, val columns: List<String>, val orders: List<String>)
