package events

/** Progress of a download; code -100 means the download finished (SettingsActivity closes its dialog). */
class DownloadStatusEvent(@JvmField val code: Int)
