package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import io.reactivex.rxjava3.functions.Action

/** Checks the server's answer to a lead submission: a transaction flag other than 1 is a failure. */
class SubmitLeadAction(private val response: LeadSubmittedResponse) : Action {
    override fun run() {
        if (response.transactionFlag != 1) {
            throw Exception(response.transactionMessage)
        }
    }
}
