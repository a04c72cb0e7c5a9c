package leaddata

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import recycler.binding.LabeledItem
import recycler.binding.SectionEntry

/**
 * What the lead list shows after a load: the leads in order, one section entry per lead, the
 * sort key they were ordered by, the side index (first position of each key) and the filter keys.
 */
data class LeadListData(
    val leads: MutableList<Lead>,
    val sectionHeaders: List<SectionEntry>,
    val filterBy: String,
    val indexEntries: List<LabeledItem>,
    val categories: Map<String, String>
)
