package resource

import com.velnevio.mydefaultpname.architecture.domain.util.Result
import results.ResultError

/**
 * The state of one request as the view models publish it: LOADING, then SUCCESS with its [data]
 * or ERROR with its [error].
 */
class Resource<T>(
    @JvmField val status: Result.Status,
    @JvmField val data: T?,
    @JvmField val error: ResultError?,
)
