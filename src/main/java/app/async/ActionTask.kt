/*
 * Runs one of eight background jobs for a UI object, chosen by kind: loading a presenter's posters
 * (0), testing connectivity for settings (1), running a list search (2), finding and fetching
 * missing image files (3), and four account flows (4 to 7) that post a form or query and then sign
 * the app in. The target is cast to a different type in each kind, so kind and target must match
 * or the casts fail. Each job is spread over AsyncTask's callbacks in order. onPreExecute shows
 * progress and often switches orientation to the sensor. doInBackground does the network and
 * database work off the UI thread. onPostExecute restores the UI and acts on the result. Kinds 4
 * to 7 return null on success and a message string on failure. Kinds 1 and 3 read their outcome
 * back from fields on the target.
 */
package app.async

import com.velnevio.mydefaultpname.base.conference2
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SectionIndexer
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.JobIntentService
import androidx.core.view.TableSyncBase
import androidx.fragment.app.FragmentTransaction
import androidx.work.OneTimeWorkRequest
import androidx.work.ExistingWorkPolicy
import androidx.work.PreferenceStore

import app.adapters.ListAdapterBase
import app.adapters.PosterAdapter
import cache.ImageCache
import app.database2.EventDatabaseHelper
import app.dialog.DialogButtonListener
import app.exhibitor.ExhibitorListFragment
import imagecache.FileCache
import listeners.CancelListener
import app.login.LoginScreen
import app.login.UiUpdateRunnable as LoginScreenRunnable
import app.login.ForgotPasswordScreen as PasswordRecoveryHelper
import app.navigation.ActivityLauncher
import app.network.NetworkUtils
import app.pelmeto.LoadingDialog
import androidx.work.WorkManager
import images.ScrollListener
import views.ViewUtils

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.ImageDownloaderActivity
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.AccountDetailsXmlHandler
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment
import com.velnevio.mydefaultpname.actionbar.fragments.SideIndexTouchListener
import com.velnevio.mydefaultpname.actionbar.fragments.TaskFragment
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.velnevio.mydefaultpname.settings.SettingsActivity

import com.twitter.sdk.android.tweetui.StringUtils


import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.sql.SQLException
import java.util.ArrayList
import java.util.HashMap

/**
 * Runs one of several background jobs, chosen by [kind], on behalf of [target].
 */
class ActionTask(@JvmField var target: Any?, @JvmField val kind: Int) : AsyncTask<Any?, Any?, Any?>() {

    /**
     * Selects kind 3 with no target. Because target is a var, it can be assigned before execute,
     * and kind 3 expects a WeakReference to an ImageDownloaderActivity there.
     */
    constructor() : this(null, 3)

