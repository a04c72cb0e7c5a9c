/*
 * Holds one question read from the lead JSON, with Gson matching each property to the key named in
 * its @SerializedName annotation.
 */
package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The nullable properties may be absent from the JSON, and Serializable allows Java object
 * serialization of a question.
 */
data class Question(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("minSelects")
    val minSelects: Int? = null,
    @SerializedName("maxSelects")
    val maxSelects: Int? = null,
    @SerializedName("answers")
    val answers: List<String>? = null,
    @SerializedName("numLinesShown")
    val numLinesShown: Int? = null,
    @SerializedName("questionMaxCharacters")
    val questionMaxCharacters: Int? = null
) : Serializable
