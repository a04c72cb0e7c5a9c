/*
 * A function object whose invoke() chooses what to build by kind. Kind 0 gives a Single that calls
 * the loader's q with fixed request parameters. Kind 3 gives a Janus repository bound to the
 * download worker's application context. Every other kind, 1 and 2 included, builds the lead list
 * pipeline from a LeadListViewModel source.
 */
package app.factory

import android.provider.Settings



import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.janus.JanusLabelStore as JanusClient
import com.velnevio.mydefaultpname.janus.JanusRepository as JanusDownloadManager
import com.velnevio.mydefaultpname.janus.JanusDownloadWorker
import com.velnevio.mydefaultpname.janus.JanusContext as JanusStorage
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria as RequestParams

import app.home.listeners.HomeScreenGridDaoHolder as RequestLoader




import app.leadlist.LeadListViewModel
import lead.remote.LeadRemoteSource as LeadRemoteDataSourceImpl
import app.velrivik.LeadRepository
import leads.LeadResultStep
import leads.LeadSaveStep
import leads.LeadSyncStep
import app.dispatch3.LeadEntityMapper as LeadResponseStep
import java.util.concurrent.Callable as LoaderCallable


/** Deferred factory whose result is selected by [kind] and built from [source]. */
class ProviderInvoker(val source: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val applicationContext = BelraRoApplication.instance.applicationContext
            val loader = RequestLoader(applicationContext)
            val requestParams = RequestParams()
            requestParams.put("appEventID", "7380")
            requestParams.put("gridType", "Brickwall")
            // Wrapping q in a Callable means Single.fromCallable runs the query only on
            // subscription, once for each subscriber, and not when invoke() returns.
            val callable = LoaderCallable { loader.q(requestParams) }
            io.reactivex.rxjava3.core.Single.fromCallable(callable)
        }
        3 -> {
            // Only valid when source is a JanusDownloadWorker; both collaborators share its
            // application context.
            val worker = source as JanusDownloadWorker
            JanusDownloadManager(JanusStorage(worker.applicationContext), JanusClient(worker.applicationContext))
        }
        else -> {
            // Requires source to be a LeadListViewModel whose use case holds a LeadRepository;
            // otherwise the cast throws.
            val repository = (source as LeadListViewModel).getLeadListUseCase.repository as LeadRepository
            val eventId = BelraRoApplication.getAppInfo().eventID
            val clientId = BelraRoApplication.getAppInfo().clientID
            val deviceGuid = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
            val accountId = BelraRoApplication.getLeadPreferences().leadJsonObject.velriVik.exhibitorID
            val userId = BelraRoApplication.getLeadPreferences().leadJsonObject.velriVik.staffID
            val schedulers = app.requests.RequestPreconditions.check()
            val remoteDataSource = repository.remoteDataSource
            // getLeadList is called here, while invoke() runs, and its result goes through
            // schedulers.b. The !! on eventId, clientId and deviceGuid throws NullPointerException
            // right away if any is null.
            val leadList = schedulers.b(
                (remoteDataSource as LeadRemoteDataSourceImpl).api.getLeadList(eventId!!, clientId!!, accountId, userId, deviceGuid!!)
            )
            // The steps run in order: map the response, save it, sync it, then build the result,
            // each chained on the one before; the stored leads go out as the list screen's data.
            val mapped = leadList.map(LeadResponseStep(eventId, clientId))
            val saved = mapped.flatMap(LeadSaveStep(repository, eventId, clientId, 0))
            // onErrorResumeNext passes a successful save through unchanged. If the save fails, the
            // sync step receives the error and supplies the replacement stream.
            val synced = saved.onErrorResumeNext(LeadSyncStep(repository, eventId, clientId, 0))
            // The mapper's apply result is cast to Single, so any other return type throws
            // ClassCastException.
            synced.flatMap(LeadResultStep(repository, 1)).flatMap { leads -> app.velrivik.VelriVikMapper(source, 1).apply(leads) as io.reactivex.rxjava3.core.Single<*> }
        }
    }
}
