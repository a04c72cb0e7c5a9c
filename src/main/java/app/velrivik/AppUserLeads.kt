package app.velrivik

import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity

/**
 * A scanned attendee as a new, not yet synced lead row: the attendee's profile fields copied to
 * the lead's columns. The server id, scan date, answers, notes and tags are set later by the scan.
 */
fun AppUser.toLeadEntity(): LeadEntity {
    val entity = LeadEntity()
    entity.accountID = accountID
    entity.fn = firstName
    entity.ln = lastName
    entity.email = email
    entity.cell = cellPhone
    entity.office = officePhone
    entity.org = organization
    entity.pos = position
    entity.city = city
    entity.state = state
    entity.country = country
    entity.twitter = twitter
    entity.lin = linkedIn
    entity.fb = facebook
    entity.web = website
    entity.bio = bio
    entity.pronouns = pronouns
    entity.photoURL = photo
    entity.eventId = appEventID
    entity.clientId = appClientID
    entity.isSync = false
    return entity
}
