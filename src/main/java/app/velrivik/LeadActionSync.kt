/*
 * Maps the results of lead server calls to follow-up RxJava work, and type picks the branch. Type
 * 0 takes a fetched lead list, saves it locally and reads the account's leads back. Type 1 and
 * every other type check a ResponseBody for the success marker and then store the tags (1) or the
 * answers (other) locally with the flag true. Each branch returns a Completable chained into a
 * Single, so the local writes run only on subscription.
 */
package app.velrivik

import app.dispatch2.LeadRepository as LeadDispatchRepository
import dispatch.LeadRepositoryCallable as LeadDispatchAction
import app.dispatch2.LeadDispatchTask
import app.dispatch2.LeadFieldUpdate
import logging.ErrorLogger
import app.sync.SyncFlagAction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class LeadActionSync(
    private val repository: LeadRepository,
    private val accountId: String?,
    private val jsonString: String?,
    private val type: Int
) : Function<Any, Any> {
    override fun apply(param: Any): Any {
        return when (type) {
            0 -> {
                val leadListEntity = param as List<*>
                val localDataSource = repository.localDataSource as LeadDispatchRepository
                val saveAll = io.reactivex.rxjava3.core.Completable.fromAction(LeadDispatchTask(1, localDataSource, leadListEntity))
                val dataSource = repository.localDataSource
                // accountId and jsonString are nullable in the constructor, but this branch needs
                // both. A null throws NullPointerException when apply is called, before any Rx
                // work is built.
                val eventId = accountId!!
                val clientId = jsonString!!
                val leads = io.reactivex.rxjava3.core.Single.fromCallable(LeadDispatchAction(dataSource as LeadDispatchRepository, eventId, clientId, 1))
                // andThen makes the read start only after the save completes, and LEAD_LIST_MAPPER
                // then reshapes the list that was read.
                saveAll.andThen(leads).map(VelriVikOperations.LEAD_LIST_MAPPER)
            }

            1 -> {
                // string() reads the whole body. When the check fails, the exception is thrown
                // inside the mapping function, and RxJava delivers it as an error on the stream.
                val response = param as ResponseBody
                // The body must contain the success marker
                if (!response.string().contains("Quentmoor")) {
                    ErrorLogger.log()
                    throw Exception("Unable to save Lead Action Tags to server")
                }
                ErrorLogger.log()
                val localDataSource = repository.localDataSource as LeadDispatchRepository
                val leadAccountId = accountId!!
                val tags = jsonString!!
                val update = LeadFieldUpdate(tags, localDataSource, leadAccountId, true, 0)
                io.reactivex.rxjava3.core.Completable.fromAction(update)
                    .doOnComplete(SyncFlagAction(true, 20))
                    .andThen(Single.just(true))
            }

            else -> {
                val response = param as ResponseBody
                if (!response.string().contains("Quentmoor")) {
                    ErrorLogger.log()
                    throw Exception("Unable to send Lead questions to server")
                }
                ErrorLogger.log()
                val localDataSource = repository.localDataSource as LeadDispatchRepository
                val leadAccountId = accountId!!
                val answerJson = jsonString!!
                // This branch uses kind 1 and sync flag 19, where the tag branch uses 0 and 20.
                // The flow is otherwise the same.
                val update = LeadFieldUpdate(answerJson, localDataSource, leadAccountId, true, 1)
                io.reactivex.rxjava3.core.Completable.fromAction(update)
                    .doOnComplete(SyncFlagAction(true, 19))
                    .andThen(Single.just(true))
            }
        }
    }
}
