package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import com.velnevio.mydefaultpname.repository.EventTokenSource
import di.ApplicationComponent
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Fetches an event access token in the Android WorkManager environment.
 */
class EventAccessTokenWorkService(context: Context, param: WorkerParameters) :
    RxWorker(context, param) {
    @Inject
    lateinit var tokenRepository: EventTokenSource
    /**
     * Event identifier passed via KEY_EVENT_ID
     */
    lateinit var eventId: String
    /**
     * Account identifier passed via KEY_ACCOUNT_ID
     */
    lateinit var accountId: String


    init {
        ApplicationComponent.inject(context, this)
    }

    /**
     * Both input keys are required; a missing one throws from the non-null assertion before any
     * request is made.
     */
    override fun createWork(): Single<Result> {

        eventId = inputData.getString(KEY_EVENT_ID)!!
        accountId = inputData.getString(KEY_ACCOUNT_ID)!!

        // On success the token and access key are returned as output data under "accessToken" and
        // "accessKey".
        return tokenRepository.fetchEventToken(eventId, accountId).map {chatPayloadResponse ->
            Result.success(workDataOf("accessToken" to chatPayloadResponse.accessToken,
                    "accessKey" to chatPayloadResponse.accountKey))
        }
            .onErrorResumeNext {
                // Any error becomes a failure result carrying the message instead of an error
                // signal, so the Single always emits a Result.
                Single.just(Result.failure(workDataOf("errorMessage" to it.message)))
            }
    }

    companion object {

        /**
         * Extra: id of the event. It is mandatory.
         */
        const val KEY_EVENT_ID = "eventId"


        /**
         * Extra: id of the account. It is mandatory.
         */
        const val KEY_ACCOUNT_ID = "accountId"
    }

}
