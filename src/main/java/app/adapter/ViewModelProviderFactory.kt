/*
 * Combines three unrelated jobs in one class: image-loading callbacks for a poster download, an
 * RxJava mapping step, and booth sync writes, each reading the untyped fields [first], [second]
 * and [third] with casts. Image callbacks expect a progress dialog, a Context and PosterData in
 * that order. apply switches on [variant] between building lead list data and turning a licence
 * response into an entity. The fields must hold the types the called method casts to, or the cast
 * throws ClassCastException.
 */
package app.adapter

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.sync.SyncParam

import app.bridge.SyncDataStore
import app.database.EntityDatabaseHelper
import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.BiFunction
import leaddata.LeadListData
import recycler.binding.LabeledItem
import recycler.binding.SectionEntry
import app.navigation.ActivityLauncher
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import imagecache.FileCache
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single as RequestCall
import androidx.lifecycle.viewmodel.CreationExtras

import java.io.File


import kotlin.reflect.KClass

/**
 * Shared holder for several unrelated behaviours; [variant] selects which one an instance serves
 * and [first], [second] and [third] carry that behaviour's state.
 */
class ViewModelProviderFactory : ImageLoadingListener, Function<Any, Any> {

    /**
     * Set to 12 by the store constructor and to 7 by the lead-list constructor; apply only tells
     * 13 apart from every other value.
     */
    val variant: Int
    val first: Any?
    var second: Any? = null
    var third: Any? = null

    /**
     * The general constructor; the caller chooses the variant number and must order the three
     * objects as the target method casts them.
     */
    constructor(o1: Any?, i: Int, o2: Any?, o3: Any?) {
        variant = i
        first = o1
        second = o2
        third = o3
    }
    // Kind 12: the view models of a store, made by its factory when missing.
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) : this(store, 12, factory, extras)

    /**
     * Each call wraps the same store in a new ViewModelProvider, so a model made once under a key
     * is returned again from the store on later calls.
     */
    fun get(key: String, modelClass: KClass<out ViewModel>): ViewModel =
        ViewModelProvider(first as ViewModelStore, second as ViewModelProvider.Factory, third as CreationExtras).get(key, modelClass.java)

    /**
     * Puts the list in first and the two strings in second and third.
     */
    constructor(leadList: List<*>, filterBy: String, filterText: String) {
        variant = 7
        first = leadList
        second = filterBy
        third = filterText
    }


    /**
     * If first is null the poster is not opened either; the dialog acts as the guard for both
     * steps.
     */
    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        val dialog: Dialog? = first as ProgressDialog?
        if (dialog != null) {
            dialog.dismiss()
            ActivityLauncher.showPoster(second as Context, third as PosterData)
        }
    }

    /**
     * Variant 13 returns a Single rather than a plain value, so the result is meant to be
     * flattened by the caller's stream.
     */
    override fun apply(o: Any): Any {
        when (variant) {
            13 -> {
                val sortedList = o as List<*>
                val repository = first as LeadRepository
                val sectionKey = second as String
                val sections = LeadRepository.buildLeadSections(sortedList as List<Lead>, sectionKey)
                val params = third as Map<*, *>
                // params must contain key "0" holding a String, or !! or the later cast throws;
                // that value is passed on as the section index default.
                val defaultValue = params["0"]!!
                // zip emits only after both Singles succeed; the combiner copies the sorted list
                // into a mutable list and bundles it with sections, key, index and params.
                return RequestCall.zip(
                    sections,
                    LeadRepository.buildSectionIndex(sortedList as List<Lead>, defaultValue as String),
                    BiFunction<List<SectionEntry>, List<LabeledItem>, LeadListData> { sectionList, index ->
                        LeadListData((sortedList as List<Lead>).toMutableList(), sectionList, sectionKey, index, params as Map<String, String>)
                    }
                )
            }
            else -> {
                // Any variant other than 13 lands here.
                val response = o as VelriVikLicenseResponse
                // A non-empty transaction message is treated as failure, and throwing here errors
                // the stream; a licence ID of zero passes the check below, only negatives fail.
                if (response.transactionMessage.length > 0) {
                    throw Exception(response.transactionMessage)
                }
                if (response.licenseId < 0) {
                    throw Exception("Invalid Licence ID")
                }
                val entity = VelriVikLicenseEntity()
                entity.setAccountId(first as String)
                entity.setEventId(second as String)
                entity.setClientId(third as String)
                // The numeric ID is stored as text, e.g. 42 becomes "42".
                entity.setLicenseId(response.licenseId.toString())
                return entity
            }
        }
    }

    fun updateBooth(data: BoothData) = syncVisited(data)

    fun syncVisited(data: BoothData) {
        val data1 = SyncData()
        data1.setDataId(data.getBoothID())
        data1.setDataType("BoothSyncable")
        val list = ArrayList<SyncParam>(5)
        val accountDetails = third as AccountDetails
        list.add(SyncParam(data1, "accountID", accountDetails.getAccountID()))
        list.add(SyncParam(data1, "accountKey", accountDetails.getAccountKey()))
        list.add(SyncParam(data1, "eventId", accountDetails.getAccountEventID()))
        list.add(SyncParam(data1, "boothId", data.getBoothID()))
        list.add(SyncParam(data1, "isVisited", data.getVisited()))
        // Seconds since epoch by integer division, e.g. 12345 ms gives "12".
        list.add(SyncParam(data1, "date", "" + System.currentTimeMillis() / 1000L))
        (first as SyncDataStore).saveSyncData(data1)
        // The SyncData record is saved before its parameters, each of which refers to it.
        for (i in 0 until list.size) {
            val param = list[i]
            (second as EntityDatabaseHelper).insert(param)
        }
    }

    override fun onLoadingFailed(s: String?, view: View?, reason: FailReason?) {
        // Deleting the cached file matters because onLoadingCancelled treats a cached file as a
        // finished download.
        val file: File? = FileCache.getCachedFile(s)
        if (file != null) {
            file.delete()
        }
        // Without a dialog no error popup is shown.
        val dialog: Dialog? = first as ProgressDialog?
        if (dialog != null) {
            dialog.dismiss()
            val context = second as Context
            io.getstream.chat.android.ui.utils.startPopupActivity(
                context,
                null,
                context.getResources().getString(R.string.downloading_error)
            )
        }
    }

    override fun onLoadingStarted(s: String?, view: View?) {}

    /**
     * Unlike the other callbacks this runs even with no dialog, so second must always be a
     * Context; a cached file still opens the poster, otherwise the error popup appears.
     */
    override fun onLoadingCancelled(s: String?, view: View?) {
        val context = second as Context
        val dialog: Dialog? = first as ProgressDialog?
        if (dialog != null) {
            dialog.dismiss()
        }
        if (FileCache.getCachedFile(s) != null) {
            ActivityLauncher.showPoster(context, third as PosterData)
            return
        }
        io.getstream.chat.android.ui.utils.startPopupActivity(
            context,
            null,
            context.getResources().getString(R.string.downloading_error)
        )
    }
}
