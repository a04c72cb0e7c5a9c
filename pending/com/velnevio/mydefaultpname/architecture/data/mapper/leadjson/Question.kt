package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable
import serialization.JsonKeyName

/**
 * Only id, type and title are required; the other fields default to null when absent. Serializable
 * lets a question be passed whole.
 */
data class Question(
    @JsonKeyName("id")
    val id: Int,
    @JsonKeyName("type")
    val type: String,
    @JsonKeyName("title")
    val title: String,
    @JsonKeyName("minSelects")
    val minSelects: Int? = null,
    @JsonKeyName("maxSelects")
    val maxSelects: Int? = null,
    @JsonKeyName("answers")
    val answers: List<String>? = null,
    @JsonKeyName("numLinesShown")
    val numLinesShown: Int? = null,
    @JsonKeyName("questionMaxCharacters")
    val questionMaxCharacters: Int? = null
) : Serializable