    /**
     * Runs on the UI thread before doInBackground. Every listed kind returns from its branch, so
     * super.onPreExecute is reached only for kinds outside 0 to 7. Each branch prepares the UI
     * that the matching onPostExecute branch later undoes.
     */
    public override fun onPreExecute() {
        when (kind) {
            0 -> {
                // Shows the loading indicator and hides the list. onPostExecute kind 0 reverses
                // both whether or not the task was cancelled.
                val captor = target as PosterPresenterBioFragment
                captor.requireView().requireViewById<View>(R.id.loading).setVisibility(View.VISIBLE)
                captor.requireView().requireViewById<View>(android.R.id.list).setVisibility(View.GONE)
                return
            }
            1 -> {
                val targetFrag = target as TaskFragment
                val a = targetFrag.callbacks as SettingsActivity
                // Clears the result flag first, so a true value from an earlier test cannot carry
                // over. doInBackground writes the real connectivity answer here and onPostExecute
                // reads it.
                a.isLoading = false
                Toast.makeText(a, "Testing internet...", Toast.LENGTH_SHORT).show()
                // Marks the fragment busy. onPostExecute and onCancelled for kind 1 both set it
                // back to false.
                targetFrag.taskRunning = true
                return
            }
            2 -> {
                val searchFragment = target as SearchableListFragment
                // Exhibitor lists show a blocking LoadingDialog instead of the inline spinner, so
                // the inline spinner is hidden for them.
                if (searchFragment is ExhibitorListFragment) {
                    searchFragment.findViewInRoot(R.id.loading).setVisibility(View.GONE)
                    val refreshMessage = searchFragment.getString(R.string.refresh_schedule_message)
                    val tracker = searchFragment.tracker
                    // An older dialog that is still showing is dismissed before being replaced, so
                    // only the newest one stays referenced for onPostExecute to close.
                    if (tracker != null && tracker.isShowing) {
                        searchFragment.tracker.dismiss()
                    }
                    searchFragment.tracker = LoadingDialog(searchFragment.context, refreshMessage)
                    searchFragment.tracker.show()
                } else {
                    searchFragment.findViewInRoot(R.id.loading).setVisibility(View.VISIBLE)
                }
                searchFragment.findViewInRoot(android.R.id.list).setVisibility(View.GONE)
                // For category lists the side index is emptied and its holder collapsed to zero
                // width. onPostExecute rebuilds the labels and sets the width from the new data.
                if (searchFragment.isCategoryList()) {
                    (searchFragment.findViewInRoot(R.id.sideIndex) as LinearLayout).removeAllViews()
                    // emptyView is filled lazily with the side-index holder. onPostExecute reuses
                    // it to read the available height, so it must be assigned here first.
                    if (searchFragment.emptyView == null) {
                        searchFragment.emptyView = searchFragment.findViewInRoot(R.id.sideIndexHolder)
                    }
                    val params = searchFragment.emptyView.getLayoutParams() as RelativeLayout.LayoutParams
                    params.width = 0
                    searchFragment.emptyView.setLayoutParams(params)
                }
                return
            }
            3 -> {
                val downloader = target as WeakReference<ImageDownloaderActivity?>
                val a = downloader.get()!!
                // Saves the current orientation in requestCounter before switching to sensor
                // orientation for the duration of the scan.
                a.requestCounter.set(a.getRequestedOrientation())
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                // The progress dialog is built once per activity and reused on later runs.
                // Cancelling it goes to CancelListener with mode 1.
                if (a.progressDialog2 == null) {
                    a.progressDialog2 = ProgressDialog(a)
                    a.progressDialog2.setMessage(a.getString(R.string.loading))
                    a.progressDialog2.setIndeterminate(true)
                    a.progressDialog2.setCancelable(true)
                    a.progressDialog2.setOnCancelListener(CancelListener(a, 1))
                }
                a.progressDialog2.show()
                return
            }
            4 -> {
                val a = target as WebviewActivity
                a.requestedOrientation = a.getRequestedOrientation()
                // Orientation follows the sensor while the request runs. onPostExecute calls
                // setRequestedOrientation again right after dismissing the progress.
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                a.progressDialog3.setMessage(a.getString(R.string.logging_in))
                a.progressDialog3.show()
                return
            }
            5 -> {
                val a = target as PasswordRecoveryHelper
                // The previous orientation is stored on the helper so onPostExecute can restore it
                // once the request ends.
                a.requestedOrientation = a.activity.getRequestedOrientation()
                //noinspection ResourceType
                a.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                // Unlike kinds 6 and 7, a new ProgressDialog is created on every run. It is
                // cancellable and routes cancellation to CancelListener with mode 2.
                a.progressDialog = ProgressDialog(a.activity)
                a.progressDialog.setMessage(a.activity.getString(R.string.connecting_prompt))
                a.progressDialog.setIndeterminate(true)
                a.progressDialog.setCancelable(true)
                a.progressDialog.setOnCancelListener(CancelListener(a, 2))
                a.progressDialog.show()
                return
            }
            6 -> {
                val a = target as LoginScreen
                // Keeps the prior orientation on the LoginScreen. onPostExecute restores it before
                // looking at the result.
                a.requestedOrientation = a.activity.getRequestedOrientation()
                //noinspection ResourceType
                a.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                // Reuses the LoginScreen's existing dialog, so progressDialog must already be set
                // before the task runs.
                a.progressDialog.setMessage(a.activity.getString(R.string.logging_in))
                a.progressDialog.show()
                return
            }
            7 -> {
                val a = target as LoginScannerActivity
                // orientation keeps the value to restore. onPostExecute kind 7 assigns it back to
                // requestedOrientation.
                a.orientation = a.requestedOrientation
                //noinspection ResourceType
                a.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                a.progressDialog5.setMessage(a.getString(R.string.logging_in))
                a.progressDialog5.show()
                return
            }
        }
        super.onPreExecute()
    }

