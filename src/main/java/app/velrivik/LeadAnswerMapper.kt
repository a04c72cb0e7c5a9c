package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse.LeadData
import io.reactivex.rxjava3.functions.Function

/**
 * One step of LeadAnswerSync: a downloaded lead of the given lead account takes the answer JSON
 * kept for it; every other lead passes through unchanged.
 */
class LeadAnswerMapper(
    private val accountId: String?,
    private val answerJson: String?
) : Function<LeadData, LeadData> {
    override fun apply(lead: LeadData): LeadData {
        if (accountId != null && lead.accountID == accountId) {
            lead.answersJson = answerJson
        }
        return lead
    }
}
