package app.dispatch3

import app.leadquestions.LeadQuestions
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.BiFunction

object LeadQuestionsCombiner :
    BiFunction<Lead, List<Any>, LeadQuestions> {
    override fun apply(lead: Lead, questions: List<Any>): LeadQuestions {
        // These ids are read from global state on each call. A null event ID throws
        // NullPointerException at the !! below.
        val eventId = BelraRoApplication.getEventSettings().eventID
        val exhibitorId = BelraRoApplication.getUserAccount().leadJsonObject.leadSettings.exhibitorId
        val userId = BelraRoApplication.getUserAccount().leadJsonObject.leadSettings.userId
        return LeadQuestions(
            lead,
            questions,
            eventId!!,
            exhibitorId.toString(),
            userId.toString()
        )
    }
}

// The lead settings of the account's lead JSON are its velriVik block: the exhibitor and the
// staff user (the user id the lead services send) come from there.
private val com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson.leadSettings
    get() = velriVik
private val com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.VelriVik.exhibitorId
    get() = exhibitorID
private val com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.VelriVik.userId
    get() = staffID
