/*
 * Builds one dependency per call to get. The flag fixed at construction picks the object to
 * create, and the wrapped provider supplies its single input (a database helper, ApiService,
 * Context or Retrofit), cast to the type that branch expects.
 */
package app.dispatch2

import android.content.Context
import app.async.CountryRepository
import app.common.TaggedInstance
import app.database2.EventDatabaseHelper
import app.helper.SourceModule
import app.inject.DependencyProvider
import app.dispatch.DispatchHandler as ApiRemoteSource
import app.datarepo.DatabaseRepository
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import lead.remote.LeadRemoteSource
import retrofit2.Retrofit

class DependencyFactory(val provider: DependencyProvider, val flag: Int) : DependencyProvider {

    /**
     * Ignores the module and fixes flag 6, so this factory turns the provider's Retrofit into an
     * ApiService.
     */
    constructor(module: SourceModule, provider: DependencyProvider) : this(provider, 6)

    override fun get(): Any? {
        return when (flag) {
            0 -> LeadRepository(provider.get() as EventDatabaseHelper)
            1 -> LeadRemoteSource(provider.get() as ApiService)
            2 -> {
                // The cast throws ClassCastException if the provider does not yield a helper, but
                // the helper itself is not passed on.
                provider.get() as EventDatabaseHelper
                TaggedInstance(12)
            }
            3 -> CountryRepository(provider.get() as EventDatabaseHelper)
            4 -> EventDatabaseHelper.getHelper(provider.get() as Context)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            5 -> ApiRemoteSource(provider.get() as ApiService)
            6 -> (provider.get() as Retrofit).create(ApiService::class.java)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            else -> DatabaseRepository(provider.get() as EventDatabaseHelper)
        }
    }
}
