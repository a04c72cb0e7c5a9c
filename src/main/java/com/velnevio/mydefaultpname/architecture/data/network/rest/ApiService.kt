/*
 * Declares the Retrofit endpoints the app calls. Retrofit generates the implementation, and each
 * method returns an RxJava Single that emits one parsed response or an error. Paths are relative
 * to the base URL set where Retrofit is built, except getUsers, which uses an absolute URL.
 * Requests take three shapes: values in the query string (licence, lead push, lead list, scan
 * status), form-encoded POST bodies (per-lead updates and scan submission), and one multipart
 * profile upload. Most calls carry the session's event, exhibitor, staff and device GUID values.
 */
package com.velnevio.mydefaultpname.architecture.data.network.rest

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import app.converter.SimpleXml
import leadscanner.MainActionResponse
import leadscanner.StatusResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Each returned Single is cold: the request is sent when it is subscribed, and sent again on each
 * resubscription.
 */
interface ApiService {

    /**
     * A null page leaves the page parameter out of the query string.
     */
    @GET("https://reqres.in/api/users")
    fun getUsers(@Query("page") page: String?): Single<UserResponse>

    /**
     * All seven values travel in the query string, and method is passed through unchanged.
     * exhibitorID and staffID are Ints here, while the form-encoded calls send exhibitorID as a
     * String.
     */
    @GET("app/velriVik/licenseDocking2021-01.asp")
    fun getLicense(
        @Query("eventID") eventId: String,
        @Query("exhibitorID") exhibitorId: Int,
        @Query("accountID") accountId: String,
        @Query("staffID") staffId: Int,
        @Query("deviceGUID") deviceGuid: String,
        @Query("deviceType") deviceType: String,
        @Query("method") method: String
    ): Single<VelriVikLicenseResponse>

    /**
     * Same path and query as getLicense. Only the HTTP verb differs, and this POST has no body.
     */
    @POST("app/velriVik/licenseDocking2021-01.asp")
    fun relinquishLicense(
        @Query("eventID") eventId: String,
        @Query("exhibitorID") exhibitorId: Int,
        @Query("accountID") accountId: String,
        @Query("staffID") staffId: Int,
        @Query("deviceGUID") deviceGuid: String,
        @Query("deviceType") deviceType: String,
        @Query("method") method: String
    ): Single<VelriVikLicenseResponse>

    /**
     * Extends the getLicense query with the lead's account, licence, GUID and scan date.
     * leadDateScanned is sent exactly as the caller's string, so the caller decides its format.
     */
    @POST("app/velriVik/leadPush2021-01.asp")
    fun sendLeadDataToServer(
        @Query("eventID") eventId: String,
        @Query("exhibitorID") exhibitorId: Int,
        @Query("accountID") accountId: String,
        @Query("staffID") staffId: Int,
        @Query("deviceGUID") deviceGuid: String,
        @Query("deviceType") deviceType: String,
        @Query("method") method: String,
        @Query("accountIDuser") leadAccountId: Int,
        @Query("licenseID") licenseId: Int,
        @Query("leadGUID") leadGuid: String,
        @Query("leadDateScanned") leadDateScanned: String,
    ): Single<LeadSubmittedResponse>

