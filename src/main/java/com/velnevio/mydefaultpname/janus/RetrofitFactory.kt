/*
 * Supplies one of two objects on demand, picked by the kind set in the constructor, by casting
 * what two inner providers return. The repository pairs a remote and a local source; the Retrofit
 * client joins a base URL with an OkHttpClient and adds XML conversion and RxJava 3 adapters. Each
 * get call asks both providers again and builds a new object.
 */
package com.velnevio.mydefaultpname.janus

import app.converter.SimpleXmlConverterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import app.inject.DependencyProvider
import java.util.Objects
import app.helper.SourceModule
import okhttp3.OkHttpClient

// kind 0 provides the Janus repository, kind 1 the Retrofit instance
class RetrofitFactory : DependencyProvider {
    @JvmField
    val kind: Int

    @JvmField
    val baseUrl: DependencyProvider

    @JvmField
    val callFactory: DependencyProvider

    /**
     * Kind 0 constructor: baseUrl must supply a JanusContext and callFactory a
     * JanusLabelStore.
     */
    constructor(baseUrl: DependencyProvider, callFactory: DependencyProvider) {
        kind = 0
        this.baseUrl = baseUrl
        this.callFactory = callFactory
    }

    /**
     * Used for the Retrofit path, so baseUrl must supply a String and callFactory an OkHttpClient.
     */
    constructor(module: SourceModule?, baseUrl: DependencyProvider, callFactory: DependencyProvider) {
        kind = 1
        this.baseUrl = baseUrl
        this.callFactory = callFactory
    }

    override fun get(): Any {
        // Any kind but 0 takes the Retrofit path; a provider returning the wrong type throws
        // ClassCastException at its cast.
        when (kind) {
            0 -> {
                val remoteSource = baseUrl.get() as JanusContext
                val localSource = callFactory.get() as JanusLabelStore
                return JanusRepository(remoteSource, localSource)
            }
            else -> {
                val url = baseUrl.get() as String
                val client = callFactory.get() as OkHttpClient
                val builder = Retrofit.Builder()
                Objects.requireNonNull(client, "client == null")
                builder.callFactory(client)
                builder.baseUrl(url)
                builder.addConverterFactory(SimpleXmlConverterFactory(0))
                builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                return builder.build()
            }
        }
    }
}
