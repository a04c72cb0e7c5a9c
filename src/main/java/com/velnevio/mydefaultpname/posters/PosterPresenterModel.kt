/*
 * Plain value holder for one poster presenter's name parts, organization, link, pronouns and
 * display order; every field may be null.
 */
package com.velnevio.mydefaultpname.posters

data class PosterPresenterModel(
        val presenterType: String?,
        val presenterName: String?,
        val presenterOrg: String?,
        val presenterUrl: String?,
        val firstName: String?,
        val middleName: String?,
        val lastName: String?,
        val pronouns: String?,
        val posterPresenterOrder: Int?
)
