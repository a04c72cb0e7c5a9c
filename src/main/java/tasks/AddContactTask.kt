package tasks

import android.content.ContentValues
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import app.dispatch3.ActionRouter
import app.solbedor.Contact
import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.mydefaultpname.BelraRoApplication
import io.getstream.chat.android.ui.utils.recordException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Adds a person to the phone's contacts: the photo at [photoUrl] is downloaded in the background,
 * then the contacts app's insert screen opens, filled with the [Contact] that [action] holds
 * (name, phones, email, organisation, position, city and the photo).
 */
class AddContactTask {
    @JvmField
    var action: ActionRouter? = null

    @JvmField
    var photoUrl: String? = null

    fun execute() {
        val contact = action!!.target as Contact
        val url = photoUrl
        Thread({
            val photo = if (StringUtils.isNotEmpty(url)) downloadPhoto(url!!) else null
            Handler(Looper.getMainLooper()).post { insert(contact, photo) }
        }, "AddContactTask").start()
    }

    /** The photo's bytes, or null when it can't be had (the contact is then added without it). */
    private fun downloadPhoto(url: String): ByteArray? = try {
        val client = BelraRoApplication.sharedHttpClient ?: OkHttpClient()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.bytes() else null
        }
    } catch (e: Exception) {
        recordException(e)
        null
    }

    private fun insert(contact: Contact, photo: ByteArray?) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
        intent.type = ContactsContract.RawContacts.CONTENT_TYPE
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.name)
        if (StringUtils.isNotEmpty(contact.cellPhone)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.cellPhone)
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        }
        if (StringUtils.isNotEmpty(contact.workPhone)) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, contact.workPhone)
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
        }
        if (StringUtils.isNotEmpty(contact.email)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.email)
        }
        if (StringUtils.isNotEmpty(contact.organization)) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.organization)
        }
        if (StringUtils.isNotEmpty(contact.position)) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.position)
        }
        if (StringUtils.isNotEmpty(contact.cityState)) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, contact.cityState)
        }
        if (photo != null) {
            val row = ContentValues()
            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
            row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, arrayListOf(row))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BelraRoApplication.appContext.startActivity(intent)
    }
}
