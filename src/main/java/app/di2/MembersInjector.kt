/*
 * Performs field injection for several activities, a fragment, two workers and a service, choosing
 * the target type by the index fixed at construction. Each inject call casts its argument to that
 * type and fills fields with values pulled from the shared AppComponent, through its providers'
 * get calls, its create methods, or objects built on the spot. The index must match the runtime
 * type passed in, or the cast throws ClassCastException; a null argument also fails the cast.
 */
package app.di2

import app.di.ServiceProvider
import app.images.ImageLoaderHelper
import org.greenrobot.eventbus.EventBus
import imaging.DisplayOptions
import app.database.EntityDatabaseHelper
import app.database2.EventDatabaseHelper
import app.dispatch3.VelriVikMapper
import app.adapter.RepositoryAdapter
import app.async.CountryRepository
import app.util3.ProtocolTextHelper
import app.talvevik.LeadTaggedCallback
import hardcoded.ApiServiceFactory
import cache.ImageCache
import app.datarepo.DatabaseRepository
import viewmodel.ViewModelFactory

import android.content.Context

import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.MilaRoSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity
import com.velnevio.mydefaultpname.feed.FeedImageActivity
import com.velnevio.mydefaultpname.gdpr.GdprActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusRepository
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.repository.EventTokenSource
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService

// Fills the fields of the instance passed in; index selects its type.
class MembersInjector(val component : AppComponent, val index : Int) : dagger.android.AndroidInjector<Any> {

    /**
     * Every branch reads from component at call time, so each injection asks the providers again;
     * whether a shared or new object comes back depends on those providers.
     */
    override fun inject(any: Any?) {
        when(index) {
            // Cases 0 to 2 set the same three fields from createInjector, userAgentProvider and
            // apiServiceProvider; case 2 also takes a JanusRepository from retrofitProvider.
            0 -> {
                val activity = any as FeedImageActivity
                activity.injector = component.createInjector()
                activity.imageLoader = component.userAgentProvider.get() as ImageLoaderHelper
                activity.eventBus = component.apiServiceProvider.get() as EventBus
            }
            1 -> {
                val activity2 = any as GdprActivity
                activity2.injector = component.createInjector()
                activity2.imageLoader = component.userAgentProvider.get() as ImageLoaderHelper
                activity2.eventBus = component.apiServiceProvider.get() as EventBus
            }
            2 -> {
                val activity3 = any as JanusLoadActivity
                activity3.injector = component.createInjector()
                activity3.imageLoader = component.userAgentProvider.get() as ImageLoaderHelper
                activity3.eventBus = component.apiServiceProvider.get() as EventBus
                activity3.repository = component.retrofitProvider.get() as JanusRepository
            }
            3 -> {
                val fragment = any as JanusSettingsFragment
                fragment.injector = component.createInjector()
                fragment.imageLoader = component.userAgentProvider.get() as ImageLoaderHelper
                // Among the shown cases, only this fragment receives DisplayOptions.
                fragment.displayOptions = component.intAdapterProvider.get() as DisplayOptions
                fragment.eventBus = component.apiServiceProvider.get() as EventBus
                fragment.jsonProvider = component.retrofitProvider.get() as JanusRepository
                // Both helpers are newly constructed on every injection, each from the Context
                // given by contextProvider plus a fixed integer, so fragments never share them
                // through this path.
                fragment.api = EntityDatabaseHelper(component.contextProvider.get() as Context, 11)
                fragment.imageCache = ImageCache(component.contextProvider.get() as Context, 4)
            }
            // Cases 4 and 7 and the else branch each assign only the object from
            // viewModelFactoryProvider; in the else branch it goes into a field named presenter.
            4 -> {
                (any as LeadListActivity).viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelFactory
            }
            // Both worker cases take a remote source from createApiRepository and a local one from
            // createRepository, calling each create method anew per injection.
            5 -> {
                val worker = any as MilaRoSyncWorker
                worker.leadRemoteSource = component.createApiRepository()
                worker.leadRepository = component.createRepository()
            }
            6 -> {
                val worker2 = any as LeadRatingSyncWorker
                worker2.leadRemoteSource = component.createApiRepository()
                worker2.leadRepository = component.createRepository()
            }
            7 -> {
                (any as LeadSettingsActivity).viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelFactory
            }
            // The service's VelriVikMapper is assembled here: the registry and repositories from
            // component are combined with freshly made helpers through ServiceProvider.create, in
            // the argument order shown.
            8 -> {
                val service = any as RetrieveEventInfoRxWorkService
                val applicationRegistry = component.applicationRegistry
                val localDS = component.createRepository()
                val remoteSource = component.createApiRepository()
                val conferenceLinkResolver = ProtocolTextHelper(4)
                val errorDetailsResolver = ApiServiceFactory(18)
                // databaseProvider is read twice, once for the repository adapter and once for the
                // CountryRepository wrapped by LeadTaggedCallback.
                val databaseHelperProvider = RepositoryAdapter(DatabaseRepository(component.databaseProvider.get() as EventDatabaseHelper))
                val mapper = LeadTaggedCallback(CountryRepository(component.databaseProvider.get() as EventDatabaseHelper))
                val mapper2 = VelriVikMapper(ServiceProvider.create(applicationRegistry, localDS, remoteSource, conferenceLinkResolver, errorDetailsResolver, databaseHelperProvider, mapper))
                service.velriVikMapper = mapper2
                // These fields receive the ChatTokenRepository and EventTokenSource objects
                // themselves, so no instance is created here.
                service.chatTokenRepository = ChatTokenRepository
                service.eventTokenSource = EventTokenSource
            } else -> {
                (any as WebviewActivityWithSearch).presenter = component.viewModelFactoryProvider.get() as ViewModelFactory
            }
        }
    }


}
