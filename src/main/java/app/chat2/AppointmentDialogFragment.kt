/*
 * Shows a dialog that hosts a Flutter view running on a pre-warmed, cached engine. Its height
 * follows what the Dart side reports. When the dialog is created, it binds a method channel,
 * routes incoming calls to ActionRouter and asks Dart to open the summary for the passed
 * appointment. The view starts at 150dp with a spinner and the Flutter container hidden. The
 * second height report from Flutter resizes the dialog, cancels the pending timeout task and
 * reveals the content. A TaskRunnable is posted after five seconds in case that report never
 * arrives.
 */
package app.chat2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import io.flutter.embedding.engine.FlutterEngineCache
import app.dispatch3.ActionRouter
import io.flutter.embedding.engine.FlutterEngine as Engine
import app.messages2.TaskRunnable
import io.flutter.plugin.common.BinaryMessenger as Messenger
import com.velnevio.mydefaultpname.chat.AppointmentData
import io.flutter.plugin.common.MethodChannel
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode

class AppointmentDialogFragment() : DialogFragment() {

    var handled = false
    lateinit var methodChannel: MethodChannel
    lateinit var appointmentData: AppointmentData
    /**
     * The Flutter fragment is placed into this container. It stays hidden until a height has been
     * applied.
     */
    var contentContainer: FrameLayout? = null
    var progressBar: ProgressBar? = null
    /**
     * This is false until the first height report arrives. After that report, every later report
     * resizes the dialog.
     */
    var layoutApplied = false
    /**
     * Holds the last height applied, in dp. onStart reuses it so that a restarted dialog keeps its
     * size.
     */
    var dialogHeight = 0f
    /**
     * This name must match the one FlutterEngineManager registers, because both talk over the same
     * engine messenger.
     */
    val channelName = "com.appointment.schedule/appointment"
    val openSummaryMethod = "openSummary"
    var firstStart = true
    /**
     * Every task posted here is removed in bulk by removeCallbacksAndMessages(null).
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val timeoutMillis = 5000L
    val retryDelayMillis = 1000L

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Get arguments
        appointmentData = arguments?.getSerializable("APPOINTMENT_DATA") as AppointmentData

        // Get the shared engine cached by FlutterEngineManager
        // The engine is read from the shared repository map under the same key
        // FlutterEngineManager writes, so ensureFlutterEngine must have run first or this cast
        // fails.
        val engine = FlutterEngineCache.getInstance().get("appointment_flutter_engine") as Engine
        // Setup MethodChannel
        methodChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger as Messenger,
            channelName
        )

        // Incoming Dart calls go to an ActionRouter built with this fragment and 27. Setting a
        // handler replaces any handler already registered for this channel name on the messenger.
        methodChannel.setMethodCallHandler(ActionRouter(this, 27))


        val args = appointmentData.toMap()

        // The null callback means that any result or error from Dart is not observed.
        methodChannel.invokeMethod(openSummaryMethod, args, null)

        // The default dialog is kept, and its content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Root layout
        val root = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // --- Progress bar ---
        progressBar = ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER
            )
        }

        root.addView(progressBar)

        // --- Content container for Flutter fragment ---
        contentContainer = FrameLayout(requireContext()).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE //  hide until sized
        }
        root.addView(contentContainer)

        // --- Create FlutterFragment ---
        val flutterFragment = FlutterFragment.withCachedEngine("appointment_flutter_engine")
            .renderMode(RenderMode.surface)
            .transparencyMode(TransparencyMode.transparent)
            .build<FlutterFragment>()

        // --- Replace the fragment inside contentContainer ---
        childFragmentManager.beginTransaction()
            .replace(contentContainer!!.id, flutterFragment)
            .commit()

        return root
    }

    override fun onDestroy() {
        // Drops the pending timeout so that it cannot run against a destroyed fragment.
        mainHandler.removeCallbacksAndMessages(null)
        // Needs onCreateDialog to have set methodChannel first, because lateinit access before
        // that throws.
        methodChannel.setMethodCallHandler(null) // detach the call handler
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Remove default dialog background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // --- Initial dialog size: 150dp on first open ---
        if (firstStart) {
            setDialogSize(150f) // initial height
            firstStart = false

            // Start timeout

            val timeoutRunnable = TaskRunnable(this, 27)

            mainHandler.postDelayed(timeoutRunnable, timeoutMillis)
        } else if (layoutApplied && dialogHeight > 0f) {
            setDialogSize(dialogHeight) // apply dynamic height if already received
        }
    }

    fun setDialogSize(heightDp: Float) {
        val metrics = requireContext().resources.displayMetrics
        val sidePaddingDp = 16f
        val horizontalPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            sidePaddingDp,
            metrics
        ).toInt()
        // The width is the full screen minus 16dp on each side. At density 2 with a 1080px screen,
        // that is 32px per side, so the width is 1080 - 64 = 1016px.
        val width = metrics.widthPixels - (horizontalPx * 2)
        // The dp value is scaled by density and truncated, so 150dp at density 2 becomes 300px.
        val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, metrics).toInt()
        dialog?.window?.setLayout(width, heightPx)
    }

    // The appointment channel's "update_modal_height" (ActionRouter kind 27)
    fun setModalHeight(height: Float) = onContentHeightReady(height)

    // Called when Flutter sends content height; the first report is skipped
    fun onContentHeightReady(height: Float) {
        // Reports of 320 and then 340 leave the first ignored and resize the dialog to 340dp on
        // the second.
        if (layoutApplied) {
            dialogHeight = height
            setDialogSize(height)

            // Cancel the mainHandler timeout
            mainHandler.removeCallbacksAndMessages(null)

            progressBar?.visibility = View.GONE
            contentContainer?.visibility = View.VISIBLE
        }
        layoutApplied = true
    }

}
