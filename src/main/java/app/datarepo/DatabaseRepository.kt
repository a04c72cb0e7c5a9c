package app.datarepo

import app.database2.EventDatabaseHelper

/**
 * The app users repository of the lead and event-info services: access to the event database
 * (CheckInLoader reads the app user profiles through databaseHelper).
 */
class DatabaseRepository(@JvmField val databaseHelper: EventDatabaseHelper)
