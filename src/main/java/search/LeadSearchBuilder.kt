package search

import app.database.EntityDatabaseHelper

/** The leads section of the universal search: the event whose leads are listed and the lead table. */
class LeadSearchBuilder {
    var eventId: String? = null
    var leadDao: EntityDatabaseHelper? = null
}
