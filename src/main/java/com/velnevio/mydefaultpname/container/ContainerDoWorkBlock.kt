package com.velnevio.mydefaultpname.container

import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope
import com.velnevio.mydefaultpname.container.ContainerLoadTask as ContainerLoadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dispatcher step of ContainerWorkService's doWork: runs [ContainerLoadBlock]
 * on the IO dispatcher and returns its worker result.
 */
internal class ContainerDoWorkBlock(private val service: ContainerWorkService) {

    /**
     * The scope parameter is not used; withContext suspends the caller until the load finishes, so
     * the result returned is always the one from ContainerLoadBlock.
     */
    suspend operator fun invoke(scope: CoroutineScope): ListenableWorker.Result {
        return withContext(Dispatchers.IO) {
            ContainerLoadBlock(service).run()
        }
    }
}
