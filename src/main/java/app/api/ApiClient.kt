package app.api

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.data.ApiService
import com.google.gson.Gson
import java.util.Objects
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every use of apiService shares one instance, built on the first access to ApiClient.
 */
object ApiClient {

    // Retrofit setup: shared HTTP client, base URL, converter and call adapter factories
    @get:JvmName("apiServiceInstance")
    val apiService: ApiService = run {
        val builder = Retrofit.Builder()
        // Fails fast with "client == null" if the shared HTTP client is not set yet when ApiClient
        // is first touched.
        builder.client(Objects.requireNonNull(BelraRoApplication.sharedHttpClient, "client == null"))
        builder.baseUrl("https://app-backend.example/")
        builder.addConverterFactory(GsonConverterFactory.create(Gson()))
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        val retrofit = builder.build()

        retrofit.create(ApiService::class.java)
    }

    // The same shared instance under the names its callers use.
    @JvmStatic
    fun getApiService(): ApiService = apiService

    @JvmStatic
    fun getClient(): ApiService = apiService

    @JvmStatic
    fun getService(): ApiService = apiService
}
