/*
 * Routes each click to one behaviour picked by actionId, casting owner and argument to the types
 * that branch expects; a wrong type throws ClassCastException, and an actionId with no branch does
 * nothing. The largest branch grades a quiz answer on a task screen. It builds or updates the
 * achievement record, stores it, attaches it to the task, totals points on success, queues a sync
 * record and closes the screen. Other branches open a link, open a booth screen, toggle the
 * universal search filter, launch a staff screen, or push the clicked item into an adapter's
 * subject.
 */
package com.velnevio.mydefaultpname.badges

import com.velnevio.mydefaultpname.base.conference2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton


import app.chat2.ChatListAdapter
import app.chat2.ChatListModel
import app.chat2.ChatListViewHolder
import app.chat3.ContactListAdapter
import org.greenrobot.eventbus.EventBus
import app.exhibitor.ExhibitorDisplayFragment
import app.leadlist.LeadListAdapter
import logging.ErrorLogger
import app.navigation.ActivityLauncher
import app.routing.ActivityRouter
import toast.ColoredToast

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.activities.ActivityType
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.twitter.sdk.android.tweetui.StringUtils


import java.sql.SQLException
import java.util.Random

/**
 * Click listener shared by several screens; [actionId] selects what a click does
 * with [owner] and [argument].
 */
