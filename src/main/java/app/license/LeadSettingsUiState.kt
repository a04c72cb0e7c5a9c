package app.license

/**
 * The lead-retrieval licence state the lead settings screen shows (SettingsStateObserver kind 0):
 * [count] is the number of licences stored for the account and event; above zero, this device
 * holds a licence.
 */
data class LeadSettingsUiState(val count: Int)
