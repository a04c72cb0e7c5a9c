/*
 * Acts as an RxJava callback whose behaviour is fixed by val_type. Value 0 logs the Throwable and
 * prints its stack trace, 1 posts a TokenReceivedEvent, and any other value posts a
 * TokenReadyEvent carrying the response's access token.
 */
package com.velnevio.mydefaultpname.repository

import org.greenrobot.eventbus.EventBus
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import events.TokenReadyEvent
import events.TokenReceivedEvent
import io.reactivex.rxjava3.functions.Consumer
import logging.ErrorLogger

class EventTokenConsumer(private val val_type: Int) : Consumer<Any>
{
    override fun accept(t: Any)
    {
        when (val_type) {
            0 -> {
                t as Throwable
                ErrorLogger.log()
                t.printStackTrace()
            }
            1 -> {
                // A null accessToken makes !! throw inside the callback.
                EventBus.getDefault().post(TokenReceivedEvent((t as EventTokenResponse).accessToken!!))
            }
            else -> {
                EventBus.getDefault().post(TokenReadyEvent((t as EventTokenResponse).accessToken!!))
            }
        }
    }

    companion object {
        val errorHandler = EventTokenConsumer(0)
        val tokenSaver = EventTokenConsumer(1)
        val chatTokenSaver = EventTokenConsumer(2)
    }
}
