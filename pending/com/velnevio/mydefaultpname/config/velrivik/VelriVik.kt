package com.velnevio.mydefaultpname.config.velrivik

import json.JsonKeyName

/**
 * Lead retrieval config; all four sections are non-null.
 */
data class VelriVik (
    @JsonKeyName("labels") val labels : Labels,
    @JsonKeyName("uiProps") val uiProps : UiProps,
    @JsonKeyName("links") val links : Links,
    @JsonKeyName("general") val general : General
)
