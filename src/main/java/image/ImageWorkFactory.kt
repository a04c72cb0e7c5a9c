package image

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService

/**
 * Work requests that fetch one kind of an event's data: the event-info worker with the event id
 * and the service type (the ordinal of RetrieveEventInfoRxWorkService.ServiceType), in the extras
 * ActivityLauncher.enqueueEventInfoWork uses.
 */
object ImageWorkFactory {
    @JvmStatic
    fun buildWorkRequest(serviceType: Int, eventId: String): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("conferenceIdExtra", eventId)
            .putInt("serviceTypeExtra", serviceType)
            .build()
        return OneTimeWorkRequest.Builder(RetrieveEventInfoRxWorkService::class.java)
            .setInputData(inputData)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
    }
}