    /**
     * This and the next three pushes share one form body: leadID, eventID and exhibitorID as
     * strings, an Int staffID, the device GUID and one payload field. The raw ResponseBody is
     * returned for the caller to read and close.
     */
    @FormUrlEncoded
    @POST("app/velriVik/tagPush2023-03.asp")
    fun updateTags(
        @Field("leadID") leadId: String,
        @Field("eventID") eventId: String,
        @Field("exhibitorID") exhibitorId: String,
        @Field("staffID") staffId: Int,
        @Field("tags") tag: String,
        @Field("deviceGUID") deviceGuid: String,
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("app/velriVik/notesPush2023-03.asp")
    fun updateNotes(
        @Field("leadID") leadId: String,
        @Field("eventID") eventId: String,
        @Field("exhibitorID") exhibitorId: String,
        @Field("staffID") staffId: Int,
        @Field("notes") notes: String,
        @Field("deviceGUID") deviceGuid: String,
    ): Single<ResponseBody>

    /**
     * answersJson is a form field, so the JSON text is URL-encoded like any other value rather
     * than sent as a JSON body.
     */
    @FormUrlEncoded
    @POST("app/velriVik/questionPush2023-03.asp")
    fun sendQuestionsDataToServer(
        @Field("leadID") leadId: String,
        @Field("eventID") eventId: String,
        @Field("exhibitorID") exhibitorId: String,
        @Field("staffID") staffId: Int,
        @Field("answersJson") answerJson: String,
        @Field("deviceGUID") deviceGuid: String,
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("app/velriVik/ratingPush2023-03.asp")
    fun saveRatings(
        @Field("leadID") leadId: String,
        @Field("eventID") eventId: String,
        @Field("exhibitorID") exhibitorId: String,
        @Field("staffID") staffId: Int,
        @Field("leadStars") leadStars: Int,
        @Field("deviceGUID") deviceGuid: String,
    ): Single<ResponseBody>

    @SimpleXml
    @GET("app/velriVik/leadDocking2023-03.asp")
    fun getLeadList(
        @Query("eventID") eventId: String,
        @Query("clientID") clientId: String,
        @Query("exhibitorID") exhibitorId: Int,
        @Query("staffID") staffId: Int,
        @Query("deviceGUID") deviceGuid: String,
    ): Single<LeadListResponse>

    /**
     * A null RequestBody argument leaves that part out of the request. The image part has no name
     * in its annotation because a MultipartBody.Part carries its own name and filename. The reply
     * is read as a String.
     */
    @Multipart
    @POST("app/velriVik/profilePush2021-01.asp")
    fun sendMilaRoData(
        @Part("leadID") leadId: RequestBody?,
        @Part("eventID") eventId: RequestBody?,
        @Part("exhibitorID") exhibitorId: RequestBody?,
        @Part("firstname") firstName: RequestBody?,
        @Part("lastname") lastName: RequestBody?,
        @Part("position") position: RequestBody?,
        @Part("org") org: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("state") state: RequestBody?,
        @Part("country") country: RequestBody?,
        @Part("cellphone") cellPhone: RequestBody?,
        @Part("officephone") officePhone: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("biography") biography: RequestBody?,
        @Part("linkedin") linkedin: RequestBody?,
        @Part("facebook") facebook: RequestBody?,
        @Part("twitter") twitter: RequestBody?,
        @Part("website") website: RequestBody?,
        @Part("PhotoDeleteFlag") photoDeleteFlag: RequestBody?,
        @Part image: MultipartBody.Part?
    ): Single<String>

    /**
     * The lead scanner's submission of one scanned badge (leadscanner.LeadScannerViewModel.submitScan):
     * the scan type, the scanning user and its conference/event, the device, the scanned account,
     * the licence in use, the scan's own GUID and its device timestamp.
     */
    @FormUrlEncoded
    @POST("app/velriVik/scanPush.asp")
    fun submitScan(
        @Field("scanType") scanType: String,
        @Field("conferenceID") conferenceId: String,
        @Field("accountID") userId: String,
        @Field("eventID") eventId: String,
        @Field("deviceGUID") deviceGuid: String,
        @Field("deviceType") deviceName: String,
        @Field("accountIDuser") leadAccountId: Int,
        @Field("licenseID") licenseId: Int,
        @Field("leadGUID") leadGuid: String,
        @Field("leadDateScanned") leadDateScanned: String,
    ): Single<MainActionResponse>

    /**
     * The device's last-scan status (leadscanner.LeadScannerViewModel.getLastScan): the server
     * compares deviceTime with its own clock and replies whether it is in range.
     */
    @GET("app/velriVik/scanStatus.asp")
    fun getScanStatus(
        @Query("eventID") eventId: String,
        @Query("accountID") accountId: String,
        @Query("deviceGUID") deviceGuid: String,
        @Query("deviceTime") deviceTime: String,
    ): Single<StatusResponse>
}
