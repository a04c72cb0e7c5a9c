package app.leadquestions

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

/**
 * A lead with the exhibitor's lead questions and the ids their answers are sent under (the event,
 * the exhibitor and the staff user), as LeadQuestionsCombiner joins them.
 */
class LeadQuestions(
    val lead: Lead,
    val questions: List<Any>,
    val eventId: String,
    val exhibitorId: String,
    val userId: String
)
