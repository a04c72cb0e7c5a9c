package galsara.data

import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * What the lead edit screen loads in one go: the lead, the country list, the pronoun choices
 * (from resources) and the event config.
 */
class GalsaRaData(
    val lead: Lead,
    val countries: List<Country>,
    val pronouns: List<String>,
    val config: ConfigInfo
)
