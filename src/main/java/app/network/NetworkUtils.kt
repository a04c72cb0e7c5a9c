/*
 * Wraps the app's shared OkHttp client, with every call run through
 * FirebasePerfOkHttpClient.execute, for a throttled reachability check, a body-contains probe, a
 * streamed file download and a POST whose XML reply goes to a SAX handler. checkConnection relies
 * on fetchBodyContains and keeps the time of its last successful probe in PreferenceStore under
 * one key. downloadFile closes its streams through closeQuietly. The probe and the download
 * swallow their failures, while postXmlRequest passes HTTP and parsing errors to its caller.
 */
package app.network

import androidx.work.PreferenceStore
import logging.ErrorLogger
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetailsXmlHandler
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import okhttp3.RequestBody
import org.xml.sax.InputSource
import org.xml.sax.SAXException

object NetworkUtils {
    @JvmStatic
    fun checkConnection(): Boolean {
        // A stored value of 0 means no successful probe has been recorded, so the else branch
        // always goes to the network.
        val rackSpaceLastManualCheck = PreferenceStore.getLong("rackSpaceCheck")
        if (rackSpaceLastManualCheck != 0L) {
            val timeSinceCheck = System.currentTimeMillis() - rackSpaceLastManualCheck
            val secondsSinceLastCheck = TimeUnit.MILLISECONDS.toSeconds(timeSinceCheck)
            val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            // Returns true with no request before 09:00, from 18:00 on, or when the last success
            // was at most 86400 seconds ago; e.g. a success 3600 s earlier gives true at once, and
            // only between 09:00 and 17:59 with an older timestamp does it probe.
            if (currentHour <= 8 || currentHour >= 18 || secondsSinceLastCheck <= 86400) {
                return true
            }
            val validConnection = fetchBodyContains(
                "http://connection-check.example/ConnectionCheck.html",
                "JaneRoe"
            )
            if (validConnection) {
                // Only a successful probe refreshes the timestamp, so after a failure the next
                // call probes again.
                PreferenceStore.putLong(System.currentTimeMillis(), "rackSpaceCheck")
            }
            return validConnection
        } else {
            val validConnection = fetchBodyContains(
                "http://connection-check.example/ConnectionCheck.html",
                "JaneRoe"
            )
            if (validConnection) {
                PreferenceStore.putLong(System.currentTimeMillis(), "rackSpaceCheck")
            }
            return validConnection
        }
    }

    @JvmStatic
    fun fetchBodyContains(urlAsString: String?, term: String): Boolean {
        try {
            // A null URL throws here and, like a network error or a missing body, ends in the
            // catch returning false.
            val request = okhttp3.Request.Builder().url(urlAsString!!).build()
            val sharedClient = BelraRoApplication.sharedHttpClient
            val responseBody = FirebasePerfOkHttpClient.execute(sharedClient.newCall(request)).body!!

            // The whole body is read into memory as one string before the substring search.
            return responseBody.string().contains(term)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    @JvmStatic
    fun downloadFile(urlAsString: String?, filePath: String) {
        var inputStream: InputStream? = null
        var outFile: FileOutputStream? = null
        try {
            val request = okhttp3.Request.Builder().method("GET", null).url(urlAsString!!).build()

            val response = FirebasePerfOkHttpClient.execute(BelraRoApplication.sharedHttpClient.newCall(request))
            // This exception is caught by the IOException handler below, so the caller sees no
            // error.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Could not download file: $response")
            }

            val fileToWriteTo = File(filePath)
            fileToWriteTo.setReadable(true, false)
            outFile = FileOutputStream(fileToWriteTo)

            inputStream = response.body!!.byteStream()

            val fileSize = response.body!!.contentLength()
            val buffer = ByteArray(1024)
            var bufferLength: Int
            // read returns -1 at end of stream, ending the loop; each pass writes only the bytes
            // just read, not the whole buffer.
            while (inputStream.read(buffer).also { bufferLength = it } > 0) {
                outFile.write(buffer, 0, bufferLength)
            }
            outFile.flush()
        } catch (e: IOException) {
            // Errors are logged rather than thrown; a file this call began is deleted, so callers,
            // which skip a file that exists, fetch it again rather than keep a partial one.
            ErrorLogger.d()
            if (outFile != null) File(filePath).delete()
        } finally {
            // Both streams are closed whether or not the copy succeeded; either may still be null
            // if the failure came before it was opened.
            closeQuietly(outFile)
            closeQuietly(inputStream)
        }
    }

    @JvmStatic
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun postXmlRequest(
        urlAsString: String,
        body: RequestBody,
        xmlReader: AccountDetailsXmlHandler
    ) {
        val request = okhttp3.Request.Builder().url(urlAsString).method("POST", body).build()

        val response = FirebasePerfOkHttpClient.execute(BelraRoApplication.sharedHttpClient.newCall(request))
        if (response.isSuccessful) {
            val reader = SAXParserFactory.newInstance().newSAXParser().xmlReader
            // Do not resolve external entities from the server's reply
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false)
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            reader.setContentHandler(xmlReader)
            // The handler receives SAX events as the reply streams in; parse errors reach the
            // caller as declared.
            reader.parse(InputSource(response.body!!.charStream()))
        } else {
            throw IOException("Could not connect to server: $response")
        }
    }

    // Closes the stream while catching for an exception
    private fun closeQuietly(toClose: Closeable?) {
        // Null is accepted so callers can pass streams that were never opened.
        if (toClose == null) {
            return
        }

        try {
            toClose.close()
        } catch (e: Exception) {
            // A close failure is logged, not thrown, so closing one stream cannot stop the other
            // from being closed.
            ErrorLogger.d()
        }
    }
}
