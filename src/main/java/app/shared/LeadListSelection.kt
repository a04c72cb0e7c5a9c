package app.shared

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity

// The lead list screen's state under the names the lead click handler (ActionHolder kind 24) reads:
// selection mode is the screen's search mode, whose stored query back restores.

val LeadListActivity.profileLauncher get() = resultLauncher

var LeadListActivity.selectionMode: Boolean
    get() = searchActive
    set(value) { searchActive = value }

val LeadListActivity.currentFilter: String? get() = selectedKey

val LeadListActivity.filters: Map<String, String> get() = filterKeys

var LeadListActivity.previousSearch: String
    get() = searchText
    set(value) { searchText = value }

/** The query now in the search box. */
val LeadListActivity.search: String get() = edtSearch.text.toString()

fun LeadListActivity.getSearchField() = edtSearch

val LeadListActivity.leads: MutableList<com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead> get() = leadList
