package app.messages2

import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.messages.MessageData
import com.j256.ormlite.dao.Dao
import com.twitter.sdk.android.tweetui.l_2
import util.AccessChecker
import parsing.ResponseParser

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class MessageSyncTask(val conference: Conference) : ResponseParser {

	var messages: ArrayList<MessageData>? = null
	var messageDao: Dao<MessageData, *>? = null
	var currentMessage: MessageData? = null
	var messageIds: ArrayList<String> = ArrayList()

	override fun parseMessages(
		jsonString: String,
		url: String
	): Boolean {
		return try {
			messages = ArrayList()
			messageDao =
				EventDatabaseHelper.getInstance(BelraRoApplication.instance.applicationContext)
					.daoFor(MessageData::class.java)
			// The payload must hold "messages" with both a "message" array and a "head" object, or
			// parsing fails before any row is built.
			val outer = JSONObject(jsonString).getJSONObject("messages")
			val jsonMessages = outer.getJSONArray("message")
			val head = outer.getJSONObject("head")
			val ids = head.getString("ids")
			if (l_2.z(ids)) {
				// A head "ids" value with no comma is a single id and is appended, so ids from an
				// earlier call on this instance are kept.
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
					id = AccessChecker.sanitize(json.optString("id"))
					sentUnixTimeStamp = AccessChecker.sanitize(json.optString("sentUnixTimeStamp"))
					from = AccessChecker.sanitize(json.optString("from"))
					fromId = AccessChecker.sanitize(json.optString("fromId"))
					type = AccessChecker.sanitize(json.optString("type"))
					to = AccessChecker.sanitize(json.optString("to"))
					title = AccessChecker.sanitize(json.optString("title"))
					msg = AccessChecker.sanitize(json.optString("msg"))
					link = AccessChecker.sanitize(json.optString("link"))
					image = AccessChecker.sanitize(json.optString("image"))
					guid = AccessChecker.sanitize(json.optString("guid"))
					bookmarked = AccessChecker.sanitize(json.optString("bookmarked"))
					viewed = AccessChecker.sanitize(json.optString("viewed"))
					// An empty "viewed" value is stored as "0" so a missing field reads as not
					// viewed.
					if (viewed.isEmpty()) {
						viewed = "0"
					}
					pronouns = AccessChecker.sanitize(json.optString("senderPronouns"))
				}
				messages!!.add(currentMessage!!)
			}
			// All rows are written in one batch after the whole array has parsed, so a JSON error
			// in any message leaves the stored messages untouched.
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
