package lead.model

/** A lead licence of the device: its id on the server and the server's message about it. */
data class LeadLicense(val licenseId: Int, val message: String)
