package profile

/** A lead's profile as shown on its card: photo URL, full name and a line of text. */
data class ProfileRequest(val photoURL: String, val fullName: String, val text: String)
