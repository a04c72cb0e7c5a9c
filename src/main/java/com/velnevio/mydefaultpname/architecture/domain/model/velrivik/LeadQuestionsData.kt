package com.velnevio.mydefaultpname.architecture.domain.model.velrivik

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.config.ConfigInfo
import java.io.Serializable

/** What the lead questions screen shows: the lead, the exhibitor's questions and the event's config. */
class LeadQuestionsData(
    val lead: Lead,
    val questions: List<Question>,
    val configInfo: ConfigInfo
) : Serializable
