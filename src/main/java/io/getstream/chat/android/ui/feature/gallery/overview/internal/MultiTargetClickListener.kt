/*
 * Dispatches one click handler to one of several actions chosen by the integer kind, casting the
 * stored target to the type that case needs. The composer case sends a new, reply, thread or
 * edited message from the draft. The search cases reset a search box and hide the keyboard.
 * Another case toggles selected positions in a comma-separated string and passes the result to the
 * view model. The remaining cases open an email intent or a toast, dismiss a dialog, append a
 * formatted timestamp to an EditText, or open a confirmation dialog.
 */
package io.getstream.chat.android.ui.feature.gallery.overview.internal

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import com.twitter.sdk.android.tweetui.StringUtils
import app.slideshow.DialogClickListener as FragmentDialogClickListener
import common.DialogDismissListener as ButtonClickListener
import android.app.Dialog as PromptDialog
import logging.ErrorLogger
import io.getstream.chat.android.models.Message
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.share.ShareIntentHelper as EmailIntents
import app.util4.ColorUtils as Notices
import app.badges.BadgeInfo as StaffMember

/**
 * Single click listener that picks its action by kind; target must be of the type the chosen case
 * casts to, or the click throws ClassCastException.
 */
class MultiTargetClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Binds the given EditText to kind 20, so a click appends the current timestamp to that field.
     */
    constructor(activity: MilaRoActivity, editText: EditText) : this(editText, 20)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            15 -> {
                val viewHolder = target as CustomMessageSendButton

                // Send only when the text passes StringUtils.isNotEmpty. Editing wins over replying, and replying
                // wins over a new or thread message.
                if (StringUtils.isNotEmpty(viewHolder.draftText)) {
                    // The edited message is resent as a copy, so every field except the text stays
                    // as it was.
                    if (viewHolder.editedMessage != null) {
                        viewHolder.messageComposerViewModel.sendMessage(
                            viewHolder.editedMessage!!.copy(
                                text = viewHolder.draftText,
                            ),
                        )
                    } else if (viewHolder.repliedMessage != null) {
                        // A reply is a new message in the same channel that carries the replied
                        // message's id in replyMessageId.
                        viewHolder.messageComposerViewModel.sendMessage(
                            Message(
                                text = viewHolder.draftText,
                                cid = viewHolder.cid,
                                replyMessageId = viewHolder.repliedMessage!!.id,
                            )
                        )
                    } else {
                        // parentId is null when no thread parent is set, which makes this a plain
                        // channel message rather than a thread reply.
                        viewHolder.messageComposerViewModel.sendMessage(
                            Message(
                                text = viewHolder.draftText,
                                cid = viewHolder.cid,
                                parentId = viewHolder.threadParentMessage?.id,
                            )
                        )
                    }
                    // Edit and reply state are cleared only after a send, so the next send is a
                    // new message again; threadParentMessage is left as it is, so thread mode
                    // persists.
                    viewHolder.editedMessage = null
                    viewHolder.repliedMessage = null
                }
            }
            17 -> {
                val viewHolder = target as StaffMember
                BitmapFactory.Options()
                val email = viewHolder.email
                val context = v.context
                // An address that passes the check is passed as a one-element array; otherwise the
                // user only sees a toast.
                if (StringUtils.isNotEmpty(email)) {
                    EmailIntents.sendEmail(context, arrayOf(email), "", "", null)
                } else {
                    Notices.showToast(context, context.getString(R.string.email_unavailable_for_person))
                }
            }
            18 -> {
                val viewHolder = target as ChatListActivity
                // Empties the box, hides the keyboard and drops focus, so the list search is reset
                // in a single tap.
                viewHolder.searchBox.text?.clear()
                viewHolder.searchBox.setText("")
                StringUtils.hideKeyboard(viewHolder)
                viewHolder.searchBox.clearFocus()
            }
            19 -> {
                val viewHolder = target as PromptDialog
                viewHolder.dismiss()
            }
            20 -> {
                val viewHolder = target as EditText

                val text = viewHolder.text
                val date: Date = Calendar.getInstance().time
                val monthDateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
                val dayDateFormat = SimpleDateFormat("d", Locale.getDefault())
                val yearDateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
                val timeDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
                val tz = TimeZone.getDefault()
                // The short zone name depends on whether this instant falls in daylight time, so
                // the same zone can print "EST" in winter and "EDT" in summer.
                val tzName: String = tz.getDisplayName(tz.inDaylightTime(date), TimeZone.SHORT)
                val dayText = dayDateFormat.format(date)
                // The "d" pattern has no leading zero, so dayText is the same digits that are
                // shown and parsed.
                val day = Integer.parseInt(dayText)

                // Gives the English ordinal suffix. For example, 22 % 10 = 2 gives "nd", 12 falls
                // in 11..13 and gives "th", and 31 % 10 = 1 gives "st".
                val suffix = if (day in 1..31) {
                    when {
                        day !in 11..13 -> when (day % 10) {
                            1 -> "st"
                            2 -> "nd"
                            3 -> "rd"
                            else -> "th"
                        }

                        else -> "th"
                    }
                } else "".also {
                    // A day outside 1..31 gets an empty suffix and is logged instead of failing.
                    ErrorLogger.logError()
                }

                val month = monthDateFormat.format(date)
                val year = yearDateFormat.format(date)
                val time = timeDateFormat.format(date)

                // Non-blank text keeps its content, then gets a newline and the stamp; text that
                // is empty or whitespace only is replaced by the stamp alone. The stamp reads
                // "<full month> <day><suffix> <year> at <h:mm AM/PM> <zone>" and always ends with
                // a newline.
                viewHolder.setText(
                    if (text.trim().isNotEmpty()) {
                        buildString {
                            append(text)
                            append("\n")
                            append(month)
                            append(" ")
                            append(dayText)
                            append(suffix)
                            append(" ")
                            append(year)
                            append(" at ")
                            append(time)
                            append(" ")
                            append(tzName)
                            append("\n")
                        }
                    } else {
                        buildString {
                            append(month)
                            append(" ")
                            append(dayText)
                            append(suffix)
                            append(" ")
                            append(year)
                            append(" at ")
                            append(time)
                            append(" ")
                            append(tzName)
                            append("\n")
                        }
                    },
                )
                viewHolder.invalidate()
                // Moves the cursor past the trailing newline, so typing continues on a fresh line
                // after the stamp.
                viewHolder.setSelection(viewHolder.text.length)
            }
            21 -> {
                val viewHolder = target as ChatContactsActivity
                // Same reset as the chat list search: clear the text, hide the keyboard, drop
                // focus.
                viewHolder.searchBox.setText("")
                StringUtils.hideKeyboard(viewHolder)
                viewHolder.searchBox.clearFocus()
            }
            25 -> {
                val viewHolder = target as LeadActionsActivity
                // Nothing is saved unless at least one position is selected.
                if (viewHolder.selectedPositions.isNotEmpty()) {
                    // The lead id comes from the launching intent's "LeadAccountID" extra.
                    val leadFileId: String? = viewHolder.intent.getStringExtra("LeadAccountID")

                    if ((viewHolder.savedNotificationPositions.isNotEmpty())) {
                        var newLeadNotificationPositions: ArrayList<String>
                        // Spaces are removed before splitting, so a saved "1, 4" becomes ["1",
                        // "4"].
                        if (viewHolder.savedNotificationPositions.contains(",")) {
                            newLeadNotificationPositions = viewHolder.savedNotificationPositions.replace(" ", "").split(",") as ArrayList<String>
                        } else {
                            // A saved value without a comma is treated as a single position.
                            newLeadNotificationPositions = ArrayList()
                            newLeadNotificationPositions.add(viewHolder.savedNotificationPositions)
                        }

                        // Toggle each selected position in the saved list.
                        for (i in viewHolder.selectedPositions) {
                            // Positions are matched as strings. For example, saved "1,4" with
                            // selected 4 and 7 becomes "1,7".
                            val pos: String = i.toString()
                            if (newLeadNotificationPositions.contains(pos)) {
                                newLeadNotificationPositions.remove(pos)
                            } else {
                                newLeadNotificationPositions.add(pos)
                            }
                        }

                        // The toggled list is joined back with commas and no spaces.
                        viewHolder.viewModel.updateLeadActionTags(leadFileId!!, TextUtils.join(",", newLeadNotificationPositions))
                    } else {
                        // With nothing saved yet, the selected positions are written directly,
                        // each turned into text by join.
                        viewHolder.viewModel.updateLeadActionTags(leadFileId!!, TextUtils.join(",", viewHolder.selectedPositions))
                    }
                }
            }
            26 -> {
                val viewHolder = target as JanusSettingsFragment
                // Asks for confirmation before removal; the button actions are delegated to the
                // two listener instances created below.
                val builder = AlertDialog.Builder(viewHolder.context)
                builder.setCancelable(true)
                builder.setMessage(R.string.remove_event_content_confirmation_dialog)
                builder.setPositiveButton("Continue", FragmentDialogClickListener(viewHolder, 8))
                builder.setNegativeButton(android.R.string.cancel, ButtonClickListener(9))
                val alert = builder.create()
                // These calls on the created dialog come after the builder's setCancelable(true)
                // and override it. Back presses and outside touches are ignored, so the user must
                // pick Continue or Cancel.
                alert.setCancelable(false)
                alert.setCanceledOnTouchOutside(false)
                alert.show()
            }
            // Only checks the type; no action is taken.
            else -> Unit
        }
    }
}
