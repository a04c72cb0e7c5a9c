package contract

import leaddata.LeadDataSource
import leaddata.LeadDataSource2

/** A repository's four sources: the device's database, the server, the preferences, the built-in data. */
interface RepositoryContract {
    val localDataSource: LeadDataSource
    val remoteDataSource: LeadDataSource2
    val sharedPreferenceDataSource: Any
    val hardCodedDataSource: Any
}
