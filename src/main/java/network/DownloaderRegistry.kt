package network

import app.network2.JsonOrXmlFetcher
import app.network2.WebFetcher

// The URL downloader: gives the fetcher for a URL, whose fetchAndParse loads it and feeds the reply
// to the handler. A URL that is not http(s) gets the fetcher that reports failure without a request.
object DownloaderRegistry {
    @JvmStatic
    fun forUrl(url: String?): WebFetcher =
        JsonOrXmlFetcher(if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) 1 else 0)
}
