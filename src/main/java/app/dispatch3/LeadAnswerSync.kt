package app.dispatch3

import api2.DataSource2
import app.velrivik.LeadAnswerMapper
import app.velmelor.CallbackAdapter
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.functions.Function

/**
 * What accountId and answerJson mean depends on the constructor used. After platform detection,
 * apply passes them on to LeadAnswerMapper.
 */
class LeadAnswerSync : DataSource2, Function<LeadListResponse, Any> {
    @JvmField
    val accountId: String?

    @JvmField
    val answerJson: String?

    // every variant keeps both values as given
    constructor(accountId: String?, answerJson: String?, variant: Int) {
        this.accountId = accountId
        this.answerJson = answerJson
    }

    // Detects the development platform: accountId then holds the platform name,
    // answerJson the Unity editor version.

    override fun apply(
        list: LeadListResponse
    ): Any {
        val leads = io.reactivex.rxjava3.core.Observable.fromIterable(list.leadData)
        val answerMapper = LeadAnswerMapper(accountId, answerJson)
        return leads.map(answerMapper).toList()
    }

    override fun getSource(): io.reactivex.rxjava3.core.Completable {
        val action = CallbackAdapter(this, 26)
        return io.reactivex.rxjava3.core.Completable.fromAction(action)
    }
}