    /**
     * Runs on the worker thread and must not touch views. Its return value goes to onPostExecute.
     * Kinds 4 to 7 return null for success and a user-facing message string otherwise. Any other
     * kind returns null.
     */
    public override fun doInBackground(vararg params: Any?): Any? {
        when (kind) {
            0 -> {
                // Cancellation is checked once, before the query. A cancelled task returns null,
                // which onPostExecute treats as no data.
                return if (!isCancelled()) PosterPresenterBioFragment.queryPostersByPresenter(target as PosterPresenterBioFragment) else null
            }
            1 -> {
                val a = (target as TaskFragment).callbacks as SettingsActivity
                // The connectivity answer is stored on the activity rather than returned, so
                // onPostExecute reads a.isLoading and ignores its result argument.
                a.isLoading = app.share.ShareIntentHelper.isOnline(a.getApplicationContext())
                return null
            }
            2 -> {
                // Only the first argument given to execute is used as the search text, so at least
                // one CharSequence must be passed.
                val sequences = params as Array<CharSequence>
                return if (!isCancelled()) (target as SearchableListFragment).getSearchResults(sequences[0]) else null
            }
            3 -> {
                val downloader = target as WeakReference<ImageDownloaderActivity?>
                val a = downloader.get()!!
                try {
                    // When the launching intent has no downloadOption extra, option 1 is used.
                    a.missingUrls = ImageDownloaderActivity.collectMissingFiles(a, a.getIntent().getIntExtra("downloadOption", 1))
                } catch (x: SQLException) {
                    // On a database error the activity is told through its UI-thread hook, and
                    // missingUrls keeps whatever it held before.
                    a.postToUiThread()
                }

                // onPostExecute reads missingUrls from the activity again instead of using this
                // return value.
                return a.missingUrls
            }
            4 -> {
                val session = target as WebviewActivity
                // Offline devices get a message at once and no request is sent.
                if (!app.share.ShareIntentHelper.isOnline(BelraRoApplication.appContext)) {
                    return "Internet Connection is down.  Please check internet and try again later."
                }
                val accountXmlHandler = AccountDetailsXmlHandler(session, session.conference2)
                session.conference2

                // The form carries the web view's message as aid, plus the event and client IDs.
                // The response XML is parsed into accountXmlHandler.
                val paramHolder = okhttp3.FormBody.Builder()
                paramHolder.add("aid", session.jsMessage)
                paramHolder.add("eventID", session.appInfo!!.eventID)
                paramHolder.add("clientID", session.appInfo!!.clientID)
                val param = paramHolder.build()
                try {
                    NetworkUtils.postXmlRequest(session.appInfo!!.launchpadUrl, param, accountXmlHandler)
                } catch (e: Exception) {
                    // Any exception from the request, not only network errors, produces the same
                    // generic message.
                    e.printStackTrace()
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                }

                // Outcomes are checked in order. No parsed details gives the generic message.
                // Server errors are returned as the message. Only a response with details and no
                // errors logs in.
                if (accountXmlHandler.details == null) {
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                } else if (accountXmlHandler.errors != null) {
                    return accountXmlHandler.errors
                } else {
                    // Success stores the account details app-wide, marks the AppInfo as logged in,
                    // records it as the loaded event and then saves it.
                    BelraRoApplication.setAccountDetails(accountXmlHandler.details)
                    val info = session.appInfo!!
                    info.setLoggedIn(true)
                    PreferenceStore.setLoadedEvent(info.eventID, info.clientID)
                    try {
                        // dbHelper is created on first use and kept on the activity for later
                        // calls.
                        if (session.dbHelper == null) {
                            session.dbHelper = EventDatabaseHelper.getInstance(session.getApplicationContext())
                        }
                        session.dbHelper.daoFor(AppInfo::class.java).update(info)
                    } catch (e: SQLException) {
                        // A failed save is reported on the UI thread but does not stop the login.
                        // The task still returns null.
                        session.postToUiThread()
                    }

                    EventDatabaseHelper.getInstance(BelraRoApplication.appContext)
                    // If the image cache holds a JanusAppData entry for this event, a
                    // JanusMyAppsData row is inserted with that event ID. Its update time is
                    // System.currentTimeMillis() written as a decimal string.
                    val dao = EventDatabaseHelper.getInstance(session).daoFor(JanusMyAppsData::class.java)
                    val imageCache: TableSyncBase = ImageCache(session, 4)
                    val jc = PresentationSearchCriteria()
                    jc.putParam("appEventID", info.eventID)
                    val cachedObject = imageCache.q(jc) as JanusAppData?
                    val jmd = JanusMyAppsData()
                    if (cachedObject != null) {
                        jmd.janusEventId = cachedObject.eventId
                        jmd.lastUpdatedTime = "" + System.currentTimeMillis()
                        try {
                            // An insert failure is only recorded and does not change the
                            // successful result.
                            dao.create(jmd)
                        } catch (e1: SQLException) {
                            io.getstream.chat.android.ui.utils.recordException(e1)
                        }

                    }
                    return null
                }
            }
            5 -> {
                val handler = target as PasswordRecoveryHelper
                // The offline check comes before the query is built, so no request is made without
                // a connection.
                if (!app.share.ShareIntentHelper.isOnline(handler.activity)) {
                    return "Internet Connection is down.  Please check internet and try again later."
                }
                val username = handler.email
                val eventID = handler.appInfo.eventID
                val url = handler.appInfo.serverUrl
                val transmit = handler.transmitMethod

                // The email is URL-encoded as UTF-8, so "user name" is sent as user+name. The
                // event ID and transmit method are appended without encoding.
                val query = (url + "/app/accounts/AccountQuery2019-01.asp?Email=" + URLEncoder.encode("$username", "UTF-8") + "&EventID=" + eventID
                        + "&transmitmethod=" + transmit)

                // Success depends only on whether the response body contains "1". Any other body
                // returns "Error", and onPostExecute shows its own resource message instead.
                return if (NetworkUtils.fetchBodyContains(query, "1")) {
                    null
                } else
                    "Error"
            }
            6 -> {
                val loginHolder = target as LoginScreen
                if (!app.share.ShareIntentHelper.isOnline(loginHolder.activity)) {
                    // savedText is cleared so the offline popup in onPostExecute has no title.
                    LoginScreen.savedText = ""
                    return "Internet Connection is down.  Please check internet and try again later."
                }
                // All whitespace is removed from the password, so " ab c " becomes "abc". The
                // username is used exactly as typed.
                val inputPassword = loginHolder.passwordField.getText().toString().replace("\\s+".toRegex(), "")
                val inputUsername = loginHolder.usernameField.getText().toString()

                // Validation runs before any network call. Both fields empty, or only the username
                // empty, give the same label-9 message. An empty password alone gives the password
                // message. savedText then becomes the popup title in onPostExecute.
                if (!StringUtils.isNotEmpty(inputPassword) && !StringUtils.isNotEmpty(inputUsername)) {
                    LoginScreen.savedText = "Data Entry Error"
                    return "Please fill in " + loginHolder.labels.getLabel(9) + " field"
                } else if (!StringUtils.isNotEmpty(inputPassword)) {
                    LoginScreen.savedText = "Data Entry Error"
                    return "Required entry in Password field"
                } else if (!StringUtils.isNotEmpty(inputUsername)) {
                    LoginScreen.savedText = "Data Entry Error"
                    return "Please fill in " + loginHolder.labels.getLabel(9) + " field"
                }

                val accountHandler = AccountDetailsXmlHandler(loginHolder.activity,
                    loginHolder.getConference())
                loginHolder.conference

                try {
                    // Password, event ID, client ID and username are posted as a form, and the
                    // response XML fills accountHandler.
                    val rp = okhttp3.FormBody.Builder()
                    rp.add("password", inputPassword)
                    rp.add("eventID", loginHolder.appInfo.eventID)
                    rp.add("clientID", loginHolder.appInfo.clientID)
                    rp.add("username", inputUsername)
                    val param = rp.build()
                    NetworkUtils.postXmlRequest(loginHolder.appInfo.launchpadUrl, param, accountHandler)
                } catch (e: Exception) {
                    // Any exception is logged and turned into a message that also asks the user to
                    // check the credentials.
                    Log.e("Login Error", e.message ?: "")
                    e.printStackTrace()
                    LoginScreen.savedText = ""
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser." + "  If you have an internet connection, verify your username and password and try again."
                }

                if (accountHandler.details == null) {
                    LoginScreen.savedText = ""
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser" + " and then try again."
                } else if (accountHandler.errors == null && accountHandler.details.accountID.matches("^[0-9]+$".toRegex())) {
                    BelraRoApplication.setAccountDetails(accountHandler.details)
                    val info = loginHolder.appInfo
                    info.setLoggedIn(true)
                    PreferenceStore.setLoadedEvent(info.eventID, info.clientID)
                    try {
                        // A failed save runs LoginScreenRunnable with mode 0 on the UI thread, and
                        // the login still counts as successful.
                        loginHolder.databaseHelper.daoFor(AppInfo::class.java).update(info)
                    } catch (e: SQLException) {
                        loginHolder.activity.runOnUiThread(LoginScreenRunnable(loginHolder, 0))
                    }

                    EventDatabaseHelper.getInstance(BelraRoApplication.appContext)
                    // Same cache lookup and JanusMyAppsData insert as kind 4, using the
                    // LoginScreen's activity as context.
                    val dao = EventDatabaseHelper.getInstance(loginHolder.activity).daoFor(JanusMyAppsData::class.java)
                    val imageCache: TableSyncBase = ImageCache(loginHolder.activity, 4)
                    val jc = PresentationSearchCriteria()
                    jc.putParam("appEventID", info.eventID)
                    val cachedObject = imageCache.q(jc) as JanusAppData?
                    val jmd = JanusMyAppsData()
                    if (cachedObject != null) {
                        jmd.janusEventId = cachedObject.eventId
                        jmd.lastUpdatedTime = "" + System.currentTimeMillis()
                        try {
                            dao.create(jmd)
                        } catch (e1: SQLException) {
                            io.getstream.chat.android.ui.utils.recordException(e1)
                        }

                    }
                    return null
                } else {
                    LoginScreen.savedText = ""
                    // Server errors are shown when present. Otherwise, for example with a
                    // non-numeric account ID, the generic message is used.
                    return accountHandler.errors ?: ("Error logging in.  Please make sure you have an internet connection by opening your browser." + "  If you have an internet connection, verify your username and password and try again.")
                }
            }
            7 -> {
                val session = target as LoginScannerActivity
                if (!app.share.ShareIntentHelper.isOnline(BelraRoApplication.appContext)) {
                    return "Internet Connection is down.  Please check internet and try again later."
                }
                val accountXmlHandler = AccountDetailsXmlHandler(session, session.conference2)
                session.conference2

                // authParam is split on '=' into a form field name and value, so "code=abc" posts
                // field code with value abc. The split drops trailing empty parts.
                val keyvalue = session.authParam.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The second pair is optional and is posted only when its split gives exactly two
                // parts, for example "pin=42". Text without '=' is skipped.
                val passcode = session.emptyString.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val paramHolder = okhttp3.FormBody.Builder()
                paramHolder.add(keyvalue[0], keyvalue[1])
                paramHolder.add("eventID", session.appInfo!!.eventID)
                paramHolder.add("clientID", session.appInfo!!.clientID)
                if (passcode.size == 2) {
                    paramHolder.add(passcode[0], passcode[1])
                }
                val param = paramHolder.build()
                try {
                    NetworkUtils.postXmlRequest(session.appInfo!!.launchpadUrl, param, accountXmlHandler)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                }

                // Same outcome order as kind 4: missing details, then server errors, then success.
                if (accountXmlHandler.details == null) {
                    return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                } else if (accountXmlHandler.errors != null) {
                    return accountXmlHandler.errors
                } else {
                    val accountdetails = accountXmlHandler.details
                    // The presenter flag is saved under a key built from the event ID in the
                    // response, so event 77 stores showPoster77. This happens before the shared
                    // login steps.
                    val eventID = accountdetails.appEventID
                    val isPresenter = session.npFlag
                    PreferenceStore.getPreferences().edit().putBoolean("showPoster" + eventID, isPresenter).apply()
                    BelraRoApplication.setAccountDetails(accountdetails)
                    val info = session.appInfo!!
                    info.setLoggedIn(true)
                    PreferenceStore.setLoadedEvent(info.eventID, info.clientID)
                    try {
                        // The AppInfo is saved through permissionHelper. A failure is posted to
                        // the UI thread without failing the login.
                        session.permissionHelper!!.daoFor(AppInfo::class.java).update(info)
                    } catch (e: SQLException) {
                        session.postToUiThread()
                    }

                    val applicationContext = session.applicationContext
                    EventDatabaseHelper.getInstance(BelraRoApplication.appContext)
                    // The cache lookup and insert mirror kind 4, using the application context.
                    val dao = EventDatabaseHelper.getInstance(applicationContext).daoFor(JanusMyAppsData::class.java)
                    val imageCache: TableSyncBase = ImageCache(session.applicationContext, 4)
                    val jc = PresentationSearchCriteria()
                    jc.putParam("appEventID", info.eventID)
                    val cachedObject = imageCache.q(jc) as JanusAppData?
                    val jmd = JanusMyAppsData()
                    if (cachedObject != null) {
                        jmd.janusEventId = cachedObject.eventId
                        jmd.lastUpdatedTime = "" + System.currentTimeMillis()
                        try {
                            dao.create(jmd)
                        } catch (e1: SQLException) {
                            io.getstream.chat.android.ui.utils.recordException(e1)
                        }

                    }
                    // Returns null like kinds 4 and 6, which onPostExecute takes as the signal to
                    // start the event data download.
                    return null
                }
            }
            // Kinds above 7 were the library's work-queue drain (kept in ActionTask.library-kinds.txt).
            else -> return null
        }
    }

