/*
 * Reads the server's lead list from XML with SimpleXml. Each lead element becomes a LeadData, and
 * toEntity turns it into the LeadEntity row the app stores. Element names match LeadEntity's
 * column names one for one, so a field added to both sides needs only a matching name here. Leads
 * arriving this way have their notes, questions, rating and tags marked as synced.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The leads the server holds for the exhibitor (leadDocking, read by the SimpleXml converter):
 * one element per lead, each field under the column name the app stores it by.
 */
@Root(strict = false)
class LeadListResponse {

    /**
     * inline = true means the lead elements sit directly under the root with no wrapping list
     * element. required = false lets a reply with no leads parse, leaving the empty list this
     * field starts with.
     */
    @field:ElementList(inline = true, entry = "lead", required = false)
    var leadData: MutableList<LeadData> = ArrayList()

    /**
     * strict = false makes SimpleXml skip child elements that have no matching field, so extra
     * server fields do not fail the parse.
     */
    @Root(name = "lead", strict = false)
    class LeadData {
        // The @field: target puts SimpleXml's annotation on the backing field, which is where
        // SimpleXml looks. With no name given, the element name is the property name. Any element
        // that is absent leaves its property null.
        @field:Element(required = false) var accountID: String? = null
        @field:Element(required = false) var id: String? = null
        @field:Element(required = false) var photoURL: String? = null
        @field:Element(required = false) var fn: String? = null
        @field:Element(required = false) var ln: String? = null
        @field:Element(required = false) var leadDateScanned: String? = null
        @field:Element(required = false) var bio: String? = null
        @field:Element(required = false) var cell: String? = null
        @field:Element(required = false) var city: String? = null
        @field:Element(required = false) var country: String? = null
        @field:Element(required = false) var cred: String? = null
        @field:Element(required = false) var email: String? = null
        @field:Element(required = false) var fulln: String? = null
        @field:Element(required = false) var fulln2: String? = null
        @field:Element(required = false) var lin: String? = null
        @field:Element(required = false) var office: String? = null
        @field:Element(required = false) var org: String? = null
        @field:Element(required = false) var photoDeleteFlag: String? = null
        @field:Element(required = false) var pos: String? = null
        @field:Element(required = false) var pronouns: String? = null
        @field:Element(required = false) var stars: String? = null
        @field:Element(required = false) var state: String? = null
        @field:Element(required = false) var suff: String? = null
        @field:Element(required = false) var twitter: String? = null
        @field:Element(required = false) var web: String? = null
        @field:Element(required = false) var fb: String? = null
        @field:Element(required = false) var tags: String? = null
        // The JSON text is passed through unparsed. LeadEntity.transform turns it into LeadAnswer
        // objects later.
        @field:Element(required = false) var answersJson: String? = null
        @field:Element(required = false) var notes: String? = null

        /** The lead as the app stores it; what came from the server counts as sent. */
        fun toEntity(): LeadEntity = LeadEntity().also {
            // Each property is copied into the LeadEntity column of the same name. eventId and
            // clientId are not in this reply, so they stay null on the entity.
            it.accountID = accountID
            it.id = id
            it.photoURL = photoURL
            it.fn = fn
            it.ln = ln
            it.leadDateScanned = leadDateScanned
            it.bio = bio
            it.cell = cell
            it.city = city
            it.country = country
            it.cred = cred
            it.email = email
            it.fulln = fulln
            it.fulln2 = fulln2
            it.lin = lin
            it.office = office
            it.org = org
            it.photoDeleteFlag = photoDeleteFlag
            it.pos = pos
            it.pronouns = pronouns
            it.stars = stars
            it.state = state
            it.suff = suff
            it.twitter = twitter
            it.web = web
            it.fb = fb
            it.tags = tags
            it.answersJson = answersJson
            it.notes = notes
            // Setting the four per-part flags true records that the server already holds this
            // lead's notes, questions, rating and tags.
            it.isNotesSync = true
            it.isQuestionsSync = true
            it.isRatingSync = true
            it.isTagsSync = true
        }
    }
}
