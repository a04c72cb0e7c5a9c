package app.dispatch3

import app.velrivik.LeadRepository

// every variant keeps only the repository
class LeadRepositoryHolder(
    @JvmField val repository: LeadRepository,
    variant: Int
)
