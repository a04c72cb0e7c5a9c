/*
 * Bundles shared RxJava callbacks as static fields that Java code can reach directly. These
 * include error consumers that print or log, a filter for positive counts, and mappers that turn
 * token responses into header strings.
 */
package app.chat2

import logging.ErrorLogger
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate as ValueFilter
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import java.util.Objects

class AppointmentCallbacks {
    companion object{
        @JvmField
        val STACK_TRACE_PRINTER =
            Consumer<Throwable> { obj: Throwable -> obj.printStackTrace() }
        @JvmField
        val LOGGING_ERROR_HANDLER =
            Consumer<Throwable> { e: Throwable ->
                Objects.toString(e)
                ErrorLogger.logWarning()
            }
        @JvmField
        val POSITIVE_COUNT_FILTER =
            ValueFilter<Int> { obj: Int -> obj.toInt() > 0 }
        @JvmField
        val CHAT_TOKEN_EXTRACTOR =
            Function<ChatAccessTokenResponse, String> { resp: ChatAccessTokenResponse -> resp.accessToken!! }
        @JvmField
        val BEARER_TOKEN_FORMATTER =
            Function<EventTokenResponse, String> { resp: EventTokenResponse ->
                "Bearer " + resp.accessToken
            }

        @JvmField
        val FALLBACK_STACK_TRACE_PRINTER =
            Consumer<Throwable> { obj: Throwable -> obj.printStackTrace() }

    }
}
