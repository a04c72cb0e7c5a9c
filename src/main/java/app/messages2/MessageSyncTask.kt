/*
 * Parses a JSON message feed for one conference and saves each message to the local database. The
 * payload has a messages object holding a head with an ids string and a message array. Each
 * message field is Base64-decoded through AccessChecker and tagged with the conference's event and
 * client IDs. All rows are written in one batch, and parse returns false on IOException or
 * JSONException instead of throwing them.
 */
package app.messages2

import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.messages.MessageData
import com.j256.ormlite.dao.Dao
import com.twitter.sdk.android.tweetui.StringUtils
import app.support.AccessChecker
import processing.ResponseProcessor

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class MessageSyncTask(val conference: Conference) : ResponseProcessor {

	/**
	 * Rebuilt at the start of each parse; after parse returns, it holds only that call's messages.
	 */
	var messages: ArrayList<MessageData>? = null
	var messageDao: Dao<MessageData, *>? = null
	var currentMessage: MessageData? = null
	/**
	 * Not reset by parse: a single id is appended to what the list already holds, while a
	 * comma-separated string replaces the list.
	 */
	var messageIds: ArrayList<String> = ArrayList()

	override fun parse(
		jsonString: String,
		url: String
	): Boolean {
		return try {
			messages = ArrayList()
			messageDao =
				EventDatabaseHelper.getInstance(BelraRoApplication.instance.applicationContext)
					.daoFor(MessageData::class.java) as Dao<MessageData, *>
			// getJSONObject, getJSONArray and getString throw JSONException when a key is missing.
			// Because saving happens after the loop, parse then returns false with nothing
			// written.
			val outer = JSONObject(jsonString).getJSONObject("messages")
			val jsonMessages = outer.getJSONArray("message")
			val head = outer.getJSONObject("head")
			val ids = head.getString("ids")
			if (StringUtils.isNotEmpty(ids)) {
				if (ids.contains(",")) {
					messageIds = ids.split(",") as ArrayList
				} else {
					messageIds.add(ids)
				}
			}
			for (i in 0 until jsonMessages.length()) {
				val json = jsonMessages.getJSONObject(i)

				currentMessage = MessageData()
				currentMessage?.apply {
					// optString yields an empty string for a missing key, and that empty value
					// goes to decodeBase64 as is.
					id = AccessChecker.decodeBase64(json.optString("id"))
					sentUnixTimeStamp = AccessChecker.decodeBase64(json.optString("sentUnixTimeStamp"))
					from = AccessChecker.decodeBase64(json.optString("from"))
					fromId = AccessChecker.decodeBase64(json.optString("fromId"))
					type = AccessChecker.decodeBase64(json.optString("type"))
					to = AccessChecker.decodeBase64(json.optString("to"))
					title = AccessChecker.decodeBase64(json.optString("title"))
					msg = AccessChecker.decodeBase64(json.optString("msg"))
					link = AccessChecker.decodeBase64(json.optString("link"))
					image = AccessChecker.decodeBase64(json.optString("image"))
					guid = AccessChecker.decodeBase64(json.optString("guid"))
					bookmarked = AccessChecker.decodeBase64(json.optString("bookmarked"))
					viewed = AccessChecker.decodeBase64(json.optString("viewed"))
					// A missing or empty viewed value is stored as '0'.
					if (viewed.isEmpty()) {
						viewed = "0"
					}
					pronouns = AccessChecker.decodeBase64(json.optString("senderPronouns"))
					appEventID = conference.eventId
					appClientID = conference.clientId
				}
				messages!!.add(currentMessage!!)
			}
			// Runs every createOrUpdate inside one callBatchTasks call; createOrUpdate inserts
			// rows with new IDs and updates existing ones. The trailing null is the batch's
			// Callable result.
			messageDao?.callBatchTasks {
                messages?.forEach {
                    messageDao?.createOrUpdate(it)
                }
                null
            }
			true
		} catch (e: IOException) {
			e.printStackTrace()
			false
		} catch (e: JSONException) {
			e.printStackTrace()
			false
		}
	}
}
