package app.dispatch2

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Action

/** Stores the leads of a lead list (kind 1: the list the server sent) in the local database. */
class LeadDispatchTask(private val kind: Int, private val repository: LeadRepository, private val leads: List<*>) : Action {
    override fun run() {
        repository.saveLeads(leads.filterIsInstance<LeadEntity>())
    }
}
