/*
 * Gson-decoded sponsor record in which every field is nullable, so a key missing from the JSON
 * arrives as null. toSponsorData copies the fields into a new SponsorData and replaces nulls with
 * defaults.
 */
package com.velnevio.mydefaultpname.json.model.presentation.sponsor

import com.velnevio.mydefaultpname.sponsors.SponsorData
import com.google.gson.annotations.SerializedName

data class SponsorResponseData(
    @field:SerializedName("Modified") val modified: Long?,
    @field:SerializedName("IsActive") val isActive: Boolean?,
    @field:SerializedName("spCID") val spCID: Long?,
    @field:SerializedName("spEID") val spEID: Long?,
    @field:SerializedName("spExID") val spExID: Long?,
    @field:SerializedName("spID") val spID: Long?,
    @field:SerializedName("spLogo") val spLogo: String?,
    @field:SerializedName("spPID") val spPID: Long?,
    @field:SerializedName("spURL") val spURL: String?,
    @field:SerializedName("sponsorBannerFileLocation") val sponsorBannerFileLocation: String?,
    @field:SerializedName("sponsorBannerInterval") val sponsorBannerInterval: Long?,
    @field:SerializedName("sponsorDateAdded") val sponsorDateAdded: String?,
    @field:SerializedName("sponsorDateEdited") val sponsorDateEdited: String?,
    @field:SerializedName("sponsorFavs") val sponsorFavs: Long?,
    @field:SerializedName("sponsorNotes") val sponsorNotes: String?
) {

    /**
     * Numeric IDs and counts fall back to 0 and are then stored as decimal strings, so a missing
     * spCID becomes "0". String fields fall back to an empty string, and modified stays a Long.
     */
    fun toSponsorData(): SponsorData {
        val sponsorData = SponsorData()
        sponsorData.setSpModified(modified ?: 0L)
        sponsorData.setSpCID((spCID ?: 0L).toString())
        sponsorData.setSpEID((spEID ?: 0L).toString())
        // The fallback here is a string rather than 0, so a null spExID becomes an empty string
        // instead of "0", while a present value such as 42 still becomes "42".
        sponsorData.setSpExID((spExID ?: "").toString())
        // spID goes to setId as a Long, and is 0 when absent.
        sponsorData.setId(spID ?: 0L)
        sponsorData.setSpLogo(spLogo ?: "")
        sponsorData.setSpPID((spPID ?: 0L).toString())
        sponsorData.setSpURL(spURL ?: "")
        sponsorData.setSpBannerFileLocation(sponsorBannerFileLocation ?: "")
        // The banner interval is stored as a string, so 30 becomes "30" and a missing value
        // becomes "0".
        sponsorData.setSpBannerInternal((sponsorBannerInterval ?: 0L).toString())
        sponsorData.setSpDateAdded(sponsorDateAdded ?: "")
        sponsorData.setSpDateEdited(sponsorDateEdited ?: "")
        sponsorData.setSpFavs((sponsorFavs ?: 0L).toString())
        sponsorData.setSpNotes(sponsorNotes ?: "")

        return sponsorData
    }
}
