/*
 * Builds coroutine dispatchers from executors held by a component container. Each instance carries
 * a variant number fixed at construction. The four shared instances in the companion pair variants
 * 0 to 3 with the background, lightweight, blocking and UI qualifiers. When create is called, the
 * variant picks which qualifier goes into the Qualified key passed to the container's d call, and
 * the Executor that comes back is wrapped with asCoroutineDispatcher.
 */
package app.util4

import java.util.concurrent.Executor

import kotlinx.coroutines.asCoroutineDispatcher

import app.concurrent.BackgroundQualifier
import app.concurrent.BlockingQualifier
import app.concurrent.LightweightQualifier
import app.concurrent.UiQualifier

import app.components.ComponentFactory
import app.components.Qualified

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder

class DispatcherFactory : ComponentFactory {
    /**
     * Chooses the qualifier in create: 0, 1 and 2 pick background, lightweight and blocking, and
     * any other value falls through to UI.
     */
    @JvmField
    val variant: Int

    constructor(variant: Int) {
        this.variant = variant
    }

    companion object {
        @JvmField
        val backgroundFactory: DispatcherFactory = DispatcherFactory(0)


        @JvmField
        val lightweightFactory: DispatcherFactory = DispatcherFactory(1)


        @JvmField
        val blockingFactory: DispatcherFactory = DispatcherFactory(2)


        @JvmField
        val uiFactory: DispatcherFactory = DispatcherFactory(3)


    }

    /**
     * Creates dispatchers from their respective included executors.
     */
    override fun create(container: HeaderBannerBuilder): Any {
        // Each call wraps the looked-up executor afresh, so calling create twice returns two
        // distinct dispatcher objects over the executors the container hands back.
        when (variant) {
            0 -> {
                val executorBgService: Executor = container.d(
                    Qualified(
                        BackgroundQualifier::class.java,
                        Executor::class.java,
                    ),
                )
                return executorBgService.asCoroutineDispatcher()
            }

            1 -> {
                val executor: Executor = container.d(
                    Qualified(
                        LightweightQualifier::class.java,
                        Executor::class.java,
                    ),
                )
                return executor.asCoroutineDispatcher()
            }

            2 -> {
                val executor: Executor = container.d(
                    Qualified(
                        BlockingQualifier::class.java,
                        Executor::class.java,
                    ),
                )
                return executor.asCoroutineDispatcher()
            }

            else -> {
                val executor: Executor =
                    container.d(
                        Qualified(
                            UiQualifier::class.java,
                            Executor::class.java,
                        ),
                    )
                return executor.asCoroutineDispatcher()
            }
        }
    }
}
