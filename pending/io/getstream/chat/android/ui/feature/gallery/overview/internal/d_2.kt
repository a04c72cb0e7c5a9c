package io.getstream.chat.android.ui.feature.gallery.overview.internal

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b0_2
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import com.twitter.sdk.android.tweetui.l_2
import dialogactions.FragmentDialogClickListener
import dialogbuttons.ButtonClickListener
import dialogs.PromptDialog
import logging.ErrorLogger
import handlers.ClickHandler
import inputfield.ActionIcon
import inputfield.ClearTextIcon
import inputfield.PasswordToggleIcon
import io.getstream.chat.android.models.Command
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerHeaderContent
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerTrailingContent
import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.UserReactionsView
import io.getstream.chat.android.ui.viewmodel.messages.o_2
import io.getstream.chat.android.ui.viewmodel.messages.w_2
import io.getstream.chat.android.ui.viewmodel.messages.x0_2
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import mail.EmailIntents
import notices.Notices
import polls.PollComposerView
import reactions.ReactionViewHolder
import staff.StaffMember
import suggestions.SuggestionViewHolder
import tracking.ClickTracker
import userreactions.UserReactionViewHolder

/**
 * Single click listener that picks its action by c; e must be of the type the chosen case casts
 * to, or the click throws ClassCastException.
 */
class d_2(@JvmField val e: Any, @JvmField val c: Int) : View.OnClickListener {

    /**
     * The adapter is not kept; only the holder and the action id reach the listener.
     */
    constructor(holder: b0_2, adapter: RecyclerView.a_2, actionId: Int) : this(holder, actionId)

