// Holds the whole merged class ChatServiceFactory: every kind is a Stream Chat SDK internal (the SDK's
// ChatModule building its socket, notification handler, Retrofit endpoint APIs, mappers, repositories);
// no app caller constructs it with any kind, so it is kept out of the build.
package chat.di

import android.net.ConnectivityManager

import app.factory.ProviderInvoker

import cdn.CdnService

import connection.ConnectionMonitor

import events.EventMapper

import io.getstream.chat.android.client.api.RetrofitCdnApi
import io.getstream.chat.android.client.api2.endpoint.ChannelApi
import io.getstream.chat.android.client.api2.endpoint.ConfigApi
import io.getstream.chat.android.client.api2.endpoint.DeviceApi
import io.getstream.chat.android.client.api2.endpoint.FileDownloadApi
import io.getstream.chat.android.client.api2.endpoint.GeneralApi
import io.getstream.chat.android.client.api2.endpoint.GuestApi
import io.getstream.chat.android.client.api2.endpoint.MessageApi
import io.getstream.chat.android.client.api2.endpoint.ModerationApi
import io.getstream.chat.android.client.api2.endpoint.OpenGraphApi
import io.getstream.chat.android.client.api2.endpoint.PollsApi
import io.getstream.chat.android.client.api2.endpoint.ThreadsApi
import io.getstream.chat.android.client.api2.endpoint.UserApi
import io.getstream.chat.android.client.api2.endpoint.VideoCallApi
import io.getstream.chat.android.client.r_2
import io.getstream.chat.android.client.socket.o0_2
import io.getstream.chat.android.models.ChannelTransformer
import io.getstream.chat.android.models.MessageTransformer
import io.getstream.chat.android.models.UserTransformer

import listeners.NetworkStateListener

import mapping.ChannelMapper
import mapping.MessageMapper
import mapping.UserMapper

import wrapping.ConfiguredApi
import wrapping.ScopedApi

/**
 * kind selects what invoke builds, and each call builds a new object. Shared pieces come through
 * module's *Lazy values instead of being rebuilt here.
 */
