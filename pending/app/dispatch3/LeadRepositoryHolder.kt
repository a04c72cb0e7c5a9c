package app.dispatch3

import app.leads.LeadRepository

// every variant keeps only the repository
class LeadRepositoryHolder(
    @JvmField val repository: LeadRepository,
    variant: Int
)