    /**
     * The activity is not kept; this listener always runs case 20 on the given EditText.
     */
    constructor(activity: MilaRoActivity, editText: EditText) : this(editText, 20)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (c) {
            0 -> (e as MediaAttachmentDialogFragment).dismiss()
            1 -> {
                val viewModel = e as x0_2
                viewModel.c.onEvent(w_2(true))
            }
            // Cases 2, 4 and 5 share one action: run the stored no-argument callback.
            2 -> ((e as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2).X as Function0<*>).invoke()
            3 -> (e as Function1<View, *>).invoke(v)
            4 -> ((e as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2).X as Function0<*>).invoke()
            5 -> ((e as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2).X as Function0<*>).invoke()
            6 -> {
                val viewHolder = e as ReactionViewHolder
                viewHolder.reactionClickListener.onReactionClick(viewHolder.reactionItem.reactionType)
            }
            7 -> {
                val viewHolder = e as UserReactionViewHolder
                val binding = viewHolder.binding
                val item = viewHolder.userReactionItem
                val root = binding.root as UserReactionsView
                val listener = root.o
                if (listener != null) {
                    val user = item.user
                    val reaction = item.reaction
                    val dialogFragment = listener.dialogFragment
                    val listHandler = dialogFragment.x
                    if (listHandler != null) {
                        // Read only to make sure the message has been initialized.
                        val message = dialogFragment.h
                        val messageListView = listHandler.c
                        // Only checks that the handler is present.
                        messageListView.W0.javaClass
                        dialogFragment.dismiss()
                    }
                }
            }
            // Only checks that the header handler is present.
            8 -> (e as io.getstream.chat.android.ui.feature.channels.a_2).a.javaClass
            // Same type check as case 8.
            9 -> (e as io.getstream.chat.android.ui.feature.channels.a_2).a.javaClass

            10 -> {
                val viewHolder = e as SuggestionViewHolder
                viewHolder.onItemClick.invoke(viewHolder.item as Command)
            }

            11 -> {
                val viewHolder = e as DefaultMessageComposerHeaderContent
                viewHolder.h?.invoke()
            }

            12 -> {
                val viewHolder = e as DefaultMessageComposerTrailingContent
                viewHolder.h?.invoke()
            }
            13 -> {
                val viewHolder = e as SuggestionViewHolder
                viewHolder.onItemClick.invoke(viewHolder.item as User)
            }

            14 -> {
                // Only checks the type; no action is taken.
                (e as PollComposerView).javaClass
            }

            15 -> {
                val viewHolder = e as CustomMessageSendButton

                // Send only when the text passes l_2.z. Editing wins over replying, and replying
                // wins over a new or thread message.
                if (l_2.z(viewHolder.messageText)) {
                    if (viewHolder.editedMessage != null) {
                        io.getstream.chat.android.ui.viewmodel.messages.a_2.i(
                            viewHolder.messageComposerViewModel,
                            viewHolder.editedMessage!!.copy(
                                text = viewHolder.messageText,
                            ),
                        )
                    } else if (viewHolder.repliedMessage != null) {
                        // A reply sets replyMessageId but no parentId, so it is never posted into
                        // a thread.
                        io.getstream.chat.android.ui.viewmodel.messages.a_2.i(
                            viewHolder.messageComposerViewModel,
                            Message(
                                text = viewHolder.messageText,
                                cid = viewHolder.cid,
                                replyMessageId = viewHolder.repliedMessage!!.id,
                            )
                        )
                    } else {
                        io.getstream.chat.android.ui.viewmodel.messages.a_2.i(
                            viewHolder.messageComposerViewModel,
                            Message(
                                text = viewHolder.messageText,
                                cid = viewHolder.cid,
                                parentId = viewHolder.threadParentMessage?.id,
                            )
                        )
                    }
                    // Edit and reply state are cleared after sending; the thread parent is kept
                    // for the next message.
                    viewHolder.editedMessage = null
                    viewHolder.repliedMessage = null
                }
            }
            16 -> {
                val viewHolder = e as io.getstream.chat.android.ui.feature.messages.c_2
                viewHolder.e.J().onEvent(o_2.a)
            }
            17 -> {
                val viewHolder = e as StaffMember
                ClickTracker.trackClick(0)
                BitmapFactory.Options()
                val email = viewHolder.email
                val context = v.context
                // With an address, compose a mail to it; otherwise show a notice and send nothing.
                if (l_2.z(email)) {
                    EmailIntents.send(context, arrayOf(email), "", "", null)
                } else {
                    Notices.show(context, context.getString(R.string.email_unavailable_for_person))
                }
            }
            18 -> {
                val viewHolder = e as ChatListActivity
                viewHolder.autocomplete?.clear()
                // Clearing the text before dropping focus leaves the search empty and unfocused.
                viewHolder.getSearchInput().setText("")
                l_2.q(viewHolder)
                viewHolder.getSearchInput().clearFocus()
            }
            19 -> {
                val viewHolder = e as PromptDialog
                viewHolder.dismiss()
            }
            20 -> {
                val viewHolder = e as EditText

                val text = viewHolder.text
                val date: Date = Calendar.getInstance().time
                val monthDateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
                val dayDateFormat = SimpleDateFormat("d", Locale.getDefault())
                val yearDateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
                val timeDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
                val tz = TimeZone.getDefault()
                val tzName: String = tz.getDisplayName(false, TimeZone.SHORT)
                val dayText = dayDateFormat.format(date)
                val day = Integer.parseInt(dayText)

                // Ordinal suffix: 1, 21 and 31 give "st", 2 and 22 give "nd", 3 and 23 give "rd",
                // and 11 to 13 give "th". A day outside 1 to 31 is logged and gets no suffix.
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
                    ErrorLogger.logError()
                }

                val month = monthDateFormat.format(date)
                val year = yearDateFormat.format(date)
                val time = timeDateFormat.format(date)

                // Builds "<month> <day><suffix> <year> at <h:mm a> <zone>" plus a newline, e.g.
                // day 22 reads "22nd". Existing text gets the stamp on a new line below it; text
                // that is blank after trimming is replaced.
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
                // Put the cursor at the end so typing continues after the stamp.
                viewHolder.setSelection(viewHolder.text.length)
            }
            21 -> {
                val viewHolder = e as ChatContactsActivity
                viewHolder.searchBox.setText("")
                l_2.q(viewHolder)
                viewHolder.searchBox.clearFocus()
            }
            22 -> {
                val viewHolder = e as ClearTextIcon
                val editText: EditText? = viewHolder.editText
                // With no field attached, nothing is cleared and the callback does not run.
                if (editText != null) {
                    editText.text?.clear()
                    viewHolder.onTextCleared()
                }
            }
            23 -> {
                val viewHolder = e as ActionIcon
                viewHolder.performAction()
            }
            24 -> {
                val viewHolder = e as PasswordToggleIcon
                val editText = viewHolder.passwordField
                if (editText != null) {
                    // The cursor position is read before the switch and put back after it; a
                    // negative value means there is no selection, so none is restored.
                    val start = editText.selectionEnd
                    // Masked text becomes plain, and any other state becomes masked.
                    if ((
                                viewHolder.passwordField != null &&
                                        viewHolder.passwordField!!.transformationMethod is PasswordTransformationMethod
                                )
                    ) {
                        viewHolder.passwordField!!.transformationMethod = null
                    } else {
                        viewHolder.passwordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (start >= 0) viewHolder.passwordField!!.setSelection(start)
                    viewHolder.onVisibilityToggled()
                }
            }
            25 -> {
                val viewHolder = e as LeadActionsActivity
                // With no selection, nothing is saved.
                if (viewHolder.selectedPositions.isNotEmpty()) {
                    // The intent must carry this extra, or the save below throws.
                    val leadFileId: String? = viewHolder.intent.getStringExtra("LeadAccountID")

                    // Saved positions are a comma-separated string; an empty one means the
                    // selection is stored as it is.
                    if ((viewHolder.savedNotificationPositions.isNotEmpty())) {
                        var newLeadNotificationPositions: ArrayList<String>
                        if (viewHolder.savedNotificationPositions.contains(",")) {
                            // Spaces are stripped before splitting, so "1, 3" gives ["1", "3"].
                            newLeadNotificationPositions = viewHolder.savedNotificationPositions.replace(" ", "").split(",") as ArrayList<String>
                        } else {
                            // A value without a comma is a single position.
                            newLeadNotificationPositions = ArrayList()
                            newLeadNotificationPositions.add(viewHolder.savedNotificationPositions)
                        }

                        // Toggle each selected position in the saved list.
                        for (i in viewHolder.selectedPositions) {
                            // Positions are compared as strings, e.g. saved "1,3" with 3 and 5
                            // selected gives "1,5".
                            val pos: String = i.toString()
                            if (newLeadNotificationPositions.contains(pos)) {
                                newLeadNotificationPositions.remove(pos)
                            } else {
                                newLeadNotificationPositions.add(pos)
                            }
                        }

                        viewHolder.viewModel.saveNotificationPositions(leadFileId!!, TextUtils.join(",", newLeadNotificationPositions))
                    } else {
                        viewHolder.viewModel.saveNotificationPositions(leadFileId!!, TextUtils.join(",", viewHolder.selectedPositions))
                    }
                }
            }
            26 -> {
                val viewHolder = e as JanusSettingsFragment
                // The builder is set cancelable, but the dialog is made non-cancelable below, so
                // it closes only through its buttons.
                val builder = AlertDialog.Builder(viewHolder.context)
                builder.setCancelable(true)
                builder.setMessage(R.string.remove_event_content_confirmation_dialog)
                builder.setPositiveButton("Continue", FragmentDialogClickListener(viewHolder, 8))
                builder.setNegativeButton(android.R.string.cancel, ButtonClickListener(9))
                val alert = builder.create()
                alert.setCancelable(false)
                alert.setCanceledOnTouchOutside(false)
                alert.show()
            }
            // Only checks the type; no action is taken.
            else -> (e as ClickHandler).javaClass
        }
    }
}
