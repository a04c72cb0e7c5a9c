package com.velnevio.mydefaultpname.janus

import app.api.ApiClient
import app.database.EntityDatabaseHelper
import app.location.CountrySaveTask
import com.velnevio.mydefaultpname.ProfileLocations.Country

/**
 * Downloads the countries with their states (the profile screens' country and state pickers) and
 * writes them into the country table [countryTable] (EntityDatabaseHelper kind 15) in one batch.
 * A server error or an empty list leaves the table as it is.
 */
class CountryStatesDownloader(@JvmField val countryTable: EntityDatabaseHelper) : Runnable {

    override fun run() {
        val response = ApiClient.apiService.getCountryStates().execute()
        val countries: List<Country>? = response.body()
        if (!response.isSuccessful || countries.isNullOrEmpty()) {
            return
        }
        countryTable.dao!!.callBatchTasks(CountrySaveTask(countryTable, countries))
    }
}
