package androidx.media3.exoplayer

/**
 * A request value with its kind. Kind 3: the capture (continuous scan) flag that
 * app.di.LeadSettingsViewModel.setCaptureEnabled hands to DispatchFunction kind 1, which stores it
 * as the "velriVikScanMode" preference (read there as flag).
 */
class FlagRequest(@JvmField val flag: Boolean, @JvmField val kind: Int)
