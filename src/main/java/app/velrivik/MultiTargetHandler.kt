/*
 * One class stands in for several callback types at once: an RxJava Consumer and BiFunction, an
 * activity-result callback, an image-loading listener, a Retrofit converter, a JSON string parser
 * and a bookmark action set. Each method casts the stored target to the type it needs. Only the
 * image-loading callbacks branch on kind, splitting kind 5 from every other value. Every other
 * method relies on the caller pairing it with a matching target, and a mismatch throws
 * ClassCastException. The secondary constructors fix the kind for a database helper, a conference
 * and a type adapter.
 */
package app.velrivik

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import app.chat2.ChatAppointmentSync as ChatLauncher
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoResponse
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.stream.JsonToken
import app.database2.EventDatabaseHelper
import bookmark.BookmarkItem as DetailActions
import org.greenrobot.eventbus.EventBus
import events.ErrorMessageEvent
import app.exhibitor.ExhibitorDisplayFragment as BoothFragment
import app.exhibitor.ExhibitorMapFragment
import app.exhibitor.MapPageClient as ExhibitorMapWebViewClient
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import com.nostra13.universalimageloader.core.assist.FailReason as LoadFailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ImageLoadListener
import java.sql.SQLException
import com.google.gson.stream.JsonReader
import okhttp3.ResponseBody
import retrofit2.Converter
import sectioned.SectionedList
import processing.ResponseProcessor as JsonStringParser
import imagecache.FileCache

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] is the object it acts on.
 */
class MultiTargetHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Consumer<Any>,
    JsonStringParser,
    BiFunction<Any, Any, Any>,
    ActivityResultCallback<ActivityResult?>,
    ImageLoadListener,
    Converter<ResponseBody, Any?>,
    DetailActions {

    companion object {
    }

    private fun skipLoadStarted(view: View?, s: String?) {
    }

    private fun skipLoadCancelled(view: View?, s: String?) {
    }

    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        when (kind) {
            5 -> return
            else -> {
                // For any kind other than 5 the target must be the exhibitor map fragment; the map
                // image URL from the conference config is looked up in the file cache, and that
                // cached file is handed to the new web view client together with the fragment.
                val mapFragment = target as ExhibitorMapFragment
                val file = FileCache.getCachedFile(mapFragment.getConference().getConfig().getExMapImage())
                // Passing true also clears disk-cached files, so the local map page is loaded
                // fresh rather than from an earlier copy.
                mapFragment.webView.clearCache(true)
                mapFragment.webView.loadUrl("file:///android_asset/exhibitor_map.html")
                mapFragment.webView.setWebViewClient(ExhibitorMapWebViewClient(mapFragment, file))
                return
            }
        }
    }

    /**
     * Replaces the stored config for the target conference: the JSON is parsed, old rows for the
     * same client and event IDs are deleted, and the parsed info is stamped with those IDs and
     * inserted. Any exception is logged and turned into false, including a response whose
     * configInfo is null, which fails on the non-null assertion.
     */
    override fun parse(jsonString: String, url: String): Boolean {
        val conference = target as Conference
        return try {
            val info = (Gson().fromJson(jsonString, ConfigInfoResponse::class.java) as ConfigInfoResponse).eventInfo.configInfo!!
            val dao = EventDatabaseHelper.getInstance(BelraRoApplication.appContext).getDao(ConfigInfo::class.java)
            val builder = dao.deleteBuilder()
            // Both IDs must match, so rows belonging to other events of the same client are left
            // in place.
            builder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId())
            dao.delete(builder.prepare())
            info.setAppClientID(conference.getClientId())
            info.setAppEventID(conference.getEventId())
            dao.create(info)
            true
        } catch (e: Exception) {
            Log.e("ConfigInfoJsonParser", e.localizedMessage.orEmpty())
            e.printStackTrace()
            false
        }
    }

    override fun accept(value: Any) {
        // Kind 14 opens a chat (the view-model state kinds are in MultiTargetHandler.library-kinds.txt).
        when (kind) {
            else -> {
                // A null user passes the cast but fails the non-null assertion below, so no chat
                // is started for it.
                val user = value as AppUser?
                val activity = target as ChatContactsActivity
                ChatLauncher.startDirectChat(activity, user!!)
            }
        }
    }

    /**
     * Serves as the zip combiner in VelriVikMapper kind 0: the target is the sorted lead list, and
     * the two arguments are the header list and side-index list built from it, all keyed on
     * "Name".
     */
    override fun apply(headerList: Any, sideIndexList: Any): Any {
        val headers = headerList as List<*>
        val sideIndex = sideIndexList as List<*>
        val leads = target as List<*>?
        return SectionedList(leads!!, headers, sideIndex, "Name")
    }

    override fun onActivityResult(result: ActivityResult?) {
        val fragment = target as BoothFragment
        // The result itself is ignored; any return reloads the booth from the fragment's
        // boothIdExtra argument. If the fragment has no arguments bundle, this throws.
        fragment.booth = fragment.loadBooth(fragment.arguments!!.getString("boothIdExtra"))
    }

    @Throws(SQLException::class)
    fun findAccountIdByEmail(email: String): Int {
        // Matches either the email or emailCore column and takes the first row found. Returns -1
        // when no user matches or its account ID is null; a non-numeric account ID makes parseInt
        // throw NumberFormatException.
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        builder.where().eq("email", email).or().eq("emailCore", email)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    override fun convert(value: ResponseBody): Any? {
        val reader = value.charStream()
        val jsonReader = JsonReader(reader)
        // Strict mode makes malformed JSON fail the read instead of being tolerated.
        jsonReader.isLenient = false
        val result: Any?
        try {
            result = (target as com.google.gson.TypeAdapter<*>).read(jsonReader)
            // Anything left after the first value counts as an error, so a body is accepted only
            // if it holds exactly one JSON value. The finally block closes the body whether or not
            // reading succeeds.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            value.close()
        }
        return result
    }

    /**
     * Fails with a NullPointerException if the activity's details model has not been set yet;
     * isBookmarked has the same requirement.
     */
    override fun toggleBookmark() {
        (target as WhoDetailsActivity).whoDetailsModel!!.toggleBookmark()
    }

    @Throws(SQLException::class)
    fun findAccountIdByMemberId(memberId: String): Int {
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        // Exact match on memberID, with the same -1 and parseInt rules as the email lookup.
        builder.where().eq("memberID", memberId)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    override fun isBookmarked(): Boolean {
        return (target as WhoDetailsActivity).whoDetailsModel!!.isBookmarked()
    }

    override fun onLoadingFailed(s: String?, view: View?, failReason: LoadFailReason?) {
        when (kind) {
            5 -> {
                val activity = target as GalsaRaActivity
                // Kind 5 hands the failure to a galsara ImageLoadListener built for the gallery
                // activity with the same kind 5.
                galsara.ImageLoadListener(activity, 5).onLoadingFailed(s, view, failReason)
                return
            }
            else -> {
                // Any other kind is treated as the map image failing, and the error is reported
                // through the event bus.
                EventBus.getDefault().post(ErrorMessageEvent("Error Loading Map"))
                return
            }
        }
    }

    @Throws(SQLException::class)
    fun findAccountIdByName(email: String?, firstName: String?, lastName: String?): Int {
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        // All email and name conditions are chained into one where clause with no grouping; the
        // first matching row supplies the account ID, or the method returns -1.
        builder.where().eq("email", email).or().eq("emailCore", email).and().eq("firstName", firstName).and().eq("lastName", lastName)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    @Throws(SQLException::class)
    fun findAccountIdByRegId(regId: String): Int {
        val dao = (target as EventDatabaseHelper).getDao(AppUser::class.java)
        val builder = dao.queryBuilder()
        // Exact match on regID; results are handled as in the other lookups.
        builder.where().eq("regID", regId)
        val user = dao.queryForFirst(builder.prepare())
        if (user != null && user.getAccountID() != null) {
            val accountID = user.getAccountID()
            return Integer.parseInt(accountID)
        }
        return -1
    }

    override fun canToggle(): Boolean {
        return false
    }

    override fun onLoadingStarted(s: String?, view: View?) {
    }

    /**
     * Works only when the target is a View.
     */
    fun setVisibility(visibility: Int) {
        (target as View).setVisibility(visibility)
    }

    override fun isPastEvent(): Boolean {
        return false
    }


    override fun onLoadingCancelled(s: String?, view: View?) {
    }

    /**
     * Kind 20 pairs the database helper with the account-ID lookups, each of which casts the
     * target back to EventDatabaseHelper.
     */
    constructor(database: EventDatabaseHelper) : this(database, 20)

    /**
     * Kind 21 pairs the conference with parse, which reads its client and event IDs.
     */
    constructor(conference: Conference) : this(conference, 21)

    /**
     * The Gson instance is not kept; only the adapter becomes the target, and convert reads
     * through it.
     */
    constructor(gson: Gson, adapter: com.google.gson.TypeAdapter<*>) : this(adapter, 12)
}
