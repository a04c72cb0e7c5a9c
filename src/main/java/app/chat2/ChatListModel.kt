/*
 * Holds one chat list row and passes it between Android components as a Parcelable.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them. A null
 * string read back becomes "", except for thumbnail, which stays nullable. Equality and hashCode
 * use only the id. Two rows with the same channel id but a different message or unread count are
 * therefore equal.
 */
package app.chat2

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class ChatListModel(
    val id: String,
    val thumbnail: String?,
    var userName: String,
    val message: String,
    val dateTime: String,
    val unreadMessageCount: Int,
    val eventId: String,
    val clientId: String,
    val recipientUserId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChatListModel> {
        override fun createFromParcel(parcel: Parcel): ChatListModel {
            // The reads follow the write order: id, thumbnail, userName, message, dateTime, the
            // unread count as an int, eventId, clientId and recipientUserId.
            return ChatListModel(
                id = parcel.readString() ?: "",
                thumbnail = parcel.readString(),
                userName = parcel.readString() ?: "",
                message = parcel.readString() ?: "",
                dateTime = parcel.readString() ?: "",
                unreadMessageCount = parcel.readInt(),
                eventId = parcel.readString() ?: "",
                clientId = parcel.readString() ?: "",
                recipientUserId = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<ChatListModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatListModel) return false

        val otherId = other.id
        return if (this.id == otherId) {
            true
        } else {
            // This fallback is reached only when the ids differ. Object.equals compares identity,
            // which already failed above, so it yields false.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashing only the id keeps this consistent with equals.
        return Objects.hash(this.id)
    }

    override fun toString(): String {
        return "ChatListModel(id=$id, thumbnail=$thumbnail, userName=$userName, message=$message, dateTime=$dateTime, unreadMessageCount=$unreadMessageCount, eventId=$eventId, clientId=$clientId, recipientUserId=$recipientUserId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(thumbnail)
        dest.writeString(userName)
        dest.writeString(message)
        dest.writeString(dateTime)
        dest.writeInt(unreadMessageCount)
        dest.writeString(eventId)
        dest.writeString(clientId)
        dest.writeString(recipientUserId)
    }
}
