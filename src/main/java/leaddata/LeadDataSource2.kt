package leaddata

/** The lead server (the remote data source of the lead repository). */
interface LeadDataSource2
