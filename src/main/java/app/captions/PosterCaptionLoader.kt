/*
 * Reads a JSON poster-audio feed from a URL while the object is being built, finds the stored
 * poster record for each feed poster by its harvester id, and attaches the feed's assets to that
 * record. For each asset attached, it caches the record's captions and passes the record to the
 * helper's L method. cacheCaptions downloads the captions file with OkHttp and makes sure the text
 * starts with a WEBVTT header. It then writes the text under the cache directory with a .vtt name
 * and gets a FileProvider URI for it. The work runs in the init block, so building an instance
 * does blocking network and database work on the calling thread.
 */
package app.captions

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.view.TableSyncBase
import app.database.EntityDatabaseHelper
import app.shared.FeedDownloadWorkFactory
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.audio.Assets
import com.velnevio.mydefaultpname.posters.audio.PosterAudioData
import com.velnevio.mydefaultpname.posters.audio.Posters
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import logging.ErrorLogger
import okhttp3.OkHttpClient
import okhttp3.Response
import org.xml.sax.helpers.DefaultHandler
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import kotlin.io.writeText
import kotlin.text.substringBeforeLast
import kotlin.text.trim
import kotlin.text.startsWith

class PosterCaptionLoader(context: BelraRoApplication, url: URL) : DefaultHandler() {

    /** Reads the poster audio feed at the given url and, for every poster already stored,
     * attaches its assets, caches its captions and saves it.
     */
    init {
        try {
            // openStream blocks until the connection opens, and an IOException from it goes to the
            // logging handler below.
            val inputStream: InputStream = FirebasePerfUrlConnection.openStream(url);
            //Setup the parser
            val source = InputStreamReader(inputStream);
            val reader = Gson();

            // Malformed JSON raises Gson's unchecked JsonSyntaxException, which the IOException
            // handler does not catch, so it leaves the constructor.
            val glossaryUpdateContainer =
                reader.fromJson(source, TypeToken.get(PosterAudioData::class.java))

            // Primitives.wrap returns the same class for a non-primitive type, so this cast only
            // narrows the parsed value to PosterAudioData.
            val thisData = com.google.gson.internal.Primitives.wrap(PosterAudioData::class.java)
                .cast(glossaryUpdateContainer)

            val postersBox: Iterable<Posters>? = thisData.posters;

            // One helper instance serves every lookup and every L call in the loop below.
            val loadData: TableSyncBase = EntityDatabaseHelper(context, 12);

            //Enumerate over each parsed poster and update its stored entry
            if (null == postersBox) {
                // A missing posters list becomes an IOException so it takes the same logging path
                // as a failed read.
                throw IOException("No Poster Data Available");
            }

            for (posters in postersBox) {
                // The list is created once per poster and grows with each asset, so posterAudio
                // always holds the assets seen so far for that poster.
                val assetsList = ArrayList<Assets>();

                val s = PresentationSearchCriteria();
                s.putParam("posterHarvesterPID", posters.presHarvId.toString());

                // A null result means no stored record has this harvester id, and that poster's
                // assets are then skipped.
                val datum: PosterData? = loadData.q(s) as PosterData?;

                val assetsList2 = ArrayList<Assets>();
                for (assets in posters.assets) {
                    // For a matched poster with three assets, the record is updated three times,
                    // with lists of one, two and three assets, and its captions are fetched each
                    // time.
                    if (datum != null) {
                        assetsList.add(assets);
                        datum.posterAudio = assetsList;
                        cacheCaptions(context, datum);
                        loadData.L(datum);
                    }

                }

            }

        } catch (e: IOException) {
            ErrorLogger.logException()
            // The loop stops at the first IOException, so posters before it have already been
            // processed.
            e.printStackTrace();

        }
    }

    companion object {
        @JvmStatic
        fun cacheCaptions(context: Context, datum: PosterData) {
            val captionsFile = datum.captionsFile
            // An empty captionsFile means nothing is fetched and nothing is logged.
            if (captionsFile.isNotEmpty()) {
                val fileName =
                    FeedDownloadWorkFactory.getFilename(captionsFile).substringBeforeLast('.') + ".vtt";
                val client = OkHttpClient();
                var uri: Uri? = null;

                try {
                    val req = okhttp3.Request.Builder()
                    // A string that is not an http or https URL throws IllegalArgumentException
                    // here, which the generic catch absorbs, leaving uri null.
                    req.url(captionsFile)

                    val res: Response =
                        FirebasePerfOkHttpClient.execute(client.newCall(req.build()))
                    if (res.isSuccessful) {
                        // A non-2xx response or a null body leaves uri null. Text that already
                        // starts with WEBVTT after trimming is kept as it is, and any other text
                        // gets the header and a blank line in front.
                        res.body?.string()?.let { captions ->
                            val wrappedCaptions =
                                if (captions.trim().startsWith("WEBVTT")) captions else "WEBVTT\n\n$captions"
                            // Write to cacheDir
                            val file = File(context.cacheDir, fileName)
                            // writeText uses UTF-8 and overwrites any earlier file with the same
                            // name, so repeated calls replace the cached captions.
                            file.writeText(wrappedCaptions)

                            // The authority must match a FileProvider declared for this package,
                            // and a file outside its configured paths throws, which the catch
                            // below absorbs.
                            uri = FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.fileprovider",
                                file
                            )

                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Success is judged only by whether a URI was obtained.
                if (uri != null) {
                    uri.toString()
                    ErrorLogger.log()
                } else {
                    ErrorLogger.logError()
                }
            }
        }
    }

}
