package com.velnevio.mydefaultpname.janus

import adapters.AdapterFactory
import badges.BadgeHost
import converters.ResponseConverterFactory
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
     * Kind 0 constructor: baseUrl must supply a JanusRemoteSource and callFactory a
     * JanusLocalSource.
     */
    constructor(baseUrl: DependencyProvider, callFactory: DependencyProvider) {
        kind = 0
        this.baseUrl = baseUrl
        this.callFactory = callFactory
    }

    /**
     * Kind 1 constructor: the module argument is not stored; baseUrl must supply a String and
     * callFactory an OkHttpClient.
     */
    constructor(module: SourceModule?, baseUrl: DependencyProvider, callFactory: DependencyProvider) {
        kind = 1
        this.baseUrl = baseUrl
        this.callFactory = callFactory
    }

    /**
     * Any kind other than 0 takes the Retrofit branch, so a wrong provider type fails with a
     * ClassCastException here.
     */
    override fun get(): Any {
        when (kind) {
            0 -> {
                val remoteSource = baseUrl.get() as JanusRemoteSource
                val localSource = callFactory.get() as JanusLocalSource
                return JanusRepository(remoteSource, localSource)
            }
            else -> {
                val url = baseUrl.get() as String
                val client = callFactory.get() as OkHttpClient
                val builder = BadgeHost(18)
                // Fails fast with a clear message if the client provider returned null, before the
                // builder is touched.
                Objects.requireNonNull(client, "client == null")
                builder.callFactory = client
                builder.baseUrl(url)
                (builder.converterFactories as ArrayList<Any?>).add(ResponseConverterFactory(0))
                (builder.callAdapterFactories as ArrayList<Any?>).add(AdapterFactory(false))
                // Converter and adapter factories must be added before build, or the instance will
                // not carry them.
                return builder.build()
            }
        }
    }
}
