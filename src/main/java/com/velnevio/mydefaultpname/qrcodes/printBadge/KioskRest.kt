/*
 * Declares one Retrofit form-encoded POST that sends four string fields to the kiosk badging
 * service and returns a call whose response body is read as KioskBadging.
 */
package com.velnevio.mydefaultpname.qrcodes.printBadge

import retrofit2.Call

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit interface for the kiosk badge printing request
 */
interface KioskRest {

    @POST("/app/services/kioskBadging2021-01.asp")
    @FormUrlEncoded
    fun getKioskBadgingPrint(
        @Field("eventId") eventId: String,
        @Field("clientId") clientId: String,
        @Field("stationId") stationId: String,
        @Field("encodedString") encodedString: String
    ): Call<KioskBadging>

}
