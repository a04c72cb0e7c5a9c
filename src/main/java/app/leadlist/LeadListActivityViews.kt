package app.leadlist

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity

// The lead list screen's views under the names its observers and callbacks read them by.
fun LeadListActivity.getPullToRefresh() = pullToRefresh

fun LeadListActivity.getRecyclerView() = leadListView

fun LeadListActivity.getEdtSearch() = edtSearch
