package app.network2

import callbacks.ResponseCallback
import org.xml.sax.helpers.DefaultHandler

// Loads a URL and hands the reply to the XML handler (or a JSON reply to the callback); true on success.
interface WebFetcher {
    fun fetchAndParse(urlString: String, handler: DefaultHandler, callback: ResponseCallback?): Boolean
}
