package app.chat2

import android.text.format.DateFormat
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.google.android.gms.internal.measurement.f3
import io.reactivex.rxjava3.core.Observable

class DeferredValueSupplier(
    val source: Any,
    val kind: Int,
) : () -> Any {
    /**
     * The kind selects which value is produced; each branch casts source to its own expected type.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val self = source as f3
            // Kind 0 builds a single decorator bound to the activity held by source.
            listOf(AppointmentMessageDecorator(self.e as ChatActivity))
        }
        1 -> {
            val self = source as ym.c_2
            self.c.value as String
        }
        2 -> {
            val self = source as androidx.media3.exoplayer.b_2
            (self.h as j.j_2).dismiss()
            Unit
        }
        3 -> {
            // Kind 3 emits a fixed menu description in JSON.
            val menuSource = Observable.just("{\n  \"imageUrl\": \"https://media.example/uploads/imageLibrary/1-NavMenuIcons\",\n  \"barImage\": \"navbar-StandardCharcoal.png\",\n  \"barColorRGBA\": \"255.0,0.0,0.0,0.9\",\n  \"loadImage\": true,\n  \"hsMenuBtns\": [\n    {\n      \"imageName\": \"100px-Back.png\",\n      \"heading\": \"Back\",\n      \"accessibilityLabel\": \"Back\",\n      \"action\": 1000\n    },\n    {\n      \"imageName\": \"menu-Message-100px.png\",\n      \"heading\": \"Check Wi-Fi\",\n      \"accessibilityLabel\": \"Check Wifi\",\n      \"webLink\": \"https://www.google.com/search?q=speed+test\",\n      \"action\": 1001\n    },\n    {\n      \"imageName\": \"100px-Stats.png\",\n      \"heading\": \"Stats\",\n      \"accessibilityLabel\": \"Statistics\",\n      \"action\": 121\n    },\n    {\n      \"imageName\": \"100px-Time.png\",\n      \"heading\": \"Time\",\n      \"accessibilityLabel\": \"Time\",\n      \"action\": 1002\n    },\n    {\n      \"imageName\": \"RequestInfo-100px.png\",\n      \"heading\": \"Instructions\",\n      \"accessibilityLabel\": \"Instructions\",\n      \"action\": 108\n    }\n  ]\n}")
            val eventID = BelraRoApplication.getCurrentEvent().eventID
            val eventSource = Observable.fromCallable(c8.b_2(eventID, 0))
            val defaultSource = Observable.fromCallable(c8.a_2(0))
            // The menu, the current event's data and the default data are zipped into one result,
            // emitted once all three sources emit.
            Observable.zip(menuSource, eventSource, defaultSource, t7.a_2.W)
        }
        else -> {
            val self = source as zo.c_2
            // The pattern keeps year, month and day order suited to the locale from self.b.
            DateFormat.getBestDateTimePattern(self.b, "yy MM dd")
        }
    }
}