    /**
     * Runs on the UI thread with the value doInBackground returned. Each branch casts that value
     * to the type its kind produced.
     */
    public override fun onPostExecute(result: Any?) {
        when (kind) {
            0 -> {
                val posterData = result as List<*>?
                val postScanHolder = target as PosterPresenterBioFragment
                // The adapter is built only for a non-null result. Its poster list comes from a
                // new queryPostersByPresenter call, and posterData only decides whether that
                // happens.
                if (!isCancelled() && posterData != null) {
                    val adapter = PosterAdapter(postScanHolder.context, PosterPresenterBioFragment.queryPostersByPresenter(postScanHolder), PosterSpeakerBiosActivity.assetLoader, postScanHolder.photoLoader,
                        StringUtils.isTrue(postScanHolder.conference!!.config.showPosterImages),
                        postScanHolder.conference)
                    // The adapter is also stored in the static
                    // PosterSpeakerBiosActivity.schedulerLoader before being set on the fragment.
                    PosterSpeakerBiosActivity.schedulerLoader = adapter
                    postScanHolder.setPosterAdapter(adapter)
                }
                // The loading indicator is hidden and the list shown in every case, undoing
                // onPreExecute.
                postScanHolder.view!!.findViewById<View>(R.id.loading).setVisibility(View.GONE)
                postScanHolder.view!!.findViewById<View>(android.R.id.list).setVisibility(View.VISIBLE)
                return
            }
            1 -> {
                val targetFrag = target as TaskFragment
                val a = targetFrag.callbacks as SettingsActivity
                val result_message: String
                // isLoading holds the connectivity result that doInBackground wrote.
                if (a.isLoading) {
                    result_message = "Network connection test passed."
                } else {
                    result_message = "Network connection test failed.  Please check your internet connection by going to a web page with your web browser." + "  If it is working please restart the app."
                }
                val alert = AlertDialog.Builder(a).create()
                alert.setTitle("Technical Support")
                alert.setMessage(result_message)
                // The dialog cannot be dismissed by back or outside touch. Only its OK button,
                // handled by DialogButtonListener mode 19, closes it.
                alert.setCancelable(false)
                alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", DialogButtonListener(19))
                alert.show()
                val fm = a.getSupportFragmentManager()
                // The fragment tagged asyncFragment is looked up, stored on the activity and, if
                // present, removed in a new transaction once the test is done.
                a.asyncFragment = fm.findFragmentByTag("asyncFragment") as TaskFragment?
                if (a.asyncFragment != null) {
                    val removeTxn = fm.beginTransaction()
                    removeTxn.remove(a.asyncFragment!!)
                    removeTxn.commit()
                }
                targetFrag.taskRunning = false
                return
            }
            2 -> {
                val searchresults = result as List<*>?
                if (!isCancelled()) {
                    // A non-null result is shown, and the list gets a ScrollListener holding the
                    // shared universal image loader.
                    if (searchresults != null) {
                        (target as SearchableListFragment).showResults(searchresults)
                        val listView = (target as SearchableListFragment).getListView()
                        val imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                        val scrollListener = ScrollListener()
                        scrollListener.loader = imageLoader
                        listView.setOnScrollListener(scrollListener)
                    }
                    val searchableListFragment = target as SearchableListFragment
                    // A saved scroll position is applied once and then cleared, so later searches
                    // do not jump back to it.
                    if (searchableListFragment.savedListState != null) {
                        searchableListFragment.getListView().onRestoreInstanceState((target as SearchableListFragment).savedListState)
                        (target as SearchableListFragment).savedListState = null
                    }

                    // The side index is rebuilt only while the fragment's loading flag is set.
                    if ((target as SearchableListFragment).loading) {
                        val scrollHolder = target as SearchableListFragment
                        val linearHolder = scrollHolder.findViewInRoot(R.id.sideIndex) as LinearLayout
                        linearHolder.removeAllViews()
                        // Section labels come from the adapter, which is cast here to
                        // SectionIndexer and further down to ListAdapterBase.
                        val sections = (scrollHolder.getDataAdapter() as SectionIndexer).sections as Array<String>
                        scrollHolder.sectionCount = sections.size
                        if (scrollHolder.sectionCount >= 1) {
                            val sizeView = scrollHolder.findViewInRoot(R.id.tvSizerHeight)
                            // The step is sections divided by (holder height / row height). With
                            // 26 sections, a 520 px holder and 40 px rows, 13 rows fit, so the
                            // step is 2 and sections 1, 3, 5 ... 25 get labels. A step below 1 is
                            // raised to 1, so every section is shown.
                            var sections_to_skip = scrollHolder.sectionCount / (scrollHolder.emptyView.height.toDouble() / sizeView.height)
                            sections_to_skip = if (sections_to_skip < 1) 1.0 else sections_to_skip
                            val scroller = SideIndexTouchListener(scrollHolder, 1)
                            // The counter is a double and is truncated when indexing. A step of
                            // 1.5 visits 1, 2.5, 4, 5.5 and picks sections 1, 2, 4 and 5.
                            var currentSection = 1.0
                            while (currentSection <= scrollHolder.sectionCount) {
                                val sectionName = sections[currentSection.toInt() - 1]
                                val textView = TextView(scrollHolder.activity)
                                textView.setText(sectionName)
                                textView.setGravity(Gravity.CENTER)
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scrollHolder.resources.getDimension(R.dimen.standard_text_small))
                                textView.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f))
                                textView.setTextColor(scrollHolder.resources.getColor(R.color.white))
                                // Every label shares one SideIndexTouchListener in mode 1.
                                textView.setOnTouchListener(scroller)
                                linearHolder.addView(textView)
                                currentSection += sections_to_skip
                            }

                            val sizer = scrollHolder.findViewInRoot(R.id.tvSizerWidth)
                            sizer.measure(0, 0)
                            val lv = scrollHolder.emptyView
                            // The index width is the sizer view's measured width times the
                            // adapter's longest title length, plus 10 dp. For example, 12 px times
                            // 8 gives 96 px before the padding.
                            val width = sizer.measuredWidth * (scrollHolder.getDataAdapter() as ListAdapterBase).maxTitleLength
                            ViewUtils.setWidth(io.getstream.chat.android.ui.utils.dpToPx(10f) + width, lv)
                        }
                    }

                    // The exhibitor dialog shown in onPreExecute is closed. Then the inline
                    // spinner is hidden and the list shown.
                    val tracker = (target as SearchableListFragment).tracker
                    if (tracker != null && tracker.isShowing()) {
                        (target as SearchableListFragment).tracker.dismiss()
                    }

                    (target as SearchableListFragment).findViewInRoot(R.id.loading).setVisibility(View.GONE)
                    (target as SearchableListFragment).findViewInRoot(android.R.id.list).setVisibility(View.VISIBLE)
                }
                return
            }

            3 -> {
                val downloader = target as WeakReference<ImageDownloaderActivity?>
                // Does nothing if the activity has already been garbage-collected.
                val a = downloader.get() ?: return
                if (!isCancelled()) {
                    val filesleft = a.missingUrls.size
                    // With nothing missing, the completion message is shown and the activity
                    // finishes.
                    if (filesleft == 0) {
                        Toast.makeText(a, a.getCompletionMessage(), Toast.LENGTH_LONG).show()
                        a.finish()
                    }
                    // Files already present in FileCache are skipped. Each other URL starts an
                    // asynchronous load whose listener receives the full size of missingUrls as
                    // its count.
                    for (url in a.missingUrls as ArrayList<String>) {
                        val imagefile = FileCache.getCachedFile(url)
                        if (imagefile != null && imagefile.exists()) {
                            continue
                        }
                        val imageDisplay = a.appCacheHelper!!
                        val listener = ImageDownloadListener(a, filesleft, 2)
                        imageDisplay.loader.loadImage(url, imageDisplay.displayOptions, listener)
                    }

                }
                return
            }

            4 -> {
                val result: String? = result as String?
                val session = target as WebviewActivity
                // Progress is dismissed and orientation restored before the cancel check.
                session.dismissProgress()
                session.setRequestedOrientation(session.requestedOrientation)
                if (!isCancelled()) {
                    if (result == null) {
                        // On success, a one-time AccountUpdaterWorkService job is built with the
                        // account client, event and account IDs as input data.
                        val requestBuilder = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                        val args = HashMap<String, Any?>()
                        args.put("accountClientID", BelraRoApplication.getAccountDetails().accountClientID)
                        args.put("accountEventID", BelraRoApplication.getAccountDetails().accountEventID)
                        args.put("accountID", BelraRoApplication.getAccountDetails().accountID)
                        val inputData = androidx.work.Data(args)
                        androidx.work.Data.toByteArrayInternal(inputData)
                        requestBuilder.setInputData(inputData)
                        val workRequest = requestBuilder.build()
                        // Unique work named AccountUpdater with REPLACE means a still-pending
                        // earlier update is replaced by this one.
                        WorkManager.getInstance(session.applicationContext).enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.REPLACE, workRequest)
                        session.requestedOrientation = session.getRequestedOrientation()
                        // Orientation follows the sensor again, and the same dialog reports the
                        // event data download, which is queued next as LOGIN work.
                        session.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                        session.progressDialog3.setMessage(session.getString(R.string.downloading_event_data))
                        session.progressDialog3.show()
                        ActivityLauncher.enqueueEventInfoWork(session, session.conference2.eventId,
                                RetrieveEventInfoRxWorkService.ServiceType.LOGIN)
                    } else {
                        // A failure shows the returned message in a popup with no title.
                        io.getstream.chat.android.ui.utils.startPopupActivity(session, null, result)
                    }
                }
                return
            }
            5 -> {
                val errorMessage = result as String?
                val handler = target as PasswordRecoveryHelper
                if (!isCancelled()) {
                    // A dialog is dismissed only if it exists and is showing. Orientation is then
                    // restored from the value saved in onPreExecute.
                    if (handler.progressDialog != null && handler.progressDialog.isShowing()) {
                        handler.progressDialog.dismiss()
                    }
                    handler.activity.setRequestedOrientation(handler.requestedOrientation)
                    // Success returns RESULT_OK to the calling activity and finishes it. On
                    // failure, the popup text is built from the forgot_password_error resource
                    // with label 18 inserted, not from the returned string.
                    if (errorMessage == null) {
                        handler.activity.setResult(Activity.RESULT_OK)
                        handler.activity.finish()
                    } else {
                        io.getstream.chat.android.ui.utils.startPopupActivity(handler.activity, null, String.format(handler.activity.getString(R.string.forgot_password_error),
                            handler.labels.getLabel(18)))
                    }
                }
                return
            }
            6 -> {
                val result = result as String?
                val holder = target as LoginScreen
                // Progress is dismissed and orientation restored even before checking for
                // cancellation.
                holder.dismissProgress()
                //noinspection ResourceType
                holder.activity.setRequestedOrientation(holder.requestedOrientation)
                if (!isCancelled()) {
                    // On success the orientation is saved again, sensor rotation enabled and the
                    // event data download queued while the progress dialog shows.
                    if (result == null) {
                        holder.requestedOrientation = holder.activity.requestedOrientation
                        holder.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        holder.progressDialog.setMessage(holder.activity.getString(R.string.downloading_event_data))
                        holder.progressDialog.show()
                        ActivityLauncher.enqueueEventInfoWork(holder.activity, holder.conference.eventId,
                                RetrieveEventInfoRxWorkService.ServiceType.LOGIN)
                    } else if (!LoginScreen.savedText.trim { it <= ' ' }.isEmpty()) {
                        // A non-blank savedText, such as "Data Entry Error" from validation,
                        // becomes the popup title. Otherwise the popup shows only the message.
                        holder.activity.startActivity(PopupActivity.createIntent(holder.activity,
                            LoginScreen.savedText, result))
                    } else {
                        holder.activity.startActivity(PopupActivity.createIntent(holder.activity,
                            null, result))
                    }
                }
                return
            }
            7 -> {
                val result = result as String?
                val activity = target as LoginScannerActivity
                // Same flow as kind 6: restore the orientation saved in onPreExecute, then queue
                // the event download on success or show the message on failure.
                activity.dismissProgress()
                //noinspection ResourceType
                activity.requestedOrientation = activity.orientation
                if (!isCancelled()) {
                    if (result == null) {
                        activity.orientation = activity.requestedOrientation
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        activity.progressDialog5.setMessage(activity.getString(R.string.downloading_event_data))
                        activity.progressDialog5.show()
                        ActivityLauncher.enqueueEventInfoWork(activity, activity.conference2.eventId,
                                RetrieveEventInfoRxWorkService.ServiceType.LOGIN)
                    } else {
                        io.getstream.chat.android.ui.utils.startPopupActivity(activity, null, result)
                    }
                }
                return
            }
            else -> {
            }
        }
    }

    /**
     * For kind 1 the busy flag is cleared, so a cancelled connectivity test does not leave the
     * fragment marked as running. Other kinds use the default handling.
     */
    public override fun onCancelled() {
        when (kind) {
            1 -> {
                val targetFrag = target as TaskFragment
                targetFrag.callbacks.javaClass
                targetFrag.taskRunning = false
                return
            }
            else -> {
                super.onCancelled()
            }
        }
    }

    /**
     * Every kind delegates to super. AsyncTask's default implementation calls onCancelled(), so
     * the kind 1 cleanup above still runs when cancellation delivers a result.
     */
    public override fun onCancelled(result: Any?) {
        when (kind) {
            else -> super.onCancelled(result)
        }
    }

    /**
     * Kind 1 takes the progress values itself and does not call super. Other kinds fall back to
     * the default.
     */
    public override fun onProgressUpdate(vararg values: Any?) {
        when (kind) {
            1 -> {
                val percent = values as Array<Int>
                val callbacks = (target as TaskFragment).callbacks
                percent[0]
                callbacks.javaClass
                return
            }
            else -> {
                super.onProgressUpdate(*values)
            }
        }
    }
}
