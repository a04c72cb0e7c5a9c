package com.velnevio.mydefaultpname.badges

import android.app.Activity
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
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import attachmentpreview.AttachmentCallbackHolder
import attachmentpreview.AttachmentViewHolder
import attachments.AttachmentUtils
import channelactions.DeleteChannelAction
import channelactions.LeaveGroupAction
import channelactions.ViewInfoAction
import app.chat2.ChatListAdapter
import app.chat2.ChatListModel
import app.chat2.ChatListViewHolder
import app.chat3.ContactListAdapter
import org.greenrobot.eventbus.EventBus
import app.exhibitor.ExhibitorDisplayFragment
import app.leadlist.LeadListAdapter
import links.LinkClickHandler
import logging.ErrorLogger
import app.chat2.MessageActionHandler
import messagelist.MessageItemAction
import messagelist.MessageItemModel
import app.navigation.ActivityLauncher
import options.MessageOption
import popup.OptionsPopup
import app.routing.ActivityRouter
import threads.ThreadListAdapter
import threads.ThreadViewHolder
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
import com.twitter.sdk.android.tweetui.l_2

import io.getstream.android.push.permissions.snackbar.SnackbarNotificationPermissionHandler
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.channels.actions.internal.ChannelActionsDialogFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.b_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.c0_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.n0_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.q_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.s_2
import io.getstream.chat.android.ui.feature.messages.list.n_2
import io.getstream.chat.android.ui.feature.messages.list.options.message.internal.MessageOptionsView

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

    /**
     * Footnote shortcut that fixes actionId to 8, so the argument is read as the edited text
     * string.
     */
    constructor(argument: String?, owner: FootnoteView) : this(8, owner, argument)

    override fun onClick(v: View?) {
        // Each branch casts owner and argument to the types its actionId expects; a listener built
        // with a mismatched pair fails with ClassCastException on the first click.
        when (actionId) {
            0 -> ActivityLauncher.openLink((owner as SocialBadgeBuilder).context as Context, argument as String)
            1 -> {
                val activity = owner as TaskDisplayActivity
                val correctBtn = argument as Button

                // -1 means no radio button is checked, so nothing is submitted and a message built
                // from labels 15 and 16 is shown.
                if (activity.answerGroup.checkedRadioButtonId != -1) {
                    // Ignore clicks less than a second after the previous one
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000L) {
                        // The timestamp is updated before any work, so a second tap inside the
                        // one-second window is dropped even if this one goes on to fail.
                        activity.lastClickTime = SystemClock.elapsedRealtime()
                        // Detaching the listener and setting submitted both keep one answer from
                        // being recorded twice.
                        correctBtn.setOnClickListener(null)
                        if (!activity.submitted) {
                            activity.submitted = true
                            val answerGroup = activity.answerGroup
                            val selectedAnswer = answerGroup.findViewById<RadioButton>(answerGroup.checkedRadioButtonId).text as String

                            val taskAchievement: AchievementData
                            if (activity.task.achievement == null) {
                                taskAchievement = AchievementData()
                                taskAchievement.appClientID = activity.task.appClientID
                                taskAchievement.appEventID = activity.task.appEventID
                                taskAchievement.tid = activity.task.id
                                taskAchievement.atmpts = "1"
                                // A random int plus "a" gives ids like "-12345a"; uniqueness is
                                // not checked against stored rows.
                                taskAchievement.id = Random().nextInt().toString() + "a"
                            } else {
                                taskAchievement = activity.task.achievement
                                var attemptInt = 1
                                try {
                                    // atmpts is kept as text; "2" becomes "3". If it does not
                                    // parse, the count falls back to "1" after the error is
                                    // logged.
                                    attemptInt = 1 + Integer.parseInt(taskAchievement.atmpts)
                                } catch (nfe: NumberFormatException) {
                                    ErrorLogger.logError()
                                }
                                taskAchievement.atmpts = "$attemptInt"
                            }

                            if (selectedAnswer == activity.task.correct) {
                                // Only a correct answer sets status, so an existing achievement
                                // keeps whatever status it had before a wrong attempt.
                                taskAchievement.status = "1"
                            } else {
                                // The failure time is stored as elapsedRealtime, which counts from
                                // boot, so it is only comparable within the same boot.
                                activity.task.setFailedTime("" + SystemClock.elapsedRealtime())
                                val dialogMessage = activity.labels.getLabel(9) + "\n" + activity.labels.getLabel(11)
                                EventBus.getDefault().post(ColoredToast(dialogMessage, "#fcfcfc", "#030303", 3500L))
                                activity.taskManager.L(activity.task)
                            }

                            val achievementManager = activity.achievementManager
                            try {
                                // A database failure is passed on to the error handler, and the
                                // achievement is still attached to the task and saved below.
                                achievementManager.dao.createOrUpdate(taskAchievement)
                            } catch (e: SQLException) {
                                io.getstream.chat.android.ui.utils.c_2.v(e)
                            }

                            activity.task.achievement = taskAchievement
                            activity.taskManager.L(activity.task)

                            if (l_2.y(taskAchievement.status)) {
                                val sc = PresentationSearchCriteria()
                                sc.putParam("appEventID", BelraRoApplication.getAccountDetails().appEventID)
                                // Every task of the current event is reloaded so the total counts
                                // all completed tasks, not only this one.
                                val tasks = activity.taskManager.H(sc) as List<TaskData>

                                var pointsEarned = 0

                                for (task in tasks) {
                                    if (task.achievement != null && "1" == task.achievement.status) {
                                        try {
                                            // Points are parsed as doubles and the running sum is
                                            // truncated to an int each step: "2.5" and "2.5" give
                                            // 2, then 4, not 5. Unparseable points are skipped
                                            // silently.
                                            pointsEarned = (pointsEarned.toDouble() + java.lang.Double.parseDouble(task.points)).toInt()
                                        } catch (nfe: Exception) {
                                        }
                                    }
                                }

                                // "XXX" in label 10 is the placeholder for the point total; the
                                // label may contain HTML, which is reduced to plain text.
                                val successMessage = Html.fromHtml(activity.labels.getLabel(10).replace("XXX", "" + pointsEarned))

                                EventBus.getDefault().post(ColoredToast(successMessage.toString(), "#fcfcfc", "#030303", 2500L))
                            }

                            val accountDetails = BelraRoApplication.getAccountDetails()
                            val currentTask = activity.task

                            val data = SyncData()
                            data.dataId = "" + currentTask.id
                            data.dataType = "TaskData"
                            // Posted fields are account, event, client, task id, answer and a
                            // "1"/"0" correctness flag, in that order, joined with "@@@"; an
                            // answer that contains "@@@" would shift the fields.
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
                            data.postData = TextUtils.join("@@@", d)
                            activity.syncManager.saveSyncData(data)

                            // The sync is started before finish() so the queued record is sent
                            // even though the screen closes.
                            ActivityLauncher.syncEvent(activity.applicationContext, activity.getConference2().eventId)
                            activity.finish()
                        }
                    }
                } else {
                    io.getstream.chat.android.ui.utils.c_2.E(activity, activity.labels.getLabel(15), activity.labels.getLabel(16))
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

                // filterPending flips at the end of every click, so each click alternates between
                // the two branches.
                if (usActivity.filterPending) {
                    filterIcon.setImageResource(R.drawable.ic_searchfilteroff)
                    usActivity.radioFilterActive = true
                    usActivity.peopleFilter = true
                    usActivity.showResults(usActivity.items)
                    // The radio switch background is made INVISIBLE rather than GONE when hidden,
                    // so the layout keeps its space.
                    usActivity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.VISIBLE
                } else {
                    filterIcon.setImageResource(R.drawable.ic_searchfilteron)
                    usActivity.radioFilterActive = false
                    usActivity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.INVISIBLE
                }
                usActivity.filterPending = !usActivity.filterPending
            }
            4 -> {
                val view = owner as MessageOptionsView
                val option = argument as MessageOption
                val viewState = view.e
                // Without view state the click does nothing and the dialog stays open.
                if (viewState != null) {
                    val action = option.messageAction
                    val dialog = viewState.dialogFragment
                    val listenerHolder = dialog.y
                    if (listenerHolder != null) {
                        (listenerHolder.listener as n_2).invoke(action)
                    }
                    // The dialog is closed whether or not a listener was registered.
                    dialog.dismiss()
                }
            }
            5 -> {
                val fragment = owner as ChannelActionsDialogFragment
                val item = argument as io.getstream.chat.android.ui.feature.channels.actions.internal.e_2
                val listener = fragment.o

                if (listener != null) {
                    val channelAction = item.c
                    val channelListView = listener.channelListView
                    when (channelAction) {
                        is ViewInfoAction -> channelListView.r.a(channelAction.channel)
                        is LeaveGroupAction -> channelListView.s.a(channelAction.channel)
                        is DeleteChannelAction -> channelListView.simpleChannelListView.m1.deleteClickListener.onClick(channelAction.channel)
                    }
                }

                // The fragment is dismissed even when no listener is set or the action matches no
                // branch.
                fragment.dismiss()
            }
            6 -> {
                val item = owner as c0_2
                val handler = argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2
                // Adds -1 when item.c is true and +1 otherwise, so d = 5 gives 4 or 6.
                val isTextOnlyMsg = item.d + if (item.c) -1 else 1

                handler.t(isTextOnlyMsg, item.e)
                val ivFav = (handler.W as io.getstream.chat.android.offline.repository.domain.message.internal.n_2).d as AppCompatImageView
                // The icon's enabled state is toggled, not set, so it only stays in step if every
                // click comes through here.
                ivFav.isEnabled = !ivFav.isEnabled

                (handler.X as (Any?) -> Any?).invoke(item.a)
            }
            7 -> {
                val view = owner as AudioRecordingAttachmentsGroupView
                val infoClickedAttachment = argument as Attachment
                val audioRecordingClickListener = view.c
                audioRecordingClickListener?.onAttachmentClick(infoClickedAttachment)
            }
            8 -> {
                val editedText = argument as String?
                val view = owner as FootnoteView
                if (editedText != null) {
                    val binding = view.c
                    val editedLabel = binding.editedLabel as TextView
                    val editedInfo = binding.editedInfo as TextView

                    // The two views are toggled separately, so if they start in different states
                    // they stay opposite.
                    editedLabel.visibility = if (editedLabel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    editedInfo.visibility = if (editedInfo.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    editedInfo.invalidate()
                }
            }
            9 -> {
                val view = owner as s_2
                val watchLaterListener = argument as b_2
                val attachment = view.Z
                attachment?.let { watchLaterListener.a(it) }
            }
            10 -> {
                val voh = owner as s_2
                val actionHandler = argument as q_2
                val localVoiceAttachment = voh.Z
                // Clicks are ignored while the attachment is still uploading.
                if (localVoiceAttachment != null && AttachmentUtils.isUploading(localVoiceAttachment)) return

                val nonLocalVoiceAttachment = voh.Z
                nonLocalVoiceAttachment?.let { actionHandler.a(it) }
            }
            11 -> {
                val view = owner as LinkAttachmentView
                val clickHandler = argument as LinkClickHandler
                val linkUri = view.e
                if (linkUri != null) {
                    val viewHolder = clickHandler.viewHolder as io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.c_2
                    (viewHolder.b0 as MessageActionHandler).getLinkClickListener().onLinkClick(linkUri)
                }
            }
            12 -> {
                val view = owner as MediaAttachmentView
                val attachment1 = argument as Attachment
                val clickListener = view.R
                clickListener?.onAttachmentClick(attachment1)
            }
            13 -> {
                val voh = owner as n0_2
                val handler = argument as b_2
                val attachment = voh.Z
                attachment?.let { handler.a(it) }
            }
            14 -> {
                val voh = owner as n0_2
                val handler = argument as q_2
                val localFileAttachment = voh.Z
                // Same rule as the voice case: no action while the file is uploading.
                if (localFileAttachment != null && AttachmentUtils.isUploading(localFileAttachment)) return

                val nonLocalAttachment = voh.Z
                nonLocalAttachment?.let {
                    handler.a(it)
                }
            }
            15 -> {
                val view = owner as io.getstream.chat.android.ui.feature.messages.list.internal.poll.f_2
                val event = argument as io.getstream.chat.android.ui.feature.messages.list.internal.poll.e_2

                view.W.invoke(event.a)
            }
            16 -> {
                val previewView = owner as io.getstream.chat.android.ui.feature.messages.composer.attachment.preview.factory.a_2
                val block = argument as (Attachment) -> Any?

                previewView.Z?.let { block(it) }
            }
            17 -> {
                val callbackHolder = owner as AttachmentCallbackHolder
                val attachment = argument as Attachment
                callbackHolder.attachmentCallback.invoke(attachment)
            }
            18 -> {
                val block = owner as (Attachment) -> Any?
                block((argument as AttachmentViewHolder).attachment)
            }
            19 -> {
                val block = owner as (Attachment) -> Any?
                block((argument as AttachmentViewHolder).attachment)
            }
            20 -> {
                SnackbarNotificationPermissionHandler.a(owner as SnackbarNotificationPermissionHandler, argument as Activity, v)
            }
            21 -> {
                val adapter = owner as ThreadListAdapter
                val holder = argument as ThreadViewHolder
                val clickListener = adapter.threadClickListener

                if (clickListener != null) {
                    val message = holder.message
                    val fragment = clickListener.a
                    val context = fragment.requireContext()
                    fragment.startActivity(
                        io.reactivex.rxjava3.internal.operators.observable.q_2.r(context, message.cid, message.id, 8)
                    )
                }
            }
            22 -> {
                val popup = owner as OptionsPopup
                val listener = argument as View.OnClickListener

                // The wrapped listener runs before the popup closes.
                listener.onClick(v)
                popup.dismiss(1)
            }
            23 -> {
                val frag = owner as ExhibitorDisplayFragment
                val selectedExhibitor = argument as BoothStaffItem
                val params = Bundle()
                params.putInt("boothstaffid", selectedExhibitor.id)
                params.putSerializable("booth", frag.booth)
                // v is assumed non-null; a null view here throws.
                frag.resultLauncher.launch(ActivityRouter.createIntent(v!!.context, ActivityType.EXHIBITOR_STAFF, params))
            }
            24 -> {
                val listAdapter = owner as LeadListAdapter
                val lead = argument as Lead
                listAdapter.filterSubject.onNext(lead)
            }
            25 -> {
                val vh = owner as ChatListViewHolder
                val adapter = argument as ChatListAdapter
                val itemVH = vh.itemView

                // The row's tag must hold its ChatListModel, or the cast fails.
                adapter.clickSubject.onNext(itemVH.tag as ChatListModel)
            }
            26 -> {
                val adapter = owner as ContactListAdapter
                val searchSubject = argument as AppUser
                adapter.searchSubject.onNext(searchSubject)
            }
            else -> {
                val itemAction = owner as MessageItemAction
                val holder = argument as io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.b_2

                (itemAction as MessageActionHandler).getUserClickListener()
                    .onUserClick((holder.getItem() as MessageItemModel).message.user)
            }
        }
    }
}
