/*
 * Wraps one SpecInfo in a field that Java code reads directly.
 */
package app.workdb

import app.shared.SpecInfo

class IdHolder(@JvmField val id: SpecInfo)
