/*
 * Turns lead operations into calls on the injected ApiService, each returning an RxJava Single.
 * Most methods pass their arguments straight through, sometimes reordered, with ratings turned
 * into strings or a fixed "put" value added. createLeadWithPhoto instead loads and compresses an
 * image at once and packs the lead's fields into a map for a MultiTaskCallable that runs only on
 * subscription. The class keeps no state besides the ApiService, so its methods may be called in
 * any order.
 */
package lead.remote

import android.graphics.Bitmap
import app.dispatch2.MultiTaskCallable
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import io.reactivex.rxjava3.core.Single
import app.imageloader.ImageLoaderFactory
import kotlin.jvm.internal.Ref
import leaddata.LeadDataSource2
import rx.exceptions.ImageHelpers

class LeadRemoteSource(
    private val apiService: ApiService
) : LeadDataSource2 {

    /** The lead server's API (the licence calls go to it directly). */
    val api: ApiService
        get() = apiService

    /**
     * Arguments keep the order given, with the fixed string "put" inserted between deviceName and
     * width.
     */
    fun sendLeadData(
        eventId: String,
        rating : Int,
        accountId : String,
        statusCode: Int,
        deviceGuid: String,
        deviceName: String,
        width: Int,
        height: Int,
        leadGuid: String,
        leadDateScanned: String
    ): Single<*> = apiService.sendLeadDataToServer(
            eventId,
            rating ,
            accountId,
            statusCode,
            deviceGuid,
            deviceName,
            "put",
            width,
            height,
            leadGuid,
            leadDateScanned
        )

    fun createLeadWithPhoto(
        leadGuid: String?,
        eventId: String?,
        accountId: String?,
        firstName: String?,
        lastName: String?,
        title: String?,
        company: String?,
        country: String?,
        mobilePhone: String?,
        workPhone: String?,
        email: String?,
        notes: String?,
        linkedIn: String?,
        facebook: String?,
        twitter: String?,
        website: String?,
        city: String?,
        state: String?,
        pronouns: String?,
        photoDeleteFlag: String,
        imagePath: String?
    ): Single<Any> {
        // The image is loaded and compressed right here, on the calling thread, before the Single
        // exists; only the MultiTaskCallable step waits for subscription.
        val imageLoaderHelper = ImageLoaderFactory.create(0)
        var photo: Bitmap? = null

        // A mutable holder captured by the lambda below; its element stays null when loadImageSync
        // returns null, so the callable then gets no image bytes.
        val imageBytes = Ref.ObjectRef<ByteArray?>()
        photo = imageLoaderHelper.loader
            .loadImageSync(imagePath, imageLoaderHelper.displayOptions)
        if (photo != null) {
            imageBytes.element = ImageHelpers.compressToJpeg(photo, 1000000, 3200)
        }

        // Keys are the server's field names, some unlike the parameters: title goes under
        // "position", company under "org", accountId under "exhibitorID" and notes under
        // "biography". Null arguments are kept as entries with null values, since HashMap allows
        // them.
        val data: MutableMap<String?, String?> = HashMap()
        data["leadID"] = leadGuid
        data["eventID"] = eventId
        data["exhibitorID"] = accountId
        data["firstname"] = firstName
        data["lastname"] = lastName
        data["position"] = title
        data["org"] = company
        data["city"] = city
        data["state"] = state
        data["country"] = country
        data["cellphone"] = mobilePhone
        data["officephone"] = workPhone
        data["email"] = email
        data["biography"] = notes
        data["linkedin"] = linkedIn
        data["facebook"] = facebook
        data["twitter"] = twitter
        data["website"] = website
        data["pronouns"] = pronouns
        data["PhotoDeleteFlag"] = photoDeleteFlag
        // A null result from call() becomes Unit, because a Single built by fromCallable may not
        // emit null.
        return io.reactivex.rxjava3.core.Single.fromCallable { MultiTaskCallable(2, data, imageBytes).call() ?: Unit }
    }

    /**
     * The call order differs from the parameters: leadId, eventId, the rating as a string (4
     * becomes "4"), statusCode, answerJson, deviceGuid.
     */
    fun sendQuestions(
        rating: Int,
        statusCode: Int,
        leadId: String,
        eventId: String,
        answerJson: String,
        deviceGuid: String
    ): Single<*> = apiService.sendQuestionsDataToServer(
        leadId,
        eventId,
        rating.toString(),
        statusCode,
        answerJson,
        deviceGuid
     )

    /**
     * Same argument layout as sendQuestions, with notes in the answer slot.
     */
    fun updateNotes(
        rating: Int,
        statusCode: Int,
        leadId: String,
        eventId: String,
        notes: String,
        deviceGuid: String
    ): Single<*> = apiService.updateNotes(
        leadId,
        eventId,
        rating.toString(),
        statusCode,
        notes,
        deviceGuid
    )

    /**
     * Same layout again, with actionTags in that slot.
     */
    fun updateTags(
        rating: Int,
        statusCode: Int,
        leadId: String,
        eventId: String,
        actionTags: String,
        deviceGuid: String
    ): Single<*> = apiService.updateTags(
        leadId,
        eventId,
        rating.toString(),
        statusCode,
        actionTags,
        deviceGuid
    )

    /** Same order as updateNotes: exhibitorId and staffId first, then the lead, its stars, the device. */
    fun saveRatings(
        exhibitorId: Int,
        staffId: Int,
        leadId: String,
        eventId: String,
        stars: Int,
        deviceGuid: String
    ): Single<*> = apiService.saveRatings(
        leadId,
        eventId,
        exhibitorId.toString(),
        staffId,
        stars,
        deviceGuid
    )

}
