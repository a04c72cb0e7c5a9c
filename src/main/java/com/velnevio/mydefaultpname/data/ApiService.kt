/*
 * Declares the Retrofit endpoints the app calls, with three return styles: suspend functions
 * returning Response, plain Call objects the caller must enqueue or execute, and RxJava Single,
 * which is imported under the alias RequestCall. Endpoints with an absolute URL in their
 * annotation ignore the client's base URL. The "{path}" endpoints take the whole path from the
 * caller, so a single interface can reach many event-specific routes. Authorization values are
 * passed in on each call and are never stored by the interface.
 */
package com.velnevio.mydefaultpname.data

import com.velnevio.mydefaultpname.appUpdate.UpdateData
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import com.velnevio.mydefaultpname.json.model.appusers.AppUserResponseData
import com.velnevio.mydefaultpname.config.ConfigInfoResponse as EventInfoResponse
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.PosterPresenterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.schedule.PosterPresenterScheduleResponseData
import com.velnevio.mydefaultpname.json.model.presentation.PresentationResponseData
import com.velnevio.mydefaultpname.json.model.presentation.sponsor.SponsorResponseData
import com.velnevio.mydefaultpname.json.model.schedule.PresenterScheduleResponseData
import com.velnevio.mydefaultpname.json.model.schedule.courses.CourseResponseData
import com.velnevio.mydefaultpname.json.model.schedule.sessions.SessionResponseData
import com.velnevio.mydefaultpname.json.model.schedule.tracks.TrackResponseData
import com.velnevio.mydefaultpname.json.model.speaker.SpeakerResponseData
import com.velnevio.mydefaultpname.posters.audio.PosterAudioData

import io.reactivex.rxjava3.core.Single as RequestCall

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import unnamed.AccountUpdateResponse

/**
 * Each "{path}" method marks its path as encoded, so slashes and characters that are already
 * escaped go into the URL unchanged; the caller has to escape anything else itself. Every entry in
 * the QueryMap becomes one query parameter. The header names "Authorization" and "authorization"
 * are the same header, because HTTP header names ignore case. getEventToken sends its three values
 * as a form-encoded body. sendBadgeQRData is a POST but sends its values only in the query string.
 */
interface ApiService {

    // get app update data
    @GET("https://conference-portal.example/live/app/appStore/appStore2021-01.asp")
    suspend fun appUpdate(
        @Query("os") os: String
    ): Response<UpdateData>

    // get the Janus app's JSON (the multi-event container's colours, labels, menus and urls)
    @GET("https://www.conference-host.example/app/janus/Janus.asp")
    fun getJanusJson(
        @Query("cid") clientId: String
    ): Call<com.velnevio.mydefaultpname.janus.JanusJson>

    // get the countries with their states (profile country / state pickers)
    @GET("https://www.conference-host.example/app/countryStates.asp")
    fun getCountryStates(): Call<List<com.velnevio.mydefaultpname.ProfileLocations.Country>>

    // get event token
    @FormUrlEncoded
    @POST("https://api.backend.example/api/login")
    fun getEventToken(
        @Field("eventid") eventId: String,
        @Field("accountid") accountId: String,
        @Field("hash") hash: String
    ): RequestCall<EventTokenResponse>

    // get account details
    @GET("https://api.backend.example/api/v1/event/{eventId}/account/details")
    fun getAccountDetails(
        @Header("Authorization") token: String,
        @Path(value = "eventId", encoded = true) eventId: String
    ): Call<AccountUpdateResponse>

    // get event info details
    @GET("{path}")
    fun getEventInfoDetails(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String
    ): Call<EventInfoResponse>


    // get app users
    @GET("{path}")
    fun getAppUsers(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<AppUserResponseData>>

    // get schedule data
    @GET("{path}")
    fun getSessions(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<SessionResponseData>>

    // get tracks data
    @GET("{path}")
    fun getTracks(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<TrackResponseData>>

    // get course data
    @GET("{path}")
    fun getCourses(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<CourseResponseData>>

    // get speaker data
    @GET("{path}")
    fun getSpeakers(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<SpeakerResponseData>>

    // get sponsors data
    @GET("{path}")
    fun getSponsors(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<SponsorResponseData>>

    // get Poster presenters data
    @GET("{path}")
    fun getRalroTix(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<PosterPresenterResponseData>>

    // get Poster presenters schedule data
    @GET("{path}")
    fun getRalroTixSchedule(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<PosterPresenterScheduleResponseData>

    // get Poster data
    @GET("{path}")
    fun getPosters(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<PosterResponseData>>

    // get Presentation assets
    @GET("{path}")
    fun getPresentationAssets(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<BaseResponse<PresentationResponseData>>

    // get schedule for presenters
    @GET("{path}")
    fun getPresentersSchedule(
        @Header("Authorization") token: String,
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>
    ): Call<PresenterScheduleResponseData>

    // get chat user details
    @GET("https://api.backend.example/api/v1/stream-users/details")
    fun getChatUserDetails(
        @Header("authorization") authorization: String
    ): RequestCall<ChatAccessTokenResponse>


    // get chat token
    @GET("https://api.backend.example/api/v1/stream-users/token")
    fun getChatToken(
        @Header("authorization") authorization: String
    ): RequestCall<ChatAccessTokenResponse>


    // get poster audio data
    @GET("https://www.conference-portal.example/app/posters/posterAssets2021-01.asp")
    suspend fun posterAssets(
        @Query("eventID") eventID: String,
        @Query("clientID") clientID: String,
        @Query("accountID") accountID: String,
        @Query("presentationID") presentationID: String
    ): Response<PosterAudioData>

    // Badge methods
    @POST("https://www.conference-portal.example/app/services/badging2021-01.asp")
    fun sendBadgeQRData(
        @Query("badging") badging: String,
        @Query("appTurbo") appTurbo: String
    ): RequestCall<QRBadgeResponse>
}
