/*
 * One class serves three callback interfaces, and the kind given at construction picks the
 * behaviour. As an Rx Consumer, kind 9 logs an error and any other kind stores a count in
 * ChatClientHolder and posts it on the default EventBus. apply throws for every kind, onMethodCall
 * answers only the Flutter readiness call, and the companion casts to AutofillManager and returns
 * its class.
 */
package ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.autofill.AutofillManager

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication


import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor

import io.reactivex.rxjava3.functions.Consumer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import app.chat2.ChatClientHolder
import app.chat2.CountUpdateEvent
import app.cache.DiskCacheHolder

// kind selects which of the bundled behaviours an instance performs.
public class MultiHandler(@JvmField val kind: Int) : com.google.common.base.Function<Any?, Any?>, Consumer<Any>,
    MethodChannel.MethodCallHandler {
    /**
     * The source argument is ignored and only kind is kept.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    override fun accept(o: Any) {
        when (kind) {
            9 -> {
                val error = o as Throwable
                logging.ErrorLogger.logError()
            }
            else -> {
                // For example, kind 0 given 3 stores 3 and posts CountUpdateEvent(3). A null count
                // is still stored, then !! throws before any event is posted.
                val count = o as Int?
                ChatClientHolder.count = count
                val eventBus = EventBus.getDefault()
                eventBus.post(CountUpdateEvent(count!!))
            }
        }
    }

    /**
     * Kind 2 encodes a DiskCacheHolder to bytes.
     */
    override fun apply(p0: Any?): Any? {
        when (kind) {
            // Kinds 2, 5, 6 and the rest were the media3 cue codec (kept in MultiHandler.library-kinds.txt).
            else -> throw UnsupportedOperationException("kind $kind")
        }
    }

    /**
     * Kind 14: the appointment channel of FlutterEngineManager. Only "flutter_ready" gets
     * result.success(null). Any other method name returns without answering result.
     */
    public override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        logging.ErrorLogger.logDebug()
        if ((call.method as String?) == "flutter_ready") {
            logging.ErrorLogger.logDebug()
            result.success(null)
        }
    }

    public companion object {
        @JvmStatic
        fun asAutofillManager(o: Any?): AutofillManager {
            // Throws for null or for any object that is not an AutofillManager.
            return o as AutofillManager
        }

        @JvmStatic
        fun autofillManagerClass(): Class<*> {
            return AutofillManager::class.java
        }
    }

}
