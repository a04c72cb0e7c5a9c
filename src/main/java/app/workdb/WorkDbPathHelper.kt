/*
 * Holds the SQLite side-file suffixes and a prefixed WorkManager log tag.
 */
package app.workdb

import androidx.work.Logger

object WorkDbPathHelper {
    @JvmField
    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")

    @JvmField
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")
}
