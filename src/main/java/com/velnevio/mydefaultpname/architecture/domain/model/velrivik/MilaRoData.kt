package com.velnevio.mydefaultpname.architecture.domain.model.velrivik

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import java.io.Serializable

/**
 * What the lead profile screen shows: the lead, the exhibitor's lead questions, and the lead
 * form's title, the exhibitor's e-mail and the bios id that the lead-form link is built from.
 */
class MilaRoData(
    val lead: Lead,
    val questions: List<Question>?,
    val leadFormTitle: String?,
    val em: String?,
    val leadBiosId: String?
) : Serializable
