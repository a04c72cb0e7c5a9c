/*
 * Fetches a URL with a copy of the application's shared OkHttp client that logs full bodies and
 * waits 30 seconds on reads. It then decides from the body text whether the reply is JSON or XML.
 * JSON text goes to the callback's handleJsonResponse, and XML is streamed through a SAX parser
 * into the given handler. copyResponseBody lets the text be read for that decision while the
 * original body stream stays open for the parser. Mode 0 returns false without sending a request,
 * and I/O, SAX, parser-setup and state errors are logged and also give false.
 */
package app.network2

import callbacks.ResponseCallback
import com.velnevio.mydefaultpname.BelraRoApplication
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import logging.ErrorLogger
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import logging.ErrorLogger as ColorUtils
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory

class JsonOrXmlFetcher(val mode: Int) : WebFetcher {

    override
    /**
     * The result is true after XML parsing finishes, the callback's own result on the JSON path,
     * and false in every other case.
     */
    fun fetchAndParse(
        urlString: String,
        handler: DefaultHandler,
        callback: ResponseCallback?
    ): Boolean {
        return when (mode) {
            // Only mode 0 skips the request, and every other value fetches.
            0 -> {
                false
            }

            else -> {
                try {
                    // 1) Build OkHttp client
                    val loggingInterceptor = LoggingInterceptor().apply {
                        // At BODY level the interceptor pulls the whole response body into its
                        // source's buffer to log it, and that buffer is what copyResponseBody
                        // clones.
                        level = HttpLoggingInterceptor.Level.BODY
                    }

                    // newBuilder keeps the shared client's settings and adds the interceptor and
                    // the 30-second read timeout to this copy only.
                    val client = BelraRoApplication.sharedHttpClient.newBuilder().apply {
                        addInterceptor(loggingInterceptor)
                        readTimeout(30000L, TimeUnit.MILLISECONDS)
                    }.build()

                    // 2) Execute request
                    val request = okhttp3.Request.Builder()
                    request.url(urlString)

                    // The call is synchronous and blocks the calling thread. A non-2xx status is
                    // not rejected here, so its body is examined like any other.
                    val response = FirebasePerfOkHttpClient.execute(client.newCall(request.build()))


                    // 3) Read body as text so we can decide JSON vs XML regardless of Content-Type
                    val textBody = copyResponseBody(response).string()

                    // Heuristic: JSON if it parses as JSONObject or JSONArray
                    val isJson = try {
                        // For example, "{...}" parses as an object, "[1,2]" fails as an object but
                        // passes as an array, and "<rss>" fails both and goes to XML.
                        JSONObject(textBody); true
                    } catch (_: JSONException) {
                        try {
                            JSONArray(textBody); true
                        } catch (_: JSONException) {
                            false
                        }
                    }

                    if (isJson) {
                        if (callback != null) {
                            // JSON path — let callback parse
                            callback.handleJsonResponse(textBody, urlString)
                        } else {
                            val errorMessage =
                                "FATAL ERROR: WebService Requires JSON response handling \n url : $urlString"
                            // JSON with no callback cannot go to the SAX handler, so it is logged
                            // as an error and the result is false.
                            ErrorLogger.logError();
                            false
                        }

                    } else {
                        // XML path — stream response directly into the provided DefaultHandler
                        val spf = SAXParserFactory.newInstance();
                        val parser = spf.newSAXParser();
                        val xmlReader = parser.xmlReader;
                        // External entities are not resolved
                        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        // Only the content handler is registered, so the handler's error and
                        // entity callbacks are not used by this reader.
                        xmlReader.contentHandler = handler;

                        // The original body is still unread, since only a copy of its buffer was read above
                        val bodyStream: InputStream = response.body!!.byteStream()
                        // parse blocks until the document ends, and the handler's callbacks run on
                        // this thread before true is returned.
                        xmlReader.parse(InputSource(bodyStream));
                        true;
                    }

                } catch (e: IOException) {
                    // The four handlers do the same thing: show the message, log, and return
                    // false. Exceptions of other types leave the method.
                    ColorUtils.showError(e.message);
                    ErrorLogger.log();
                    false
                } catch (e: SAXException) {
                    ColorUtils.showError(e.message);
                    ErrorLogger.log();
                    false
                } catch (e: ParserConfigurationException) {
                    ColorUtils.showError(e.message);
                    ErrorLogger.log();
                    false
                } catch (e: IllegalStateException) {
                    ColorUtils.showError(e.message);
                    ErrorLogger.log();
                    false
                }


            }


        }


    }


    companion object {
        // Copies what the body's source has buffered into a new body, leaving the original readable
        @JvmStatic
        fun copyResponseBody(response: Response): ResponseBody {
            val body = response.body!!;
            // Cloning copies the buffered bytes, so reading the new body does not use up the
            // original source.
            val buffer = body.source().buffer.clone();
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
        }
    }


}
