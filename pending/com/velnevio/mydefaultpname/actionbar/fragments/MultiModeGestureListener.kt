package com.velnevio.mydefaultpname.actionbar.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SectionIndexer
import app.chat2.ChatDeleteRequest
import com.velnevio.hmpevents.R
import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView
import com.twitter.sdk.android.tweetui.internal.VideoView
import swipedelete.SwipeDeleteCallback
import swipeload.ItemLongClickHost
import viewhost.ViewLongClickHost

/**
 * A single GestureDetector.SimpleOnGestureListener with multiple modes.
 *
 * @param target Specific to the purpose of the mode.
 */
class MultiModeGestureListener(
        val target: Any,
        val mode: Int
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Only MODE_CHAT_MANAGER handles a confirmed single tap; every other mode falls through to the
     * superclass default.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (mode) {
            MODE_CHAT_MANAGER -> {
                val swipeDeleteCallback = target as SwipeDeleteCallback
                swipeDeleteCallback.actions.forEach {
                    // The first action whose bounds contain the tap opens the delete dialog and
                    // returns at once, so overlapping actions never open two dialogs. Actions with
                    // null bounds are skipped.
                    if (it.bounds?.contains(e.x, e.y) == true) {
                        val clickListener = it.clickListener
                        val position = it.position

                        val activity = clickListener.activity
                        val adapter = clickListener.adapter
                        val deleteChannels = DialogInterface.OnClickListener { _, _ ->
                            val list = adapter.getSelectedChannels(true)

                            // A non-empty multi-selection takes precedence over the tapped row.
                            // The tapped position is used only when nothing is selected and it is
                            // not negative.
                            if (!list.isNullOrEmpty()) {
                                adapter.removeChannels()
                                adapter.disconnect()
                                activity.commandProcessor.doCommand(ChatDeleteRequest(list))
                            } else if (position >= 0) {
                                // The id is read before removeChannel, because removing the row
                                // first would shift the position to a different channel.
                                val id = adapter.getId(position)
                                adapter.removeChannel(position)
                                adapter.disconnect()
                                activity.commandProcessor.doCommand(ChatDeleteRequest(id))
                            }
                        }

                        val title = activity.getString(R.string.string_delete_chats_title)
                        val adb = AlertDialog.Builder(activity)
                                .setTitle(title)
                                .setPositiveButton(R.string.string_delete, deleteChannels)
                                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                                .show()

                        // The flag is added after show(), because the dialog window only exists
                        // once it has been shown.
                        adb.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)

                        return true
                    }
                }
            }

            else -> return super.onSingleTapConfirmed(e)
        }

        // A tap that hits no action is still reported as consumed in this mode.
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (mode) {
            MODE_ANCILLARY_VIDEO_VIEW -> {
                val videoView = target as VideoView
                // The controller is toggled only while b() holds. Visibility 0 is View.VISIBLE, so
                // a visible controller gets a() and a hidden one gets c().
                if (videoView.b()) {
                    val mediaController = videoView.H
                    if (mediaController != null) {
                        if (mediaController.visibility == 0) {
                            videoView.H.a()
                        } else {
                            videoView.H.c()
                        }
                    }
                }
            }

            else -> return super.onSingleTapUp(e)
        }

        // In video mode the tap-up is never reported as consumed, so later gesture callbacks still
        // receive the event.
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        when (mode) {
            MODE_ANCILLARY_VIEW_CONTAINER -> {
                val parent = target as ViewLongClickHost

                // viewRef may already be cleared, in which case onLongClick receives null.
                parent.longClickListener?.onLongClick(parent.viewRef.get())
            }

            MODE_SWIPE_LOAD -> {
                val itemPressedListenerHost = target as ItemLongClickHost

                itemPressedListenerHost.itemPressedListener?.onLongClick(itemPressedListenerHost.itemViewClickedForLongPress)
            }

            else -> super.onLongPress(e)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (mode) {
            MODE_ZOOMABLE_VIEW -> {
                val multiTouchImageView = target as MultiTouchImageView
                val previousScale = multiTouchImageView.b()
                // The zoom toggles between two levels. Any scale above 1 returns to 1.0, and a
                // scale of 1 or below zooms to 2.0 around the tapped point.
                val newScale = if (previousScale > 1) 1.0f else 2.0f
                val x = e.x
                val y = e.y

                multiTouchImageView.a(previousScale, newScale, x, y)

                return true
            }

            else -> return super.onDoubleTap(e)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        when (mode) {
            MODE_SECTION_INDEX -> {
                // The drag start is kept in shared static fields. Subtracting each scroll delta
                // tracks the finger position from where the drag began.
                SearchableListFragment.dragStartX -= distanceX
                SearchableListFragment.dragStartY -= distanceY

                // Once the tracked point goes above or left of the origin, section jumps stop
                // until it comes back.
                if (SearchableListFragment.dragStartX >= 0 && SearchableListFragment.dragStartY >= 0) {
                    val searchableListFragment = target as SearchableListFragment

                    val index = searchableListFragment.findViewInRoot(R.id.sideIndex) as LinearLayout
                    val maxHeight = index.height
                    val listSectionHeight = (maxHeight.toDouble() / searchableListFragment.sectionScale)

                    // Each section takes an equal share of the side index height. For example,
                    // with a 600 px index and a sectionScale of 20, each section is 30 px, so Y =
                    // 95 selects section 3.
                    val position = (SearchableListFragment.dragStartY / listSectionHeight).toInt()
                    // Positions past the last section are ignored rather than passed to
                    // getPositionForSection.
                    if (position < (searchableListFragment.getDataAdapter() as SectionIndexer).sections.size) {
                        searchableListFragment.getListView().setSelection(
                                (searchableListFragment.getDataAdapter() as SectionIndexer).getPositionForSection(position))
                    }
                }

                // The superclass result is returned here, so the scroll is not reported as
                // consumed.
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            MODE_ZOOMABLE_VIEW -> {
                val multiTouchImageView = target as MultiTouchImageView
                // Negating the distances moves the image with the finger, because GestureDetector
                // reports distance as the previous position minus the current one.
                multiTouchImageView.r.postTranslate(-distanceX, -distanceY)
                multiTouchImageView.c()

                // Touch interception by the parent is re-allowed only when x holds and no scale
                // gesture is in progress.
                if (multiTouchImageView.x && !multiTouchImageView.c.isInProgress) {
                    multiTouchImageView.parent?.requestDisallowInterceptTouchEvent(false)
                }

                return true
            }

            else -> return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when (mode) {
            MODE_SWIPE_LOAD -> {
                // This is only a cast check, so a wrong target type throws here. Flings are never
                // consumed in this mode.
                target as ItemLongClickHost

                return false
            }

            else -> return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    companion object {
        private const val MODE_SECTION_INDEX = 0
        private const val MODE_ANCILLARY_VIEW_CONTAINER = 1
        private const val MODE_SWIPE_LOAD = 2
        private const val MODE_ZOOMABLE_VIEW = 3
        private const val MODE_ANCILLARY_VIDEO_VIEW = 4
        private const val MODE_CHAT_MANAGER = 5
    }
}
