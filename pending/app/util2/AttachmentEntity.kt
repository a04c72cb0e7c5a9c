/*
 * Holds one message attachment as an immutable record, linked to its message by messageId, with
 * optional links, media details, upload path and state, and a free-form extraData map.
 */
package app.util2

/**
 * As a data class, equality, hashCode and copy cover every constructor property, so two
 * attachments whose extraData maps differ are unequal.
 */
public data class AttachmentEntity(
    val id: String,
    val messageId: String,
    val authorName: String?,
    val titleLink: String?,
    val authorLink: String?,
    val thumbUrl: String?,
    val imageUrl: String?,
    val assetUrl: String?,
    val ogUrl: String?,
    val mimeType: String?,
    val fileSize: Int,
    val title: String?,
    val text: String?,
    val type: String?,
    val image: String?,
    val name: String?,
    val fallback: String?,
    val uploadFilePath: String?,
    val originalHeight: Int?,
    val originalWidth: Int?,
    val uploadState: UploadState?,
    val extraData: Map<String, Any?>,
)
