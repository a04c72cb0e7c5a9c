/*
 * Holds one of two kinds of closable channel, chosen by which constructor runs. The kind field
 * records that choice, and close() dispatches on it, casting peer and owner back to the types that
 * constructor stored in them.
 */
package transport

import android.os.Handler
import android.os.HandlerThread

import io.buffer.BufferedSink
import io.buffer.BufferedSource

import androidx.media3.exoplayer.l_2

import java.io.Closeable
import java.io.OutputStream

// Kind 0 owns a sender thread with its handler; kind 1 holds a source/sink pair and closes through its owner.
class MessageChannel : Closeable {
    /**
     * Set once by each constructor to 0 or 1; close() treats any value other than 0 as the second
     * kind.
     */
    val kind: Int
    val stream: Closeable
    val peer: Any
    val owner: Any

    constructor(channel: RtspChannel, outputStream: OutputStream) {
        kind = 0
        stream = outputStream
        peer = HandlerThread("ExoPlayer:RtspMessageChannel:Sender")
        (peer as Thread).start()
        owner = Handler((peer as HandlerThread).looper)
    }

    override fun close() {
        when (kind) {
            0 -> {
                val handler = owner as Handler
                val thread = peer as HandlerThread
                // Quitting through the handler lets messages already queued ahead of it run first;
                // join then blocks until the sender thread has finished.
                handler.post { thread.quit() }
                try {
                    thread.join()
                } catch (e: InterruptedException) {
                    // If the wait is interrupted, close stops waiting and interrupts the sender
                    // thread instead.
                    thread.interrupt()
                }
            }
            else -> {
                (owner as l_2).d(true, true, null)
            }
        }
    }

    constructor(source: BufferedSource, sink: BufferedSink, exchange: l_2) {
        kind = 1
        owner = exchange
        stream = source
        peer = sink
    }
}
