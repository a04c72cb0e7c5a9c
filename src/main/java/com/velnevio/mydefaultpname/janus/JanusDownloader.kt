package com.velnevio.mydefaultpname.janus

import app.api.ApiClient

/**
 * Downloads the Janus app's JSON (colours, labels, menus, urls of the multi-event container) and keeps
 * it through [repository] (JanusRepository.storeJson). Kind 1 is the JanusDownloadWorker's download of
 * client [CLIENT_ID], the container id the worker schedules.
 */
class JanusDownloader(@JvmField val repository: JanusRepository, @JvmField val kind: Int) {

    /** True when the JSON arrived and was stored; a server error or an empty reply gives false. */
    fun executeDownload(): Boolean {
        val response = ApiClient.apiService.getJanusJson(CLIENT_ID).execute()
        val json = response.body()
        if (!response.isSuccessful || json == null) {
            return false
        }
        repository.storeJson(json)
        return true
    }

    companion object {
        const val CLIENT_ID = "7380"
    }
}
