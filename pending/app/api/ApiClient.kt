package app.api

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.data.ApiService
import com.google.gson.Gson
import app.util3.LenientFactory
import java.util.Objects
import nm.BiosListFragment
import ui.BadgeHost

/**
 * Every use of apiService shares one instance, built on the first access to ApiClient.
 */
object ApiClient {

    // Retrofit setup: shared HTTP client, base URL, converter and call adapter factories
    val apiService: ApiService = run {
        val builder = BadgeHost(18)
        // Fails fast with "client == null" if the shared HTTP client is not set yet when ApiClient
        // is first touched.
        builder.client = Objects.requireNonNull(BelraRoApplication.sharedHttpClient, "client == null")
        builder.baseUrl("https://app-backend.example/")
        (builder.converterFactories as ArrayList<Any?>).add(BiosListFragment(Gson(), 1))
        (builder.callAdapterFactories as ArrayList<Any?>).add(LenientFactory(true))
        val retrofit = builder.build()

        retrofit.create(ApiService::class.java)
    }
}
