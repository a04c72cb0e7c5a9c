/*
 * Refreshes the stored account details for one event in the background and reports the outcome
 * through EventBus. doWork reads the event, account and client ids from the worker input and
 * fetches details over the API with the loaded client id. It saves them through
 * AccountDetailsRepository, then reads them back from the local database. The reloaded record may
 * replace the app-wide accountDetails, and its lock data decides whether a KeyedStringArray or a
 * PresenterDatabase event is posted. A failed fetch posts PresenterSaveTask instead.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.repository.AccountDetailsRepository
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import com.twitter.sdk.android.tweetui.StringUtils
import io.getstream.chat.android.ui.utils.recordException
import app.api.ApiClient
import app.database.EntityDatabaseHelper
import org.greenrobot.eventbus.EventBus
import logging.ErrorLogger as FailureLogger
import com.velnevio.mydefaultpname.account.AccountUpdateSuccessEvent as PresenterDatabase
import com.velnevio.mydefaultpname.account.AccountUpdateFailedEvent as PresenterSaveTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import unnamed.AccountUpdateResponse

/**
 * Work service that fetch the account details again in background
 * from the api end point and update app_specific settings.
 */
class AccountUpdaterWorkService(
    context: Context, workerParams: WorkerParameters
) : BaseCoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        return coroutineScope {
            // use IO dispatcher for network operations
            withContext(Dispatchers.IO) {
                try {
                    var success: Boolean
                    // Any of these ids is null when its key is missing from the input data.
                    val passedAccountEventID = inputData.getString("accountEventID")
                    val passedAccountID = inputData.getString("accountID")
                    val passedAccountClientID =
                        inputData.getString("accountClientID")
                    Conference.getConference(passedAccountEventID)
                    // With no loaded client id nothing is fetched and no event is posted, yet the
                    // worker still returns success.
                    if (StringUtils.isNotEmpty(BelraRoApplication.loadedClientId)) {
                        // A missing event id throws IllegalStateException here, which the outer
                        // catch turns into a failure result.
                        checkNotNull(passedAccountEventID)
                        // The inner catch turns a network, cast or save error into a false flag
                        // rather than failing the worker.
                        success = try {
                            // execute() runs the call synchronously, which is why this block sits
                            // on the IO dispatcher.
                            val api = ApiClient.getService()
                            val accountDetailsResponse =
                                api.getAccountDetails(BelraRoApplication.loadedClientId!!, passedAccountEventID)
                                    .execute()
                            // A null body fails this cast and lands in the inner catch.
                            val accountDetailsResponseModel =
                                accountDetailsResponse.body() as AccountUpdateResponse
                            AccountDetailsRepository.saveAccountDetails(accountDetailsResponseModel.toAccountDetails())
                            true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            recordException(e)
                            false
                        }
                        if (success) {
                            val db = EntityDatabaseHelper(applicationContext, 6)
                            val criteria =
                                PresentationSearchCriteria()
                            criteria.putParam("AccountEventID", passedAccountEventID)
                            criteria.putParam("AccountClientID", passedAccountClientID)
                            // A null or non-AccountDetails query result throws at this cast and
                            // ends the worker with failure.
                            val deets: AccountDetails = db.q(criteria) as AccountDetails
                            // The app-wide details are replaced only when some are already loaded
                            // for the same appEventID, so details for another event stay
                            // untouched.
                            if (BelraRoApplication.accountDetails != null && BelraRoApplication.accountDetails?.appEventID.equals(
                                    deets.appEventID
                                )
                            ) {
                                BelraRoApplication.accountDetails = deets
                            }

                            if (StringUtils.isNotEmpty(deets.lockData)) {
                                val lockData = deets.lockData
                                // For example "x@@@y@@@@@@" splits to x, y and two empty strings;
                                // the trailing empties are dropped, leaving two parts, so
                                // PresenterDatabase is posted.
                                val stringArrayHolder =
                                    StringArrayHolder()
                                // lock data is expected as five "@@@"-separated parts
                                stringArrayHolder.values = lockData.split("@@@".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                                // Posts the split values only with exactly five parts and a first
                                // part passing StringUtils.isTrue; any other shape posts PresenterDatabase.
                                if (stringArrayHolder.values.size == 5 && StringUtils.isTrue(
                                        stringArrayHolder.values.get(0)
                                    )
                                ) {
                                    // The split parts are posted together with the record's
                                    // accountEventID.
                                    EventBus.getDefault().post(
                                        KeyedStringArray(
                                            stringArrayHolder, deets.accountEventID
                                        )
                                    )
                                } else {
                                    EventBus.getDefault()
                                        .post(PresenterDatabase())
                                }
                            } else {
                                // Empty lock data also ends in a PresenterDatabase event.
                                EventBus.getDefault()
                                    .post(PresenterDatabase())
                            }
                        } else {
                            // Reached when the fetch or save failed; the worker still returns
                            // success.
                            EventBus.getDefault()
                                .post(PresenterSaveTask())
                        }
                    }

                    ListenableWorker.Result.success()
                } catch (e: Exception) {
                    // FailureLogger.log() is called without the caught exception, and the work is
                    // reported as failed.
                    FailureLogger.log()
                    ListenableWorker.Result.failure()
                }
            }
        }
    }
}
