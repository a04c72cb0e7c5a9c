package app.dispatch3

import app.leads.LeadRepository

// every variant keeps only the repository
class LeadDataRepositoryHolder(
    @JvmField val repository: LeadRepository,
    variant: Int
)
