/*
 * Draws a red delete button behind a RecyclerView row as it is swiped left, and a full-row
 * "Message Deleted" banner when state is "Delete Confirmation". ItemTouchHelper drives
 * onChildDraw, which lazily builds one SwipeAction per row into actionsByPosition, scales the
 * row's offset to the button width and stores each button's bounds. A completed swipe makes that
 * row pending in onSwiped, adopts its actions and flushes recoverQueue, whose rows are redrawn
 * through notifyItemChanged. state, pendingPosition and recoverQueue are shared by these callbacks
 * and queuePendingRecovery.
 */
package swipedelete

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.GestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import chat.BoothFavToggleEvent
import app.chat2.ChatDeleteRequest
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.actionbar.fragments.MultiModeGestureListener
import com.velnevio.mydefaultpname.base.PendingPlayListener
import com.velnevio.mydefaultpname.chat.utils.RecoverQueue
import com.twitter.sdk.android.tweetui.StringUtils

/**
 * Abstract class for implementing swipe-to-delete functionality in items in a RecyclerView.
 */
abstract class SwipeDeleteCallback(context: Context, val recyclerView: RecyclerView) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    /**
     * Actions of the row last passed to onSwiped; onSwiped replaces them with that row's list or
     * clears them.
     */
    var actions: ArrayList<SwipeAction> = ArrayList()
    /**
     * Either "Cancelled" or "Delete Confirmation"; it picks the onChildDraw branch, and
     * flushRecoverQueue resets it to "Cancelled".
     */
    var state = "Cancelled"
    private val buttonWidth: Float = 140f
    val gestureDetector: GestureDetector
    /**
     * Per-row SwipeAction lists built while drawing; emptied on each completed swipe, so they are
     * rebuilt on the next drag.
     */
    val actionsByPosition = HashMap<Int, ArrayList<SwipeAction>>()
    /**
     * Adapter position of the row whose swipe last completed; -1 means none, and flushRecoverQueue
     * skips -1 entries.
     */
    var pendingPosition: Int = -1
    val recoverQueue = RecoverQueue()
    /**
     * Returned as-is by getSwipeThreshold; onSwiped rewrites it from the action count.
     */
    var swipeThreshold = .5f

    init {
        gestureDetector = GestureDetector(context, MultiModeGestureListener(this, 5))
        // Returning false leaves the event to the RecyclerView and ItemTouchHelper; the gesture
        // detector only observes it.
        recyclerView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event); false } // Attach a touch listener to the RecyclerView.
        // Attach this callback to the RecyclerView
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    // This function is used to change the swipe velocity.
    final override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // Raising the minimum fling speed fivefold, together with the lowered cap below, makes a
        // quick fling much less likely to complete a swipe than a drag.
        return defaultValue * 5.0f
    }

    // This function scales the velocity needed to swipe an item out of the screen.
    final override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        // Caps the measured fling velocity at a tenth of the default.
        return defaultValue * .1f
    }

    // This function is used to change the amount you have to swipe before the swipe actions are triggered.
    final override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return this.swipeThreshold
    }

    /**
     * Drag directions are 0 in the constructor, so rows are never reordered.
     */
    final override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    // Handles what should happen when an item in the RecyclerView is swiped.
    final override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val swipeViewHolder = viewHolder.adapterPosition
        // A new row replaces the pending one, so the old one is queued to be redrawn at rest; the
        // initial -1 is skipped by the flush.
        if (pendingPosition != swipeViewHolder) {
            recoverQueue.add(pendingPosition)
        }

        pendingPosition = swipeViewHolder
        if (actionsByPosition.containsKey(pendingPosition)) {
            // The map is cleared below, but this list object stays referenced by actions.
            this.actions = actionsByPosition[pendingPosition]!!
        } else {
            this.actions.clear()
        }
        this.actionsByPosition.clear()
        // Example: one action gives 0.5 * 1 * 140 = 70; no actions give 0.
        this.swipeThreshold = 0.5f * this.actions.size * buttonWidth
        flushRecoverQueue()
    }

    /**
     * Synchronized so two callers cannot drain the queue at once; queuePendingRecovery also calls
     * it.
     */
    @Synchronized
    fun flushRecoverQueue() {
        state = "Cancelled"
        while (!recoverQueue.isEmpty()) {
            val pos: Int = recoverQueue.poll()!!
            if (pos > -1) {
                // Rebinding the row puts it back at rest, without the drawn button.
                recyclerView.adapter!!.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Queues the pending row, forgets it and redraws it at once.
     */
    fun queuePendingRecovery() {
        recoverQueue.add(pendingPosition)
        pendingPosition = -1
        flushRecoverQueue()
    }

    // Draws the action buttons on top of the message in the RecyclerView.
    final override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val pos: Int = viewHolder.adapterPosition
        val itemView: View = viewHolder.itemView
        var p = dX
        // A negative position means the holder is no longer bound to an adapter item; it is
        // remembered and nothing is drawn, not even the default translation.
        if (pos < 0) {
            pendingPosition = pos
            return
        }

        if (actionState == 1 && dX < 0f && state == "Cancelled") { // actionState 1 is swiping
            val buttonWidthWithoutPadding = buttonWidth
            var actionListPerPos: ArrayList<SwipeAction>
            if (!actionsByPosition.containsKey(pos)) {
                actionListPerPos = ArrayList()
                // Works only when the subclass also implements BoothFavToggleEvent, otherwise the
                // cast throws ClassCastException; its activity and adapter feed the delete action.
                val owner = this as BoothFavToggleEvent
                val activity = owner.activity
                val action = SwipeAction(
                    activity.applicationContext,
                    Color.parseColor("#E02424"),
                    ChatDeleteRequest(
                        activity,
                        owner.adapter
                    )
                )
                actionListPerPos.add(action)
                actionsByPosition[pos] = actionListPerPos
            } else {
                actionListPerPos = actionsByPosition[pos]!!
            }
            // Scales the drag so the row slides at most the buttons' total width. Example: width
            // 1080, dX -540, one action: p = 1 * -540 * 140 / 1080 = -70.
            p = actionListPerPos.size * dX * buttonWidthWithoutPadding / itemView.width
            var right = itemView.right.toFloat()
            // Each button gets an equal negative share; buttons are laid out leftward from the
            // right edge, each left edge becoming the next right edge.
            val dWidth = p / actionListPerPos.size
            for (action in actionListPerPos) {
                val left = right + dWidth
                val rightButton = RectF(
                    left,
                    itemView.top.toFloat(),
                    right,
                    itemView.bottom.toFloat()
                )

                // This Paint shadows the outer p only inside the loop; super below still gets the
                // scaled offset.
                val p = Paint()
                p.color = action.color
                canvas.drawRect(rightButton, p)

                // Draw the icon
                val drawable =
                    action.context.getDrawable(R.drawable.delete_chats_icon)
                val bitmap = StringUtils.drawableToBitmap(drawable!!)
                canvas.drawBitmap(
                    bitmap,
                    rightButton.centerX() - bitmap.width / 2.0f,
                    rightButton.centerY() - bitmap.height / 2.0f,
                    null
                )

                // The rectangle and row are kept on the action after drawing.
                action.bounds = rightButton
                action.position = pos
                right = left
            }

            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                p,
                dY,
                actionState,
                isCurrentlyActive
            )


        } else if ( // actionState 1 is swiping and dX equals 0
            actionState == 1
            && dX.compareTo(0.0) == 0
            && state == "Delete Confirmation"
        ) {
            // Draw a background with the text 'message deleted' and the delete icon

            // Get the properties of the view
            val left = itemView.left.toFloat()
            val top = itemView.top.toFloat()
            val right = itemView.right.toFloat()
            val bottom = itemView.bottom.toFloat()
            // Create a background box based on the props. of the view
            val background = RectF(
                left,
                top,
                right,
                bottom
            )

            val paint = Paint()

            // Draw background
            paint.color =
                Color.parseColor("#E02424") // Background color is the same as when the delete icon is rendered during the swipe
            canvas.drawRect(background, paint)

            // Draw text
            paint.color = -0x1
            // The text colour -0x1 is opaque white in ARGB, and Typeface style 1 is bold.
            paint.textSize = 45.0f
            paint.typeface = Typeface.create(Typeface.DEFAULT, 1)
            val textBounds = Rect()
            paint.textAlign = Paint.Align.CENTER
            paint.getTextBounds(
                "Message Deleted",
                0,
                "Message Deleted".length,
                textBounds
            )
            // With Align.CENTER, x is the text's horizontal centre, here 10 px right of and 20 px
            // below the box centre.
            canvas.drawText(
                "Message Deleted",
                background.centerX() + 10,
                background.centerY() + 20,
                paint
            )

            // Draw the image
            val drawable = BelraRoApplication.instance.applicationContext.getDrawable(
                R.drawable.delete_chats_icon
            )
            val bitmap = StringUtils.drawableToBitmap(drawable!!)
            canvas.drawBitmap(
                bitmap,
                background.left + 40,
                background.centerY() - 30,
                null
            )

            // Reset here, so the banner shows for this one draw; later frames take the other
            // branches until state is set again.
            state = "Cancelled"
            // Moves the row far off-screen to the left, so only the banner shows in its place.
            p = -10000.0f
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                p,
                dY,
                actionState,
                isCurrentlyActive
            )
        } else {
            // Right swipes, idle frames and swipes while state is not "Cancelled" move the row by
            // the raw dX.
            p = dX
            // Default for the swipe action
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                p,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }
}
