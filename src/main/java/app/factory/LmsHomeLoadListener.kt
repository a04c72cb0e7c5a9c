package app.factory

import android.view.View
import androidx.lifecycle.MultiRunnable
import app.homescreen.WidgetClickHandler as BrickFactory
import homescreen.TileController as BrickWallBuilder
import app.chat2.ChatListAdapter
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import app.util4.ColorUtils as Dialogs
import app.shared.ActionHolder as ServiceHandle
import io.getstream.chat.android.models.Channel
import app.database.EntityDatabaseHelper as ContextSupplier
import app.navigation.ActivityLauncher as RefreshRequests
import app.chat2.ChatListModel
import resource.Resource

/**
 * One [Function1] shared by several callbacks; [kind] selects which callback runs against [target].
 */
class LmsHomeLoadListener(@JvmField val target: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Picks the branch by kind, casts target and input to the types that branch expects, and
     * returns Unit from every handled branch. Any other kind throws IllegalArgumentException, and
     * a target or input of the wrong type fails with ClassCastException at the branch's first
     * cast.
     */
    override fun invoke(input: Any?): Any? {
        val receiver = target
        val value = input
        val flag: Boolean
        when (kind) {
            0 -> {
                val activity = receiver as LmsHomeActivity
                val it = value as Resource<*>
                // Status drives the screen. LOADING calls onConferenceChanged. ERROR calls
                // onDataReady and then shows the error's message under the title "Alert"; the
                // message is null when the Resource has no error. SUCCESS rebuilds the tile wall.
                when (it.status) {
                    Result.Status.LOADING -> activity.onConferenceChanged()
                    Result.Status.ERROR -> {
                        activity.onDataReady()
                        activity.showAlert("Alert", it.error?.message)
                    }
                    Result.Status.SUCCESS -> {
                        val homeScreenGrid = it.data as HomeScreenGrid?
                        if (homeScreenGrid == null) {
                            // A successful result without a grid leaves the wall untouched. It
                            // calls RefreshRequests.enqueueTaskById with 23 and the eventId of
                            // getConference2(), then calls onDataReady.
                            RefreshRequests.enqueueTaskById(23, activity.getConference2().eventId)
                            activity.onDataReady()
                        } else {
                            val brickWall = activity.brickWall
                            // Old views are cleared first, so a repeated SUCCESS replaces the
                            // tiles instead of adding a second set below the first.
                            brickWall.removeAllViews()
                            val context = activity.applicationContext
                            val flavorTag = "18455"
                            val supplier = ContextSupplier(context, 21)
                            // A single ServiceHandle is built here and passed to both the
                            // BrickWallBuilder and the BrickFactory, so both work with the same
                            // instance.
                            val serviceHandle = ServiceHandle(15, supplier, flavorTag)
                            // bricks starts empty and is handed to the builder. This method never
                            // reads it again.
                            val bricks = ArrayList<Any>()
                            val builder = BrickWallBuilder(
                                activity, homeScreenGrid, bricks,
                                activity.scrollView, serviceHandle
                            )
                            builder.setRootView(activity.scrollView)
                            val imageOptions = activity.getConference2()
                            val accountDetails = BelraRoApplication.getAccountDetails()
                            val configInfo = BelraRoApplication.getConfigInfo()
                            // configInfo is stored on the activity before the BrickFactory is
                            // created, so the activity and the factory hold the same object read
                            // on the line above.
                            activity.configInfo = configInfo
                            val maker = BrickFactory(
                                activity,
                                imageOptions,
                                accountDetails,
                                serviceHandle,
                                configInfo
                            )
                            // Tiles go into brickWall for getConference(), and the BrickFactory is
                            // wrapped in a MultiRoleCallback. The factory itself was given
                            // getConference2(), so the two calls must stay consistent if either
                            // source changes.
                            builder.buildTiles(
                                activity.brickWall,
                                activity.getConference(),
                                io.getstream.chat.android.offline.repository.domain.threads.internal.MultiRoleCallback(15, "premium", maker)
                            )
                            // The delay is 2500 ms, so MultiRunnable(activity, 11) runs 2.5 s after the
                            // build call was made.
                            activity.brickWall.postDelayed(
                                MultiRunnable(activity, 11), 2500L
                            )
                        }
                    }
                }
                return Unit
            }
            2 -> {
                // SimpleScannerActivity's badge upload result: as kind 6 for the task scanner.
                val activity = receiver as SimpleScannerActivity
                val qrBadgeResponse = value as QRBadgeResponse
                activity.progressBar.visibility = View.INVISIBLE
                Dialogs.showToast(activity, qrBadgeResponse.transactionMessage)
                activity.finish()
                return Unit
            }
            6 -> {
                // Task scanner badge result: the progress bar is hidden, transactionMessage is
                // shown as a toast, and the activity finishes. The code does not look at the
                // message, so every response closes the scanner the same way.
                val activity = receiver as TaskScannerActivity
                val qrBadgeResponse = value as QRBadgeResponse
                val progressBar = activity.progressbar
                progressBar.visibility = View.INVISIBLE
                Dialogs.showToast(activity, qrBadgeResponse.transactionMessage)
                activity.finish()
                return Unit
            }
            26 -> {
                val custom = receiver as CustomMessageSendButton
                val curretnText = value as String
                val ref = custom.sendButton
                // The draft is stored and passed to the view model before the icon changes. The
                // enabled or disabled image depends only on what StringUtils.isNotEmpty returns for this text.
                custom.draftText = curretnText
                // The view model gets the same text, including an empty string, so its input stays
                // in step with the stored draft.
                val messageComposerViewModel = custom.messageComposerViewModel
                messageComposerViewModel.setMessageInput(curretnText)
                if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(curretnText)) {
                    ref.setImageResource(com.velnevio.hmpevents.R.drawable.send_message_btn_enable)
                } else {
                    ref.setImageResource(com.velnevio.hmpevents.R.drawable.send_message_btn_disable)
                }
                return Unit
            }
            27 -> {
                val activity = receiver as ChatListActivity
                // The list is cast without checking its element type, and a mutable copy is what
                // reaches the adapter.
                val list = value as List<ChatListModel>
                val loadedChatList = list.toMutableList()
                val chatViewModel = activity.viewModel
                // Search visibility follows the view model's items, not the list just delivered.
                // With items present and an empty delivered list, the search layout stays visible
                // above the no-chats view.
                if (chatViewModel.items.isNotEmpty()) {
                    activity.searchLayout.visibility = View.VISIBLE
                } else {
                    activity.searchLayout.visibility = View.GONE
                }
                // An empty list shows noChats and hides chatList without touching the adapter, so
                // the adapter keeps whatever list it held before.
                if (loadedChatList.isEmpty()) {
                    val noChats = activity.noChats
                    noChats.visibility = View.VISIBLE
                    activity.chatList.visibility = View.GONE
                } else {
                    activity.chatList.visibility = View.VISIBLE
                    val noChats = activity.noChats
                    noChats.visibility = View.GONE
                    // A null adapter throws NullPointerException instead of skipping the update.
                    // submitList is called with a null commit callback, so nothing runs once the
                    // list is applied.
                    val adapter = activity.chatList.adapter
                        ?: throw NullPointerException("null cannot be cast to non-null type com.velnevio.mydefaultpname.chat.ChatListAdapter")
                    (adapter as ChatListAdapter).listState.submitList(loadedChatList, null)
                }
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
