package app.di

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity

/*
 * The lead settings screen's two state flags under the names its observers and click listeners
 * use: loadingFlag is the capture (scan mode) state the scan-mode observer sets, savingFlag whether
 * a license is held (the license observer sets it). LeadSettingsActivity keeps them as
 * scanModeChanged / licenseChanged.
 */
var LeadSettingsActivity.loadingFlag: Boolean?
    get() = scanModeChanged
    set(value) {
        scanModeChanged = value == true
    }

var LeadSettingsActivity.savingFlag: Boolean?
    get() = licenseChanged
    set(value) {
        licenseChanged = value == true
    }
