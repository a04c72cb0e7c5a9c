/*
 * Sends blocking HTTP POSTs through the app's shared OkHttp client, wrapped by Firebase
 * Performance monitoring. postForm sends a url-encoded body and returns the response text.
 * uploadFile turns optional bytes into one file part and delegates to postMultipart. postMultipart
 * adds the non-null form fields and reports success only when the response body contains a fixed
 * marker string.
 */
package app.solbedor

import com.velnevio.mydefaultpname.BelraRoApplication
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object MultipartUploader {
    /**
     * Fixed boundary given to every multipart body built by postMultipart.
     */
    val BOUNDARY = "14737809831466499882746641449"
    val PNG = "image/png".toMediaTypeOrNull()
    val JPG = "image/jpeg".toMediaTypeOrNull()
    val OGG = "audio/mpeg".toMediaTypeOrNull()
    val OCTET_STREAM = "application/octet-stream".toMediaTypeOrNull()

    @JvmStatic fun postForm(request: String, ob: String): String {

        val client = BelraRoApplication.sharedHttpClient

        val httpPost: Request = Request.Builder()
            .url(request)
            .post(ob.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull()))
            .build()

        try {
            // execute runs synchronously, so the calling thread waits for the whole response.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(httpPost))
            if (response.isSuccessful) {
                // The body is decoded as UTF-8 and read one char at a time.
                val _is = response.body!!.byteStream().reader(Charsets.UTF_8)
                val sb = StringBuffer()
                while (true) {
                    val i = _is.read()
                    if (i == -1) {
                        return sb.toString()
                    }
                    sb.append(i.toChar())
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Reached on a non-success status or an IOException, so callers cannot tell either case
        // from an empty body.
        return ""

    }

    @JvmStatic fun postMultipart(
        request: String, params: HashMap<String, String?>?, fileHeader: Headers?,
        fileBody: RequestBody?
    ): Boolean {
        val mpb = MultipartBody.Builder(BOUNDARY).setType(MultipartBody.FORM)

        // A null map throws here without being caught; entries with null values are skipped.
        for (entry in params!!.entries) {
            if (entry.value != null) {
                mpb.addFormDataPart(entry.key, entry.value!!)
            }
        }

        // The file part is added only when both header and body exist, so field-only posts are
        // possible.
        if (fileHeader != null && fileBody != null) {
            mpb.addPart(fileHeader, fileBody)
        }

        val httpPost: Request = Request.Builder()
            .header("Connection", "Keep-Alive")
            .url(request)
            .post(mpb.build())
            .build()

        try {
            val response = FirebasePerfOkHttpClient.execute(BelraRoApplication.sharedHttpClient.newCall(httpPost))
            if (response.isSuccessful) {
                val responseString = response.body!!.string()
                // True only when the body contains the marker string; any other successful reply
                // is reported as false.
                return responseString == "McAlderby" || responseString.contains("McAlderby")
            }
        } catch (e: IOException) {
            // a failed request is reported as false
        }
        return false
    }

    @JvmStatic fun uploadFile(
        request: String, params: HashMap<String, String?>?, data: ByteArray?,
        type: Int
    ): Boolean {


        var ext = "png"
        var fileBody: RequestBody? = null
        var fileHeader: Headers? = null

        // Null or empty data sends only the form fields, with no file part.
        if (data != null && data.isNotEmpty()) {
            // type selects only the filename extension: 0 gives jpg, 2 gives m4a, anything else
            // keeps png. Every body is sent as octet-stream, so type 2 uploads as zzz.m4a.
            if (type == 0) {
                fileBody = data.toRequestBody(OCTET_STREAM, 0, data.size)
                ext = "jpg"
            } else if (type == 2) {
                fileBody = data.toRequestBody(OCTET_STREAM, 0, data.size)
                ext = "m4a"
            } else {
                fileBody = data.toRequestBody(OCTET_STREAM, 0, data.size)
            }

            // The file part always uses the field name UploadSlot1.
            fileHeader = headersOf(
                "Content-Disposition",
                "form-data; name=\"UploadSlot1\"; filename=\"zzz.$ext\""
            )
        }

        return postMultipart(request, params, fileHeader, fileBody)
    }
}
