package events

/** Progress of a data update; code -100 means the update finished (SettingsActivity closes its dialog). */
class UpdateStatusEvent(@JvmField val code: Int)