class MultiActionClickListener(
    val actionId: Int,
    val owner: Any?,
    val argument: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> ActivityLauncher.openLink((owner as SocialBadgeBuilder).c as Context, argument as String)
            1 -> {
                val activity = owner as TaskDisplayActivity
                val correctBtn = argument as Button

                // A checkedRadioButtonId of -1 means no answer is selected, so the else branch
                // shows a popup instead of grading.
                if (activity.answerGroup.checkedRadioButtonId != -1) {
                    // Ignore clicks less than a second after the previous one
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000L) {
                        // Stamping the time before grading makes a quick second click fail the
                        // check above. For example, clicks at 5000 and 5600 ms give 600 < 1000, so
                        // the second is dropped.
                        activity.lastClickTime = SystemClock.elapsedRealtime()
                        // Removing the listener and setting submitted both keep one answer from
                        // being graded twice.
                        correctBtn.setOnClickListener(null)
                        if (!activity.submitted) {
                            activity.submitted = true
                            val answerGroup = activity.answerGroup
                            val selectedAnswer = answerGroup.findViewById<RadioButton>(answerGroup.checkedRadioButtonId).text as String

                            val taskAchievement: AchievementData
                            // On the first attempt a new achievement starts with attempt count "1"
                            // and a random integer id suffixed with "a".
                            if (activity.task.achievement == null) {
                                taskAchievement = AchievementData()
                                taskAchievement.appClientID = activity.task.appClientID
                                taskAchievement.appEventID = activity.task.appEventID
                                taskAchievement.tid = activity.task.id
                                taskAchievement.atmpts = "1"
                                taskAchievement.id = Random().nextInt().toString() + "a"
                            } else {
                                taskAchievement = activity.task.achievement
                                var attemptInt = 1
                                try {
                                    // Attempts are stored as text, so "2" becomes 3. If the stored
                                    // value is not numeric, the error is logged and the count
                                    // restarts at 1.
                                    attemptInt = 1 + Integer.parseInt(taskAchievement.atmpts)
                                } catch (nfe: NumberFormatException) {
                                    ErrorLogger.logError()
                                }
                                taskAchievement.atmpts = "$attemptInt"
                            }

                            // Grading is exact string equality between the chosen button's text
                            // and the task's correct answer.
                            if (selectedAnswer == activity.task.correct) {
                                taskAchievement.status = "1"
                            } else {
                                // A wrong answer records the failure time, posts a toast on the
                                // event bus and passes the task to taskManager.L. The task is
                                // passed to L again below, once the achievement is attached.
                                activity.task.setFailedTime("" + SystemClock.elapsedRealtime())
                                val dialogMessage = activity.labels.getLabel(9) + "\n" + activity.labels.getLabel(11)
                                EventBus.getDefault().post(ColoredToast(dialogMessage, "#fcfcfc", "#030303", 3500L))
                                activity.taskManager.L(activity.task)
                            }

                            val achievementManager = activity.achievementManager
                            try {
                                (achievementManager.dao as com.j256.ormlite.dao.Dao<AchievementData, Any>).createOrUpdate(taskAchievement)
                            } catch (e: SQLException) {
                                io.getstream.chat.android.ui.utils.recordException(e)
                            }

                            activity.task.achievement = taskAchievement
                            activity.taskManager.L(activity.task)

                            // The points toast appears only when StringUtils.isTrue accepts the
                            // status, which is "1" after a correct answer.
                            if (StringUtils.isTrue(taskAchievement.status)) {
                                val sc = PresentationSearchCriteria()
                                sc.putParam("appEventID", BelraRoApplication.getAccountDetails().appEventID)
                                // Every task of the current event is loaded, so the total covers
                                // all completed tasks, not just this one.
                                val tasks = activity.taskManager.query(sc) as List<TaskData>

                                var pointsEarned = 0

                                // Only tasks whose achievement status is "1" add points. Each sum
                                // is truncated to Int, so points "2.5" then "1.5" give 2, then 3
                                // (2 + 1.5 = 3.5). Unparseable points are skipped.
                                for (task in tasks) {
                                    if (task.achievement != null && "1" == task.achievement.status) {
                                        try {
                                            pointsEarned = (pointsEarned.toDouble() + java.lang.Double.parseDouble(task.points)).toInt()
                                        } catch (nfe: Exception) {
                                        }
                                    }
                                }

                                // The label's XXX placeholder is replaced with the total. The
                                // result is then parsed as HTML and shown as plain text.
                                val successMessage = Html.fromHtml(activity.labels.getLabel(10).replace("XXX", "" + pointsEarned))

                                EventBus.getDefault().post(ColoredToast(successMessage.toString(), "#fcfcfc", "#030303", 2500L))
                            }

                            val accountDetails = BelraRoApplication.getAccountDetails()
                            val currentTask = activity.task

                            // The sync record is keyed by the task id under type "TaskData", so
                            // syncManager can send the answer later.
                            val data = SyncData()
                            data.dataId = "" + currentTask.id
                            data.dataType = "TaskData"
                            val d = ArrayList<Any?>()
                            d.add(accountDetails.accountID)
                            d.add(currentTask.appEventID)
                            d.add(currentTask.appClientID)
                            d.add(currentTask.id)
                            d.add(selectedAnswer)
                            if (selectedAnswer == currentTask.correct) {
                                d.add("1")
                            } else {
                                d.add("0")
                            }
                            // The fields are joined with "@@@" in a fixed order: account, event,
                            // client, task id, chosen answer, then "1" or "0" for correctness. For
                            // example: "A@@@E@@@C@@@7@@@Blue@@@1".
                            data.postData = TextUtils.join("@@@", d)
                            activity.syncManager.saveSyncData(data)

                            // Event info is requested for the conference's event before this
                            // screen finishes.
                            ActivityLauncher.retrieveEventInfo(activity.applicationContext, activity.conference2.eventId)
                            activity.finish()
                        }
                    }
                } else {
                    io.getstream.chat.android.ui.utils.startPopupActivity(activity, activity.labels.getLabel(15), activity.labels.getLabel(16))
                }
            }
            2 -> (owner as TaskDisplayActivity).startActivity(
                Intent(owner as TaskDisplayActivity, BoothDisplayActivity::class.java).apply {
                    putExtra("boothData", argument as BoothData)
                }
            )
            3 -> {
                val usActivity = owner as UniversalSearchActivity
                val filterIcon = argument as ImageView

                // When filterPending is true, the branch turns filtering on. It sets the off icon,
                // enables the radio and people filters, and redraws results from sectionList with
                // nulls removed. A null sectionList passes null through. It then shows the switch
                // background.
                if (usActivity.filterPending) {
                    filterIcon.setImageResource(R.drawable.ic_searchfilteroff)
                    usActivity.radioFilterActive = true
                    usActivity.peopleFilter = true
                    usActivity.showResults(usActivity.sectionList?.filterNotNull()?.toMutableList())
                    usActivity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.VISIBLE
                } else {
                    filterIcon.setImageResource(R.drawable.ic_searchfilteron)
                    usActivity.radioFilterActive = false
                    usActivity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.INVISIBLE
                }
                // The flag flips after either branch, so clicks alternate between enabling and
                // disabling the filter.
                usActivity.filterPending = !usActivity.filterPending
            }
            23 -> {
                val frag = owner as ExhibitorDisplayFragment
                val selectedExhibitor = argument as BoothStaffItem
                val params = Bundle()
                params.putInt("boothstaffid", selectedExhibitor.id)
                params.putSerializable("booth", frag.booth)
                // v!! throws if onClick is called with a null view. The staff id and the
                // fragment's booth travel in the bundle to the EXHIBITOR_STAFF screen.
                frag.resultLauncher.launch(ActivityRouter.createIntent(v!!.context, ActivityType.EXHIBITOR_STAFF, params))
            }
            24 -> {
                val listAdapter = owner as LeadListAdapter
                val lead = argument as Lead
                // The clicked lead is emitted into the adapter's filterSubject, and subscribers of
                // that subject handle it.
                listAdapter.filterSubject.onNext(lead)
            }
            25 -> {
                val vh = owner as ChatListViewHolder
                val adapter = argument as ChatListAdapter
                val itemVH = vh.itemView

                // The item view's tag must already hold a ChatListModel, or the cast throws.
                adapter.clickSubject.onNext(itemVH.tag as ChatListModel)
            }
            26 -> {
                val adapter = owner as ContactListAdapter
                val searchSubject = argument as AppUser
                // The clicked user is emitted into the adapter's searchSubject for its
                // subscribers.
                adapter.searchSubject.onNext(searchSubject)
            }
        }
    }
}