class ChatServiceFactory(@JvmField val module: ChatModule, @JvmField val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val settings = module.storage()
                val preferences = module.cache
                // Built from the module's storage and cache, with no other dependencies.
                o0_2(settings, preferences)
            }
            1 -> {
                val handler = module.notificationHandler
                val push = module.config.h
                // When push.a is false, the shared f_2.a instance is returned instead of a new
                // handler.
                val notificationHandler = when {
                    push.a -> {
                        val ctx = module.context
                        io.getstream.chat.android.client.notifications.c_2(handler, push, ctx)
                    }
                    else -> io.getstream.chat.android.client.notifications.f_2.a
                }
                notificationHandler
            }
            2 -> {
                val clientConfig = module.config
                val scope = module.clientState

                // These lazy values must not resolve back to kind 2, or their initialisation would
                // recurse.
                val channelMapper = module.channelMapperLazy.value
                val messageMapper = module.messageMapperLazy.value
                val userMapper = module.userMapperLazy.value

                val cdnApi = module.cdnLazy.value

                val fileUploader = module.fileUploader
                val apiKey = clientConfig.b
                // Every endpoint interface gets its own Retrofit from serviceOf for that
                // interface, all sharing apiKey config.b, clientConfig and storage.
                val userApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(UserApi::class.java))
                val userApiImpl = userApiRetrofit.create(UserApi::class.java)
                val userApi = userApiImpl
                val guestApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(GuestApi::class.java))
                val guestApi = guestApiRetrofit.create(GuestApi::class.java)
                val messageApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(MessageApi::class.java))
                val messageApi = messageApiRetrofit.create(MessageApi::class.java)
                val channelApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(ChannelApi::class.java))
                val channelApi = channelApiRetrofit.create(ChannelApi::class.java)
                val deviceApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(DeviceApi::class.java))
                val deviceApi = deviceApiRetrofit.create(DeviceApi::class.java)
                val moderationApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(ModerationApi::class.java))
                val moderationApi = moderationApiRetrofit.create(ModerationApi::class.java)
                val generalApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(GeneralApi::class.java))
                val generalApi = generalApiRetrofit.create(GeneralApi::class.java)
                val configApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(ConfigApi::class.java))
                val configApi = configApiRetrofit.create(ConfigApi::class.java)
                val videoCallApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(VideoCallApi::class.java))
                val videoCallApi = videoCallApiRetrofit.create(VideoCallApi::class.java)
                val fileDownloadApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(FileDownloadApi::class.java))
                val fileDownloadApi = fileDownloadApiRetrofit.create(FileDownloadApi::class.java)
                val openGraphApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(OpenGraphApi::class.java))
                val openGraphApi = openGraphApiRetrofit.create(OpenGraphApi::class.java)
                val threadsApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(ThreadsApi::class.java))
                val threadsApi = threadsApiRetrofit.create(ThreadsApi::class.java)
                val pollsApiRetrofit = module.createRetrofit(
                    apiKey, clientConfig, module.storage(), ChatModule.serviceOf(PollsApi::class.java))
                val pollsApi = pollsApiRetrofit.create(PollsApi::class.java)

                // Arguments are positional, so the order must match f_2's parameters exactly;
                // scope fills both of the last two.
                val api = io.getstream.chat.android.client.api2.f_2(
                    channelMapper,
                    messageMapper,
                    userMapper,
                    cdnApi,
                    fileUploader,
                    userApi,
                    guestApi,
                    messageApi,
                    channelApi,
                    deviceApi,
                    moderationApi,
                    generalApi,
                    configApi,
                    videoCallApi,
                    fileDownloadApi,
                    openGraphApi,
                    threadsApi,
                    pollsApi,
                    scope,
                    scope
                )
                // Layering runs inside out: f_2, then ScopedApi, then ConfiguredApi with
                // ProviderInvoker(clientConfig, 4), then a_2. Only the outermost layer is
                // returned.
                val retryPolicy = ScopedApi(
                    scope, api
                )
                val logger = ProviderInvoker(
                    clientConfig, 4
                )
                val errorLogger = io.getstream.chat.android.client.api.internal.a_2(
                    scope, ConfiguredApi(retryPolicy, logger))
                val res = errorLogger
                res
            }
            3 -> {
                val socketEndpoint = module.config
                val pickedToken = socketEndpoint.a
                val anotherDispatcher = socketEndpoint.d

                val anotherUserScope = module.cache
                // Resolving these three lazy values first builds whatever they depend on. Kinds 8
                // and 9 reuse the same networkLazy and socketLazy instances.
                val anotherEventMapper = module.socketLazy.value
                val stateReference = module.clientState
                val victim = module.connectionLazy.value
                val idleRemover = module.networkLazy.value
                val res = io.getstream.chat.android.client.socket.d_2(
                    pickedToken, anotherDispatcher, anotherUserScope,
                    anotherEventMapper, stateReference, victim, idleRemover
                )
                res
            }
            4 -> {
                val rand = module.config
                // The CDN client is keyed with config.c, not the config.b used for the chat
                // endpoints in kind 2.
                val apiKey = rand.c
                val encryptor = module.createRetrofit(
                    apiKey, rand, module.storage(), ChatModule.serviceOf(RetrofitCdnApi::class.java))
                val retrofit: RetrofitCdnApi = encryptor.create(RetrofitCdnApi::class.java)
                val res = CdnService(retrofit)
                res
            }
            5 -> {
                val scope = module.clientState

                val anotherUserScope = module.lifecycle
                val idleRemover = r_2(
                    scope,
                    anotherUserScope
                )
                val res = idleRemover
                res
            }
            6 -> {
                val anotherUserScope = module.serviceFactory
                val mapperFields = module.transformers
                // The transformer fields are picked by name. A field holding a different
                // transformer type makes these casts throw.
                val flags = mapperFields.h as ChannelTransformer
                val encryptor = mapperFields.e as MessageTransformer
                val rand = mapperFields.r as UserTransformer
                val idleRemover = ChannelMapper(
                    anotherUserScope,
                    flags,
                    encryptor,
                    rand
                )
                val res = idleRemover
                res
            }
            7 -> {
                val clientState = module.clientState
                // "connectivity" is Context.CONNECTIVITY_SERVICE. If the service is unavailable,
                // the null result fails the cast and throws.
                val manager = module.context.getSystemService("connectivity") as ConnectivityManager
                val networkState = io.getstream.chat.android.client.network.b_2(
                    clientState,
                    manager
                )
                val connectionListener = networkState
                val res = connectionListener
                res
            }
            8 -> {
                val connectionListener = module.networkLazy.value
                val listene = NetworkStateListener(connectionListener)
                val res = listene
                res
            }
            9 -> {
                val connectionListener = module.networkLazy.value
                val anotherEventMapper = module.socketLazy.value
                val rand = module.config
                val stateReference = ConnectionMonitor(
                    connectionListener,
                    anotherEventMapper,
                    rand
                )
                val res = stateReference
                res
            }
            10 -> {
                val remover = module.clientState.state()
                // Throws if the current value is null or not a String, so this kind must only be
                // requested after that value is set.
                val pickedToken = remover.current.value as String
                pickedToken
            }
            11 -> {
                val mapperFields = module.transformers
                // Reads fields c and o, not the h, e and r used for the channel mapper in kind 6.
                val encryptor = mapperFields.c as MessageTransformer
                val rand = mapperFields.o as UserTransformer
                val b = UserMapper(
                    encryptor, rand
                )
                val res = b
                res
            }
            12 -> {
                val anotherUserScope = module.channelMapperLazy.value
                // Reading channelMapperLazy here builds the channel mapper first if it is not
                // ready.
                val a = MessageMapper(anotherUserScope)
                val res = a
                res
            }
            else -> {
                // Any kind not listed above falls through to this branch, so an out-of-range kind
                // still yields an EventMapper.
                val anotherUserScope = module.messageMapperLazy.value
                val a = module.userMapperLazy.value
                val alsoX = EventMapper(
                    anotherUserScope,
                    a
                )
                alsoX
            }
        }
    }
}
