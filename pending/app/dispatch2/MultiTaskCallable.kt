package app.dispatch2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenter2
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.j256.ormlite.dao.Dao
import java.util.ArrayDeque
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import app.async.CountryRepository
import app.database2.EventDatabaseHelper
import app.home.listeners.HomeScreenGridDaoHolder
import app.messages2.MessageSyncTask
import app.solbedor.MultipartUploader
import app.messaging.ServiceStarter
import app.messaging.WakeLockHolder
import app.storage.ConfigWriteTask
import app.storage.JsonPayload

// Runs one of several small database, upload or service tasks, selected by taskId.
class MultiTaskCallable(
    val taskId: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Callable<Any?> {
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun call(): Any? {
        // Every branch casts firstArg and secondArg unchecked, so a wrong pairing for a taskId
        // fails with ClassCastException here, not at construction.
        when (taskId) {
            0 -> {
                val leads = firstArg as List<LeadEntity>
                val dao = secondArg as Dao<LeadEntity, *>
                for (lead in leads) {
                    // createOrUpdate inserts a lead whose id is absent and overwrites one that
                    // exists; an empty list writes nothing.
                    dao.createOrUpdate(lead)
                }
                return Unit
            }
            1 -> {
                val repository = firstArg as LeadRepository
                val accountId = secondArg as String
                val dao = repository.database.daoFor(LeadEntity::class.java)
                val builder = dao.queryBuilder()
                builder.where().eq("accountID", accountId)
                // Only the first row matching the account is returned; no match throws instead of
                // yielding null, so an Observable built on this errors.
                return dao.queryForFirst(builder.prepare())
                    ?: throw Exception("unable to retrieve lead details from DB")
            }
            2 -> {
                val url = "https://leads.example/app/velriVik/profilePush2021-01.asp"
                val headers = firstArg as HashMap<String, String?>
                // The upload sends whatever array the ref holds when this runs, not when the task
                // was created.
                val body = (secondArg as Ref.ObjectRef<ByteArray>).element
                return MultipartUploader.uploadFile(url, headers, body, 0)
            }
            3 -> {
                val presentationDao = firstArg as PresentationDao
                for (presentation in secondArg as PresentationList) {
                    presentationDao.dataDao.update(presentation.presentationData)
                }
                return null
            }
            4 -> {
                // A null list is accepted and skips the writes; the presenter is still cast, so it
                // must be supplied.
                val posterData = firstArg as Iterable<PosterPresenterScheduleData>?
                val presenter = secondArg as PosterPresenter2
                if (posterData != null) {
                    for (data in posterData) {
                        presenter.scheduleDao.createOrUpdate(data)
                    }
                }
                return null
            }
            5 -> {
                return (firstArg as HomeScreenGridDaoHolder)
                    .setupHomeScreenGrid(secondArg as PresentationSearchCriteria) as HomeScreenGrid
            }
            6 -> {
                val repository = firstArg as CountryRepository
                val name = secondArg as String
                val dao = (repository.database as EventDatabaseHelper).daoFor(Country::class.java)
                val builder = dao.queryBuilder()
                builder.where().eq("countryName", name)
                // An unknown country name gives an empty list, not an error.
                val country = dao.queryForFirst(builder.prepare()) as Country?
                val stateList = ArrayList<String>()
                if (country != null) {
                    val states = country.getStates()
                    if (states != null && !states.isEmpty()) {
                        for (state in country.getStates()) {
                            stateList.add(state.stateName)
                        }
                    }
                }
                return stateList
            }
            7 -> {
                val task = firstArg as MessageSyncTask
                val dao = secondArg as Ref.ObjectRef<Dao<MessageData, Any>>
                // messages must be non-null or this throws NullPointerException; messageIds
                // decides, message by message, whether it is kept or deleted.
                for (message in task.messages!!) {
                    message.appClientID = task.conference.clientId
                    message.appEventID = task.conference.eventId
                    // Only messages listed in messageIds are kept; every other one in the batch is
                    // deleted.
                    if (task.messageIds.contains(message.id)) {
                        // viewed and bookmarked are local state, so they are copied from the
                        // stored row before the incoming message overwrites it.
                        val existing = dao.element.queryForSameId(message)
                        if (existing != null) {
                            message.viewed = existing.viewed
                            message.bookmarked = existing.bookmarked
                        }
                        dao.element.createOrUpdate(message)
                    } else {
                        dao.element.delete(message)
                    }
                }
                return null
            }
            8 -> {
                val task = firstArg as ConfigWriteTask
                val payload = secondArg as JsonPayload
                // Holding the lock stops two writers from interleaving output to the same file.
                synchronized(task.lock) {
                    // MODE_PRIVATE truncates the file, so each write replaces the whole config
                    // rather than appending.
                    val stream = task.lock.context.openFileOutput(
                        task.lock.fileName,
                        Context.MODE_PRIVATE
                    )
                    try {
                        stream.write(payload.json.toString().toByteArray(Charsets.UTF_8))
                    } finally {
                        stream.close()
                    }
                }
                return null
            }
            else -> {
                val context = firstArg as Context
                val intent = secondArg as Intent
                val starter = ServiceStarter.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (starter.messagingEvents as ArrayDeque<Intent>).offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(context.packageName)
                // Resolve and cache the class name of the messaging service in this package.
                val className: String? = synchronized(starter) {
                    val cached = starter.serviceClassName as String?
                    if (cached != null) {
                        cached
                    } else {
                        val serviceInfo = context.packageManager.resolveService(serviceIntent, 0)?.serviceInfo
                        if (serviceInfo == null) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                            null
                        } else {
                            val name = serviceInfo.name
                            if (context.packageName == serviceInfo.packageName && name != null) {
                                // A name starting with "." is relative to the package; for package
                                // "a.b" and ".Svc" this stores "a.b.Svc".
                                if (name.startsWith(".")) {
                                    starter.serviceClassName = context.packageName + serviceInfo.name
                                } else {
                                    starter.serviceClassName = serviceInfo.name
                                }
                                starter.serviceClassName as String?
                            } else {
                                // A service resolved in another package is not cached, so the next
                                // call resolves again.
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                            + serviceInfo.packageName + "/" + serviceInfo.name
                                )
                                null
                            }
                        }
                    }
                }
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: " + className)
                    }
                    // Naming the class explicitly keeps the intent from reaching any other service
                    // that handles the action.
                    serviceIntent.setClassName(context.packageName, className)
                }
                // Returns -1 once started, 404 if no service matched, 401 on SecurityException and
                // 402 if background start is refused.
                return try {
                    val component: ComponentName?
                    if (starter.hasWakeLockPermission(context)) {
                        component = WakeLockHolder.startWakefulService(context, serviceIntent)
                    } else {
                        component = context.startService(serviceIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                    }
                    if (component == null) {
                        Log.e(
                            "FirebaseMessaging",
                            "Error while delivering the message: ServiceIntent not found."
                        )
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e)
                    402
                }
            }
        }
    }
}
