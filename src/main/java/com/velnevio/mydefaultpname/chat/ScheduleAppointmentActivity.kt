/*
 * Hosts a Flutter scheduling screen on an engine that must already be cached under
 * "appointment_flutter_engine". onCreate reads AppointmentData from the intent, opens a method
 * channel on that engine, registers an ActionRouter for calls coming from Dart, and at once sends
 * the appointment as a map through openSchedule. It then colours the toolbar title and attaches a
 * FlutterFragment bound to the cached engine, unless a fragment with the tag already exists.
 * onDestroy clears the handler, so the engine stops sending calls to this activity.
 */
package com.velnevio.mydefaultpname.chat

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.dispatch3.ActionRouter
import io.flutter.embedding.engine.FlutterEngineCache
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import io.flutter.plugin.common.MethodChannel
import com.twitter.sdk.android.tweetui.StringUtils
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import io.flutter.plugin.common.BinaryMessenger

class ScheduleAppointmentActivity : EventBaseActivity() {

    /**
     * Used both to add the fragment and to look it up again, so a recreated activity does not add
     * a second one.
     */
    val fragmentTag = "flutter_fragment"
    val channelName = "com.appointment.schedule/appointment"
    val openScheduleMethod = "openSchedule"
    lateinit var methodChannel: MethodChannel
    lateinit var appointmentData: AppointmentData

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_schedule_appointment)

        // The caller must supply an AppointmentData under this key, because the non-null cast
        // throws on a missing extra.
        appointmentData =
            intent.getSerializableExtra("APPOINTMENT_DATA") as AppointmentData

        val engineId = "appointment_flutter_engine"

        // The engine is not created here; if nothing is cached under this id, !! throws.
        val flutterEngine = FlutterEngineCache.getInstance().get(engineId)!!

        methodChannel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger as BinaryMessenger, channelName)
        methodChannel.setMethodCallHandler(
            ActionRouter(this@ScheduleAppointmentActivity, 28)
        )

        val appointmentDataMap: Map<String, Any?> = appointmentData.toMap()
        // Sent before the fragment is attached, with no result callback.
        methodChannel.invokeMethod(openScheduleMethod, appointmentDataMap, null)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val tvTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        // Falls back to the resource colour; a non-empty nav foreground colour in the config
        // replaces it, and Color.parseColor throws if that string is not a valid colour.
        var textColor: Int = this.getColor(R.color.ios_actionbar_button)
        val config = BelraRoApplication.getConfigInfo()
        config?.let {
            if (StringUtils.isNotEmpty(config.getNavFgColor())) {
                textColor = Color.parseColor(config.getNavFgColor())
            }
        }
        tvTitle.setTextColor(textColor)
        tvTitle.setText(appointmentData.appointment.name)

        setSupportActionBar(toolbar)

        val fragmentManager = supportFragmentManager
        // After recreation the fragment manager restores the tagged fragment itself, so a new one
        // is built only on the first creation.
        if ((fragmentManager.findFragmentByTag(fragmentTag) as FlutterFragment?) == null) {
            val builder = FlutterFragment.withCachedEngine(engineId)
            builder.renderMode(RenderMode.surface)
            builder.transparencyMode(TransparencyMode.transparent)
            val flutterFragment = builder.build<FlutterFragment>()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, flutterFragment, fragmentTag)
            transaction.commit()
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so no call from Dart reaches the finishing activity.
        methodChannel.setMethodCallHandler(null)
        super.onDestroy()
    }
}
