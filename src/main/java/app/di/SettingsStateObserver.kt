/*
 * Applies Resource updates from the lead settings view model to the activity, with kind choosing
 * the stream. Every kind calls onConferenceChanged on LOADING and onDataReady when SUCCESS or
 * ERROR arrives. Kind 0 sets the license radio pair from the saved license count and records it in
 * savingFlag. Kinds 1 and 2 reload the saved license after an action ends. Other kinds set the
 * scan-mode radio pair and loadingFlag. A selected radio takes navBgColor and an unselected one
 * takes navFgColor, and configInfo is refreshed before each color is read.
 */
package app.di

import android.graphics.Color
import android.widget.Toast
import app.license.LeadSettingsUiState
import app.result.Resource
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result.Status
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity

class SettingsStateObserver(private val activity: LeadSettingsActivity, private val kind: Int) : Function1<Resource<out Any?>, Unit> {
    override fun invoke(p1: Resource<out Any?>) {
        when (kind) {
            0 -> {
                when (p1.status) {
                    Status.LOADING -> activity.onConferenceChanged()
                    Status.SUCCESS -> {
                        activity.onDataReady()
                        val data = p1.data as LeadSettingsUiState?
                        val count = data?.count!!
                        // Any positive count, such as 1, selects the license radio and sets
                        // savingFlag true, which lets SettingsClickListener release it. A count of
                        // 0 or less selects the no-license radio and clears the flag.
                        if (count > 0) {
                            activity.leadGetLicenseLicenseRadio.isChecked = true
                            activity.configInfo = BelraRoApplication.getConfigInfo()
                            activity.leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                            activity.leadGetLicenseNoLicenseRadio.isChecked = false
                            activity.configInfo = BelraRoApplication.getConfigInfo()
                            activity.leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                            activity.savingFlag = true
                        } else {
                            activity.leadGetLicenseNoLicenseRadio.isChecked = true
                            activity.configInfo = BelraRoApplication.getConfigInfo()
                            activity.leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                            activity.leadGetLicenseLicenseRadio.isChecked = false
                            activity.configInfo = BelraRoApplication.getConfigInfo()
                            activity.leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                            activity.savingFlag = false
                        }
                    }
                    // An error is shown as no license held, so the next click can request a
                    // license again.
                    Status.ERROR -> {

                        activity.onDataReady()
                        activity.leadGetLicenseNoLicenseRadio.isChecked = true
                        activity.configInfo = BelraRoApplication.getConfigInfo()
                        activity.leadGetLicenseNoLicenseRadio.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                        activity.leadGetLicenseLicenseRadio.isChecked = false
                        activity.configInfo = BelraRoApplication.getConfigInfo()
                        activity.leadGetLicenseLicenseRadio.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                        activity.savingFlag = false
                    }
                }
            }
            // After either action, success or failure, the saved license is loaded again, so kind
            // 0 redraws the license radios from fresh data.
            1 -> {
                when (p1.status) {
                    Status.LOADING -> activity.onConferenceChanged()
                    Status.SUCCESS -> {
                        activity.onDataReady()
                        activity.viewModel.loadSavedLicense()
                    }
                    Status.ERROR -> {
                        // A null error message gives an empty toast.
                        Toast.makeText(activity, p1.error?.message, Toast.LENGTH_SHORT).show()
                        activity.onDataReady()
                        activity.viewModel.loadSavedLicense()
                    }
                }
            }
            2 -> {
                when (p1.status) {
                    Status.LOADING -> activity.onConferenceChanged()
                    Status.SUCCESS -> {
                        activity.onDataReady()
                        activity.viewModel.loadSavedLicense()
                    }
                    Status.ERROR -> {
                        Toast.makeText(activity, p1.error?.message, Toast.LENGTH_SHORT).show()
                        activity.onDataReady()
                        activity.viewModel.loadSavedLicense()
                    }
                }
            }
            else -> {
                when (p1.status) {
                    Status.LOADING -> activity.onConferenceChanged()
                    Status.SUCCESS -> {
                        activity.onDataReady()
                        // A null value leaves both scan-mode radios and loadingFlag as they were.
                        // Only a definite true or false redraws them.
                        val continuous = p1.data as Boolean?
                        if (continuous != null) {
                            // True selects continuous scan and sets loadingFlag, which lets
                            // SettingsClickListener kind 1 turn it off. False selects
                            // scan-to-profile.
                            if (continuous) {
                                activity.leadScanModeContinuousScanRadio.isChecked = true
                                activity.configInfo = BelraRoApplication.getConfigInfo()
                                activity.leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                                activity.leadScanModeScanToProfileRadio.isChecked = false
                                activity.configInfo = BelraRoApplication.getConfigInfo()
                                activity.leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                                activity.loadingFlag = true
                            } else {
                                activity.leadScanModeScanToProfileRadio.isChecked = true
                                activity.configInfo = BelraRoApplication.getConfigInfo()
                                activity.leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                                activity.leadScanModeContinuousScanRadio.isChecked = false
                                activity.configInfo = BelraRoApplication.getConfigInfo()
                                activity.leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                                activity.loadingFlag = false
                            }
                        }
                    }
                    // An error shows the same state as false: scan-to-profile is selected and
                    // loadingFlag is cleared.
                    Status.ERROR -> {
                        activity.onDataReady()
                        activity.leadScanModeScanToProfileRadio.isChecked = true
                        activity.configInfo = BelraRoApplication.getConfigInfo()
                        activity.leadScanModeScanToProfileRadio.setTextColor(Color.parseColor(activity.configInfo.navBgColor))
                        activity.leadScanModeContinuousScanRadio.isChecked = false
                        activity.configInfo = BelraRoApplication.getConfigInfo()
                        activity.leadScanModeContinuousScanRadio.setTextColor(Color.parseColor(activity.configInfo.navFgColor))
                        activity.loadingFlag = false
                    }
                }
            }
        }
    }
}
