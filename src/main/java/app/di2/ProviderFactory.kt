/*
 * Returns one dependency per call to get, chosen by the index given at construction:
 * ActivityCallbackFactory instances with differing arguments, the default EventBus, image display
 * options, a configured OkHttpClient, an ImageLoaderHelper, or Firebase Performance singletons.
 * Most branches build a new object on each call, while the EventBus and Firebase branches return
 * objects from getDefault or getInstance. Any index outside 0 to 10, negative ones included, falls
 * to the else branch and yields the SessionManager.
 */
package app.di2

import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager

import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import com.nostra13.universalimageloader.core.DisplayImageOptions

import app.images.ImageLoaderHelper
import app.network.TlsSocketConfig
import imaging.DisplayOptions
import org.greenrobot.eventbus.EventBus
import com.google.firebase.perf.config.ConfigResolver
import dagger.internal.Preconditions
import okhttp3.OkHttpClient

// Supplies the dependency selected by index.
class ProviderFactory(val index : Int) : app.inject.DependencyProvider {

    /**
     * The component argument is discarded; only index is kept.
     */
    constructor(component : Any?, index : Int) : this(index)

    override fun get(): Any {
        when(index) {
            // Indexes 0 to 4 map to ActivityCallbackFactory arguments out of order, for example
            // index 0 yields ActivityCallbackFactory(4) and index 3 yields
            // ActivityCallbackFactory(1).
            0 -> return ActivityCallbackFactory(4)
            1 -> return ActivityCallbackFactory(0)
            2 -> return ActivityCallbackFactory(2)
            3 -> return ActivityCallbackFactory(1)
            4 -> return ActivityCallbackFactory(3)
            5 -> return EventBus.getDefault()
            6 -> {
                val displayImageOptions = DisplayImageOptions.Builder()
                // Images are cached both on disk and in memory, and the target view is reset
                // before each load.
                displayImageOptions.cacheOnDisk(true)
                displayImageOptions.cacheInMemory(true)
                displayImageOptions.resetViewBeforeLoading(true)
                val config = DisplayOptions()
                // The finished options are copied into a new DisplayImageOptions before they are stored in
                // DisplayOptions.
                config.options = displayImageOptions.build()
                return config
            }
            7 -> {
                // HTTP client using the platform's default trust manager
                try {
                    // Initialising with a null KeyStore makes the factory use the platform's
                    // default trust store.
                    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    trustManagerFactory.init(null as KeyStore?)
                    val trustManagers = trustManagerFactory.trustManagers
                    // Anything other than exactly one X509TrustManager aborts the build, since the
                    // sslSocketFactory call below needs a single X509TrustManager.
                    if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                        throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
                    }
                    val trustManager = trustManagers[0] as X509TrustManager
                    val tlsSocketFactory = TlsSocketConfig()
                    val sslContext = SSLContext.getInstance("TLS")
                    // Null key managers, trust managers and random source make the context use the
                    // provider defaults; its socket factory is then wrapped in TlsSocketConfig
                    // before reaching OkHttp.
                    sslContext.init(null, null, null)
                    tlsSocketFactory.socketFactory = sslContext.socketFactory
                    val mClient = OkHttpClient.Builder()
                    mClient.sslSocketFactory(tlsSocketFactory, trustManager)
                    mClient.addInterceptor(backend.BackendRedirect())
                    // Connect and read each time out after 60 seconds; other timeouts keep
                    // OkHttp's defaults.
                    mClient.connectTimeout(60L, TimeUnit.SECONDS)
                    mClient.readTimeout(60L, TimeUnit.SECONDS)
                    return mClient.build()
                }
                catch (e : Exception) {
                    // Any failure while building the client is recorded and then rethrown as a
                    // NullPointerException with the provider message, so no partly built client is
                    // returned.
                    io.getstream.chat.android.ui.utils.recordException(e)
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }
            8 -> return ImageLoaderHelper()
            9 -> {
                val firebaseAuth = ConfigResolver.getInstance()
                // Each Firebase branch checks its singleton for null and throws a
                // NullPointerException with the same message instead of returning null.
                Preconditions.checkNotNull(firebaseAuth, "Cannot return null from a non-@Nullable @Provides method")
                return firebaseAuth
            }
            10 -> {
                val firebaseRemoteConfig = RemoteConfigManager.getInstance()
                Preconditions.checkNotNull(firebaseRemoteConfig, "Cannot return null from a non-@Nullable @Provides method")
                return firebaseRemoteConfig
            } else -> {
                val firebaseSession = SessionManager.getInstance()
                Preconditions.checkNotNull(firebaseSession, "Cannot return null from a non-@Nullable @Provides method")
                return firebaseSession
            }
        }
    }


}
