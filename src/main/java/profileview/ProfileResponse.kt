package profileview

import profile.ProfileRequest

/** The profile built from a stored lead (app.image.ViewBinder's lead mapper), handed to its consumers. */
data class ProfileResponse(val profile: ProfileRequest)
