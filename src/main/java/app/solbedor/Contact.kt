/*
 * Holds one contact's display details; phones, email, position and pronouns are nullable, and
 * pronouns may be omitted.
 */
package app.solbedor

data class Contact(
    val name: String,
    val cellPhone: String?,
    val workPhone: String?,
    val photo: String,
    val email: String?,
    val cityState: String,
    val organization: String,
    val position: String?,
    val pronouns: String? = ""
)
