package processing

/**
 * Reads a JSON response that a conference sync task downloaded from [url] and stores what it
 * carries; returns false when the response could not be read.
 */
interface ResponseProcessor {
    fun parse(jsonString: String, url: String): Boolean
}
