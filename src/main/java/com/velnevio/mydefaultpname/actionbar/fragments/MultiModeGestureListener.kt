/*
 * Handles gestures for several kinds of target through one detector listener, picking behaviour
 * from the integer mode and casting target to the type that mode expects. Only two modes have
 * custom handling. In the chat-manager mode, a confirmed single tap on a swipe action opens a
 * delete confirmation dialog. In the section-index mode, scrolling moves a drag point held in
 * static fields on SearchableListFragment and jumps the list to the section under it. Every other
 * mode and gesture falls back to the SimpleOnGestureListener defaults.
 */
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
import swipedelete.SwipeDeleteCallback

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
     * In chat-manager mode this returns true even when no action contains the tap; all other modes
     * return the superclass result.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (mode) {
            MODE_CHAT_MANAGER -> {
                val swipeDeleteCallback = target as SwipeDeleteCallback
                swipeDeleteCallback.actions.forEach {
                    // Actions whose bounds are null never match, because a null result does not
                    // equal true.
                    if (it.bounds?.contains(e.x, e.y) == true) {
                        val clickListener = it.clickListener
                        val position = it.position

                        val activity = clickListener.activity
                        val adapter = clickListener.adapter
                        // Runs only when the positive button is pressed, so nothing is removed if
                        // the dialog is cancelled.
                        val deleteChannels = DialogInterface.OnClickListener { _, _ ->
                            val list = adapter.getSelectedChannels(true)

                            // Selected channels win over the tapped row: with any selection, every
                            // selected channel is deleted and position is ignored; with none, a
                            // negative position deletes nothing.
                            if (!list.isNullOrEmpty()) {
                                adapter.removeChannels()
                                adapter.disconnect()
                                activity.commandProcessor.doCommand(ChatDeleteRequest(list))
                            } else if (position >= 0) {
                                // The id is read before the row is removed from the adapter.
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

                        // The window is reached through a safe call, so a dialog without a window
                        // just skips the blur flag.
                        adb.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)

                        // forEach is inline, so this returns from onSingleTapConfirmed itself and
                        // stops checking the remaining actions.
                        return true
                    }
                }
            }

            else -> return super.onSingleTapConfirmed(e)
        }

        // Reached in chat-manager mode when the tap hit no action; the tap is still reported as
        // consumed.
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (mode) {
            else -> return super.onSingleTapUp(e)
        }

        return false
    }

    override fun onLongPress(e: MotionEvent) {
        when (mode) {
            else -> super.onLongPress(e)
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (mode) {
            else -> return super.onDoubleTap(e)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        when (mode) {
            MODE_SECTION_INDEX -> {
                // distanceY is the previous y minus the current y, so subtracting makes the stored
                // point follow the finger, e.g. dragStartY 100 with the finger moving down 20 px
                // gives distanceY -20 and dragStartY 120.
                SearchableListFragment.dragStartX -= distanceX
                SearchableListFragment.dragStartY -= distanceY

                // Nothing is selected while either coordinate is negative, such as after dragging
                // up past the top of the index.
                if (SearchableListFragment.dragStartX >= 0 && SearchableListFragment.dragStartY >= 0) {
                    val searchableListFragment = target as SearchableListFragment

                    val index = searchableListFragment.findViewInRoot(R.id.sideIndex) as LinearLayout
                    val maxHeight = index.height
                    // Each section gets an equal share of the index height, e.g. a height of 600
                    // with sectionScale 20 gives 30 px per section, so a dragStartY of 95 maps to
                    // section 3.
                    val listSectionHeight = (maxHeight.toDouble() / searchableListFragment.sectionScale)

                    val position = (SearchableListFragment.dragStartY / listSectionHeight).toInt()
                    // Positions past the last section are ignored, so dragging below the final
                    // entry leaves the selection where it is.
                    if (position < (searchableListFragment.getDataAdapter() as SectionIndexer).sections.size) {
                        searchableListFragment.getListView().setSelection(
                                (searchableListFragment.getDataAdapter() as SectionIndexer).getPositionForSection(position))
                    }
                }

                // After any jump, the superclass result (false) is still returned.
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            else -> return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when (mode) {
            else -> return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * These values select the behaviour in each when block; only section-index and chat-manager
     * have their own branches.
     */
    companion object {
        private const val MODE_SECTION_INDEX = 0
        private const val MODE_ANCILLARY_VIEW_CONTAINER = 1
        private const val MODE_SWIPE_LOAD = 2
        private const val MODE_ZOOMABLE_VIEW = 3
        private const val MODE_ANCILLARY_VIDEO_VIEW = 4
        private const val MODE_CHAT_MANAGER = 5
    }
}
