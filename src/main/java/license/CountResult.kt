package license

/**
 * The lead licence the device holds for an event: count is the licence id, 0 when none is held.
 */
class CountResult(@JvmField val count: Int)
