/*
 * Supplies the work for a view-model load, chosen by kind. Kind 0 reads the saved license from the
 * LeadRepository behind savedLicenseUseCase, and other kinds return a Single built from
 * BackgroundCallable(0).
 */
package app.di

import app.gcm.BackgroundCallable
import app.velrivik.LeadRepository
import app.helper.DispatcherProvider
class UseCaseCallable(private val viewModel: LeadSettingsViewModel, private val kind: Int) : Function0<Any> {
    override operator fun invoke(): Any = when (kind) {
        0 -> {
            DispatcherProvider()
            (viewModel.savedLicenseUseCase.repository as LeadRepository).getSavedLicense()
        }
        else -> {
            DispatcherProvider()
            // scan mode is read when the observable is subscribed
            io.reactivex.rxjava3.core.Single.fromCallable(BackgroundCallable(0))
        }
    }
}
