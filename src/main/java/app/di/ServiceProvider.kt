/*
 * Builds one of two lead objects on each get call, chosen by kind: kind 0 makes a
 * LeadSettingsViewModel and any other kind makes an app.velrivik.LeadRepository through create.
 * The owner and the four providers are cast to specific provider types and their get results cast
 * again, so a provider of the wrong kind throws ClassCastException. Nothing is cached, so each
 * call constructs a new object.
 */
package app.di

import app.adapter.RepositoryAdapter
import app.dispatch2.DependencyFactory
import app.dispatch2.LeadRepository
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LeadRepositoryHolder
import app.dispatch3.LicenseFetchUseCase
import app.dispatch3.ProviderFactory
import app.factory.FactoryProvider
import app.talvevik.LeadTaggedCallback
import app.util3.ProtocolTextHelper
import lead.remote.LeadRemoteSource
import hardcoded.ApiServiceFactory
import app.helper.DispatcherProvider
import app.inject.DependencyProvider

class ServiceProvider(
    @JvmField val owner: Any,
    @JvmField val firstProvider: DependencyProvider,
    @JvmField val secondProvider: DependencyProvider,
    @JvmField val thirdProvider: DependencyProvider,
    @JvmField val fourthProvider: DependencyProvider,
    @JvmField val kind: Int
) : DependencyProvider {

    /**
     * Kind 0 treats owner as a provider like the other four; arguments reach the constructor by
     * position and two pairs share a type, so swapped providers of the same type pass every cast.
     * Other kinds also build a new ProtocolTextHelper and ApiServiceFactory on every call.
     */
    override fun get(): Any = when (kind) {
        0 -> run {
            val activity = (owner as ProviderFactory).get() as LeadDataRepositoryHolder
            val migrationUseCase = (firstProvider as ProviderFactory).get() as LicenseFetchUseCase
            val listener = (secondProvider as ProviderFactory).get() as LeadDataRepositoryHolder
            val factory = (thirdProvider as ProviderFactory).get() as LeadRepositoryHolder
            val remoteDataSource = (fourthProvider as ProviderFactory).get() as LicenseFetchUseCase
            LeadSettingsViewModel(activity, migrationUseCase, listener, factory, remoteDataSource)
        }
        else -> create(
            owner as DispatcherProvider,
            (firstProvider as DependencyFactory).get() as LeadRepository,
            (secondProvider as DependencyFactory).get() as LeadRemoteSource,
            ProtocolTextHelper(4),
            ApiServiceFactory(18),
            (thirdProvider as FactoryProvider).get() as RepositoryAdapter,
            (fourthProvider as FactoryProvider).get() as LeadTaggedCallback
        )
    }

    companion object {
        /**
         * Java can call this as ServiceProvider.create; the result type is written out in full
         * because the imported LeadRepository from app.dispatch2 is a different class, used here
         * only as an argument.
         */
        @JvmStatic
        fun create(
            dispatcherProvider: DispatcherProvider?,
            localDataSource: LeadRepository,
            remoteDataSource: LeadRemoteSource,
            sharedPreferenceDataSource: ProtocolTextHelper,
            hardCodedDataSource: ApiServiceFactory,
            appUsersRepository: RepositoryAdapter,
            locationRepository: LeadTaggedCallback
        ): app.velrivik.LeadRepository = app.velrivik.LeadRepository(localDataSource, remoteDataSource, sharedPreferenceDataSource, hardCodedDataSource, appUsersRepository, locationRepository)
    }
}
