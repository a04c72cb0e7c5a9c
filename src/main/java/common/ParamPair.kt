package common

/**
 * Two request values handed through a DispatchFunction as one argument (kind 2: first = the
 * device GUID, second = the device name of a license relinquish).
 */
typealias ParamPair = Pair<Any?, Any?>
