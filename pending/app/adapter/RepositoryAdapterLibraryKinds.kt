package app.adapter

import android.net.Uri

import analyticsevents.AnalyticsEventListener
import android.content.ContentResolver
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.ParserException
import arraypool.BufferPool
import bottomsheet.InsetBottomSheetDialog
import bottomsheet.InsetsSheetCallback
import breadcrumbs.BreadcrumbProvider
import bytes.ScratchBuffer
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import crashreport.BreadcrumbSink
import crashreport.WriteLogTask
import encoding.EncodeOptions
import encoding.FileEncoder
import eventsources.EventSource
import extractors.EncryptionData
import extractors.MediaInput
import gifparser.GifParser
import headerparser.HeaderReader
import imagezoom.ZoomAttacher
import io.getstream.chat.android.models.PollConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Result
import localsource.LocalDataSource
import mkv.MkvParser
import mkv.MkvTrack
import mkv.VarIntParser
import modelloader.AndroidResourceLoader
import modelloader.CachingLoader
import modelloader.DataLoader
import modelloader.DataLoaderFactory
import modelloader.LoaderCache
import modelloader.LoaderRegistry
import modelloader.PassThroughLoader
import modelloader.UriDataLoader
import modelloader.UriFetcherFactory
import org.json.JSONException
import org.json.JSONObject
import polls.PollDialog
import results.ResultEvent
import retrofit2.HttpException
import retrofit2.Response
import scheduling.TaskScheduler
import viewmodels.EventViewModel
import zoomable.ZoomableController

/**
 * Kinds of the minified RepositoryAdapter that are library internals (Glide loaders, header reader and stream encoder, Crashlytics breadcrumbs, Retrofit futures, Stream poll dialog, Matroska reader, bottom-sheet insets, zoom): no app caller picks them; kept here out of the build.
 */
class RepositoryAdapterLibraryKinds {
        // Types 7, 21 and 26 get their own target objects. Every other type gets a LoaderCache,
        // including the types that createLoader handles.
        when (type) {
            7 -> target = okhttp3.internal.connection.k(TaskScheduler.shared)
            21 -> target = ArrayDeque<Any?>(0)
            26 -> target = CopyOnWriteArrayList<Any?>()
            else -> target = LoaderCache(7)
        }

    constructor(view: FrameLayout, textView: TextView) {
        type = 0
        target = view
    }

    constructor(localDS: LocalDataSource) {
        type = 19
        target = localDS
    }

    override fun createUriFetcher(uri: Uri?): com.bumptech.glide.load.data.e_2? {
        // target must be a ContentResolver.
        return com.bumptech.glide.load.data.n_2(1, uri, target as ContentResolver)
    }

    @Synchronized
    fun recycleBuffer(parser: GifParser) {
        parser.rawData = null
        parser.header = null
        @Suppress("UNCHECKED_CAST")
        (target as ArrayDeque<GifParser>).offer(parser)
    }

    override fun registerHandler(handler: BreadcrumbSink) {
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    override fun onAnalyticsEvent(name: String, bundle: Bundle) {
        // Events that arrive before registerHandler has stored a sink are dropped.
        val sink = target as BreadcrumbSink?
        if (sink != null) {
            try {
                // The "$A$:" prefix marks the breadcrumb as an analytics event. The time stamp is
                // in milliseconds since the core's startTime.
                val message = "\$A\$:" + buildEventJson(name, bundle)
                val core = sink.core
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                controller.e.G(WriteLogTask(controller, elapsed, message))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun createLoader(registry: LoaderRegistry): DataLoader? {
        when (type) {
            // Type 3 needs a LoaderCache target and type 4 needs a Resources target. Any other
            // type wraps this adapter in a UriDataLoader.
            3 -> return CachingLoader(target as LoaderCache, 1)

            4 -> return AndroidResourceLoader(target as Resources, PassThroughLoader.instance)
            else -> return UriDataLoader(this)
        }
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: the first byte is the high byte. Example: 0x12, 0x34 gives 0x1234 = 4660.
        return ((readUInt8().toInt()) shl 8) or (readUInt8().toInt())
    }

    @Throws(IOException::class)
    override fun readBytes(length: Int, buffer: ByteArray): Int {
        var num: Int = 0
        var offset: Int = 0
        val inputStream: InputStream = target as InputStream
        var read: Int = length

        // read may return fewer bytes than asked, so keep reading until length bytes are read or
        // the stream ends.
        while (read > 0 && ((inputStream.read(buffer, num, read).also { offset = it }) != -1)) {
            num += offset
            read -= offset
        }
        // A short read returns the count read so far. EndOfFileException is thrown only when the
        // stream ended before any byte was read. A length of 0 returns 0.
        if (num != 0 || offset != -1) {
            return num
        }
        throw EndOfFileException()
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read: Int = (target as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw EndOfFileException()
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        val inputStream: InputStream = target as InputStream
        if (n < 0) {
            return 0
        }
        var remaining: Long = n

        while (remaining > 0) {
            var skipped = inputStream.skip(remaining)
            // skip may return 0 without being at the end. A single read() tells a stalled skip
            // apart from a real end of stream.
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break
                } else {
                    skipped = 1L
                }
            }
            remaining -= skipped
        }
        // Returns the bytes actually skipped, which is less than n only when the stream ended. A
        // negative n skips nothing.
        return n - remaining
    }

    override fun writeToFile(
        data: Any?,
        file: File?,
        options: EncodeOptions
    ): Boolean {
        val inputStream = data as InputStream
        val pool: BufferPool = target as BufferPool
        // The 64 KiB buffer is borrowed from the pool and returned in finally, so it goes back
        // even when a write fails.
        val array = pool.obtain(ByteArray::class.java, 65536) as ByteArray
        var fileOutputStream: FileOutputStream? = null
        var isWrittenSuccessfully = false
        try {
            fileOutputStream = FileOutputStream(file)
            var b: Int
            while ((inputStream.read(array).also { b = it }) != -1) {
                fileOutputStream.write(array, 0, b)
            }
            // Closing inside try makes a failed flush count as a failure. The close in finally
            // only covers the error path, and its exceptions are swallowed.
            fileOutputStream.close()
            isWrittenSuccessfully = true
        } catch (ex: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ex)
            }
        } finally {
            try {
                fileOutputStream?.close()
            } catch (ex: IOException) {
            }
            pool.release(array)
        }
        // false means an IOException was logged. The input stream is never closed here.
        return isWrittenSuccessfully
    }

    override fun onResponse(call: retrofit2.Call?, response: Response?) {
        when (type) {
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val future = target as retrofit2.g_2<Any?>
                // Type 15 completes the future: with the body when the check on response passes,
                // otherwise with an HttpException wrapping response.
                if (response!!.a.b()) {
                    future.complete(response.b)
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val tVCompletionSource = target as kotlinx.coroutines.k<Any?>
                // Other types resume the coroutine with the whole response, not its body.
                tVCompletionSource.resumeWith(Result.success(response))
            }
        }
    }

    override fun onFailure(call: retrofit2.Call?, t: Throwable?) {
        when (type) {
            15 -> (target as retrofit2.g_2<*>).completeExceptionally(t)

            else -> {
                @Suppress("UNCHECKED_CAST")
                val tVCompletionSource = target as kotlinx.coroutines.k<Any?>
                // Failures resume the coroutine exceptionally with t.
                tVCompletionSource.resumeWith(Result.failure(t!!))
            }
        }
    }

    override fun a(pollConfig: PollConfig) {
        (target as PollDialog).resultListener?.onResult(pollConfig)
    }

    override fun onDismiss() {
        (target as PollDialog).resultListener?.onResult(null)
    }

    @Throws(ParserException::class)
    fun parseBlockElement(id: Int, contentSize: Int, input: MediaInput) {
        val block: MkvParser = target as MkvParser
        val reader: VarIntParser = block.varIntParser
        val blockInfo: SparseArray<*> = block.tracks
        val scratch: ScratchBuffer = block.seekIdScratch
        val laceNumberScratch: ScratchBuffer = block.blockScratch
        if (id == 161 || id == 163) {
            // blockState drives the steps: 0 = nothing read yet, 1 = track number read, 2 = header
            // and lace sizes parsed. Each step runs once per block.
            if (block.blockState == 0) {
                // The track number is an unsigned varint of at most 8 bytes. Its byte length is
                // kept so it can be subtracted from contentSize.
                block.blockTrackNumber = reader.readUnsignedVarint(input, false, true, 8).toInt()
                block.blockTrackNumberLength = reader.lastLength
                block.blockDurationUs = -9223372036854775807L
                block.blockState = 1
                laceNumberScratch.reset(0)
            }
            val track = blockInfo.get(block.blockTrackNumber) as MkvTrack?
            if (track == null) {
                // Unknown track: skip the rest of the element and reset, so the next block starts
                // cleanly.
                input.skipFully(contentSize - block.blockTrackNumberLength)
                block.blockState = 0
                return
            }
            checkNotNull(track.output)
            if (block.blockState == 1) {
                block.readScratch(input, 3)
                // Lacing type comes from bits 1-2 of the flags byte. Example: flags 0x06 gives 3
                // and flags 0x02 gives 1.
                val lacing: Int = (laceNumberScratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    block.blockSampleCount = 1
                    var sizes: IntArray? = block.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(Math.max(sizes.size * 2, 1))
                    }
                    block.blockSampleSizes = sizes
                    // Unlaced block: one sample that fills the content after the track number and
                    // the 3 header bytes. Example: contentSize 100 with a 1-byte track number
                    // gives 96.
                    sizes[0] = contentSize - block.blockTrackNumberLength - 3
                } else {
                    block.readScratch(input, 4)
                    // The stored count is one less than the number of samples, so 0..255 maps to
                    // 1..256.
                    val sampleCount = (laceNumberScratch.data[3].toInt() and 0xff) + 1
                    block.blockSampleCount = sampleCount
                    var sizes: IntArray? = block.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(sampleCount)
                    } else if (sizes.size < sampleCount) {
                        // Grow by doubling, or to exactly sampleCount if that is larger, so the
                        // array is rarely reallocated.
                        sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                    }
                    block.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                            var index = 0
                            var total = 0
                            // Offset 4 skips the two timecode bytes, the flags byte and the
                            // lace-count byte.
                            var offset = 4
                            var last = 0
                            while (true) {
                                last = block.blockSampleCount - 1
                                if (index >= last) {
                                    break
                                }
                                block.blockSampleSizes[index] = 0
                                while (true) {
                                    val next = offset + 1
                                    block.readScratch(input, next)
                                    val b: Int = laceNumberScratch.data[offset].toInt() and 0xff
                                    // A byte of 255 means the size continues into the next byte.
                                    // Example: 255 then 40 gives 295.
                                    block.blockSampleSizes[index] += b
                                    val sum = block.blockSampleSizes[index]
                                    if (b != 255) {
                                        total += sum
                                        index++
                                        offset = next
                                        break
                                    }
                                    offset = next
                                }
                            }
                            // The last lace has no stored size. It takes whatever is left of the
                            // block after the track number, the header bytes read so far and the
                            // other samples.
                            block.blockSampleSizes[last] = contentSize - block.blockTrackNumberLength - offset - total
                        } else {
                            if (lacing != 3) {
                                throw ParserException.createForMalformedContainer(
                                    "Unexpected lacing value: $lacing",
                                    null
                                )
                            }
                            // EBML lacing: the first size is a varint, the rest are signed differences.
                            var index = 0
                            var total = 0
                            var offset = 4
                            var last = 0
                            while (true) {
                                last = block.blockSampleCount - 1
                                if (index >= last) {
                                    break
                                }
                                block.blockSampleSizes[index] = 0
                                var next = offset + 1
                                block.readScratch(input, next)
                                // A zero first byte has no set bit to mark the length, so the size
                                // cannot be decoded.
                                if (laceNumberScratch.data[offset].toInt() == 0) {
                                    throw ParserException.createForMalformedContainer(
                                        "No valid varint length mask found",
                                        null
                                    )
                                }
                                var varintLength = 0
                                var end = next
                                var j = 0L
                                while (true) {
                                    if (varintLength >= 8) {
                                        break
                                    }
                                    val mask: Int = 1 shl (7 - varintLength)
                                    if ((laceNumberScratch.data[offset].toInt() and mask) == 0) {
                                        varintLength++
                                        continue
                                    }
                                    end = next + varintLength
                                    block.readScratch(input, end)
                                    // Drop the length-marker bit and keep the rest of the first
                                    // byte as the high-order value bits. The following bytes are
                                    // shifted in big-endian.
                                    j = (laceNumberScratch.data[offset].toInt() and 0xff and mask.inv()).toLong()
                                    while (next < end) {
                                        j = (j shl 8) or (laceNumberScratch.data[next].toInt() and 0xff).toLong()
                                        next++
                                    }
                                    if (index > 0) {
                                        // Later sizes are signed differences. The bias is
                                        // 2^(7n-1)-1 for an n-byte varint, with n = varintLength +
                                        // 1. Example: the single byte 0x81 gives 1, and 1 - 63 =
                                        // -62.
                                        j -= (1L shl (varintLength * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                // The decoded difference must fit in an Int before it is added to
                                // the previous size.
                                if (j < -2147483648L || j > 2147483647L) {
                                    throw ParserException.createForMalformedContainer(
                                        "EBML lacing sample size out of range.",
                                        null
                                    )
                                }
                                var sampleSize = j.toInt()
                                val iArr: IntArray = block.blockSampleSizes
                                if (index != 0) {
                                    // Each size is the previous size plus this difference.
                                    // Example: 300 and then -62 gives 238.
                                    sampleSize += iArr[index - 1]
                                }
                                iArr[index] = sampleSize
                                total += sampleSize
                                index++
                                offset = end
                            }
                            block.blockSampleSizes[last] = contentSize - block.blockTrackNumberLength - offset - total
                        }
                    } else {
                        // Fixed-size lacing: all samples share the remaining bytes equally.
                        val remaining = contentSize - block.blockTrackNumberLength - 4
                        val count = block.blockSampleCount
                        // Integer division, so any remainder is dropped. Example: 100 bytes over 4
                        // samples gives 25 each.
                        Arrays.fill(sizes, 0, count, remaining / count)
                    }
                }
                val data: ByteArray = laceNumberScratch.data
                // data[0] is not masked, so the timecode is a signed 16-bit offset from the
                // cluster time. Example: 0xFF 0xFE gives -2.
                val timecode = (data[0].toInt() shl 8) or (data[1].toInt() and 0xff)
                block.blockTimeUs = block.clusterTimecodeUs + block.scaleTimecodeToUs(timecode.toLong())
                block.blockFlags =
                    if (track.type == 2 || (id == 163 && (laceNumberScratch.data[2].toInt() and 0x80) == 128)) 1 else 0
                block.blockState = 2
                block.blockSampleIndex = 0
            }
            if (id == 163) {
                // Id 163 writes and commits every sample here. Each sample's time is the block
                // time plus index * defaultSampleDurationNs / 1000. Example: 20,000,000 ns at
                // index 2 adds 40,000 us.
                while (block.blockSampleIndex < block.blockSampleCount) {
                    val n: Int = block.writeSampleData(input, track, block.blockSampleSizes[block.blockSampleIndex], false)
                    block.commitSampleToOutput(
                        track,
                        block.blockSampleIndex * track.defaultSampleDurationNs / 1000 + block.blockTimeUs,
                        block.blockFlags,
                        n,
                        0
                    )
                    block.blockSampleIndex++
                }
                block.blockState = 0
                return
            }
            // Other ids only write the data, replacing each size with the byte count actually
            // written. blockState stays 2 and nothing is committed here.
            while (block.blockSampleIndex < block.blockSampleCount) {
                val iArr: IntArray = block.blockSampleSizes
                val sampleIndex = block.blockSampleIndex
                iArr[sampleIndex] = block.writeSampleData(input, track, iArr[sampleIndex], true)
                block.blockSampleIndex++
            }
            return
        }
        if (id != 165) {
            if (id != 16877) {
                if (id != 16981) {
                    if (id != 18402) {
                        if (id != 21419) {
                            if (id != 25506) {
                                if (id != 30322) {
                                    throw ParserException.createForMalformedContainer(
                                        "Unexpected id: $id",
                                        null
                                    )
                                }
                                block.assertInTrackEntry(id)
                                val bArr: ByteArray = ByteArray(contentSize)
                                block.currentTrack.projectionData = bArr
                                input.readFully(bArr, 0, contentSize)
                                return
                            }
                            block.assertInTrackEntry(id)
                            val bArr2: ByteArray = ByteArray(contentSize)
                            block.currentTrack.codecPrivate = bArr2
                            input.readFully(bArr2, 0, contentSize)
                            return
                        }
                        Arrays.fill(scratch.data, 0.toByte())
                        // Right-align up to 4 bytes in a zeroed buffer and read them as an
                        // unsigned int. Example: 0x12 0x34 gives 0x00001234.
                        input.readFully(scratch.data, 4 - contentSize, contentSize)
                        scratch.setPosition(0)
                        block.seekEntryId = scratch.readUnsignedInt().toInt()
                        return
                    }
                    val bArr3: ByteArray = ByteArray(contentSize)
                    input.readFully(bArr3, 0, contentSize)
                    block.assertInTrackEntry(id)
                    block.currentTrack.cryptoData = EncryptionData(1, bArr3, 0, 0)
                    return
                }
                block.assertInTrackEntry(id)
                val bArr4: ByteArray = ByteArray(contentSize)
                block.currentTrack.sampleStrippedBytes = bArr4
                input.readFully(bArr4, 0, contentSize)
                return
            }
            block.assertInTrackEntry(id)
            val currentTrack: MkvTrack = block.currentTrack
            val addIdType = currentTrack.blockAddIdType
            // Content is kept only for these two block-add types. Any other type is skipped so the
            // stream stays aligned.
            if (addIdType != 1685485123 && addIdType != 1685480259) {
                input.skipFully(contentSize)
                return
            }
            val bArr5: ByteArray = ByteArray(contentSize)
            currentTrack.dolbyVisionConfigBytes = bArr5
            input.readFully(bArr5, 0, contentSize)
        } else if (block.blockState == 2) {
            val track = blockInfo.get(block.blockTrackNumber) as MkvTrack?
            if (block.blockAdditionalId != 4 || "V_VP9" != track!!.codecId) {
                input.skipFully(contentSize)
                return
            }
            block.blockAdditionalData.reset(contentSize)
            input.readFully(block.blockAdditionalData.data, 0, contentSize)
        }
    }

    @Throws(ParserException::class)
    fun parseIntegerElement(id: Int, value: Long) {
        val block: MkvParser = target as MkvParser
        if (id == 20529) {
            // Only order 0 is accepted. Any other value stops parsing.
            if (value == 0L) {
                return
            }
            throw ParserException.createForMalformedContainer(
                "ContentEncodingOrder $value not supported",
                null
            )
        }
        if (id == 20530) {
            // Only scope 1 is accepted.
            if (value == 1L) {
                return
            }
            throw ParserException.createForMalformedContainer(
                "ContentEncodingScope $value not supported",
                null
            )
        }
        when (id) {
            131 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.type = value.toInt()
            }

            136 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.flagDefault = value == 1L
            }

            155 -> {
                block.blockDurationUs = block.scaleTimecodeToUs(value)
            }

            159 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.channelCount = value.toInt()
            }

            176 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.width = value.toInt()
            }

            179 -> {
                block.assertInCues(id)
                block.cueTimesUs.add(block.scaleTimecodeToUs(value))
            }

            186 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.height = value.toInt()
            }

            215 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.number = value.toInt()
            }

            231 -> {
                block.clusterTimecodeUs = block.scaleTimecodeToUs(value)
            }

            238 -> {
                block.blockAdditionalId = value.toInt()
            }

            241 -> {
                // Only the first cluster position of each cue point is recorded. Later positions
                // in the same cue point are ignored.
                if (!block.seenClusterPositionForCurrentCuePoint) {
                    block.assertInCues(id)
                    block.cueClusterPositions.add(value)
                    block.seenClusterPositionForCurrentCuePoint = true
                }
            }

            251 -> {
                block.blockHasReferenceBlock = true
            }

            16871 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.blockAddIdType = value.toInt()
            }

            16980 -> {
                if (value != 3L) {
                    throw ParserException.createForMalformedContainer(
                        "ContentCompAlgo $value not supported",
                        null
                    )
                }
            }

            17029 -> {
                // Only read versions 1 and 2 are accepted.
                if (value < 1 || value > 2) {
                    throw ParserException.createForMalformedContainer(
                        "DocTypeReadVersion $value not supported",
                        null
                    )
                }
            }

            17143 -> {
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer(
                        "EBMLReadVersion $value not supported",
                        null
                    )
                }
            }

            18401 -> {
                if (value != 5L) {
                    throw ParserException.createForMalformedContainer(
                        "ContentEncAlgo $value not supported",
                        null
                    )
                }
            }

            18408 -> {
                if (value != 1L) {
                    throw ParserException.createForMalformedContainer(
                        "AESSettingsCipherMode $value not supported",
                        null
                    )
                }
            }

            21420 -> {
                // The stored value is relative to the start of the segment content, so add that
                // start to get an absolute position.
                block.seekEntryPosition = value + block.segmentContentPosition
            }

            21432 -> {
                val mode = value.toInt()
                block.assertInTrackEntry(id)
                // Values outside 0, 1, 3 and 15 leave the previous stereoMode unchanged.
                if (mode == 0) {
                    block.currentTrack.stereoMode = 0
                } else if (mode == 1) {
                    block.currentTrack.stereoMode = 2
                } else if (mode == 3) {
                    block.currentTrack.stereoMode = 1
                } else if (mode == 15) {
                    block.currentTrack.stereoMode = 3
                }
            }

            21680 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.displayWidth = value.toInt()
            }

            21682 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.displayUnit = value.toInt()
            }

            21690 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.displayHeight = value.toInt()
            }

            21930 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.flagForced = value == 1L
            }

            21938 -> {
                block.assertInTrackEntry(id)
                val currentTrack: MkvTrack = block.currentTrack
                currentTrack.hasColorInfo = true
                // Setting bits per channel also marks the track as having colour info.
                currentTrack.bitsPerChannel = value.toInt()
            }

            21998 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.maxBlockAdditionId = value.toInt()
            }

            22186 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.codecDelayNs = value
            }

            22203 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.seekPreRollNs = value
            }

            25188 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.audioBitDepth = value.toInt()
            }

            30114 -> {
                block.blockGroupDiscardPaddingNs = value
            }

            30321 -> {
                block.assertInTrackEntry(id)
                val projectionType = value.toInt()
                if (projectionType == 0) {
                    block.currentTrack.projectionType = 0
                } else if (projectionType == 1) {
                    block.currentTrack.projectionType = 1
                } else if (projectionType == 2) {
                    block.currentTrack.projectionType = 2
                } else if (projectionType == 3) {
                    block.currentTrack.projectionType = 3
                }
            }

            2352003 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.defaultSampleDurationNs = value.toInt()
            }

            2807729 -> {
                block.timecodeScale = value
            }

            21945 -> {
                block.assertInTrackEntry(id)
                val range = value.toInt()
                // The two range codes are swapped on assignment. Any other value leaves colorRange
                // unchanged.
                if (range == 1) {
                    block.currentTrack.colorRange = 2
                } else if (range == 2) {
                    block.currentTrack.colorRange = 1
                }
            }

            21946 -> {
                block.assertInTrackEntry(id)
                val transfer: Int = androidx.media3.common.h_2.g(value.toInt())
                // -1 means the value has no mapping, so the previous colorTransfer is kept.
                if (transfer != -1) {
                    block.currentTrack.colorTransfer = transfer
                }
            }

            21947 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.hasColorInfo = true
                val colorSpace: Int = androidx.media3.common.h_2.f(value.toInt())
                if (colorSpace != -1) {
                    block.currentTrack.colorSpace = colorSpace
                }
            }

            21948 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.maxContentLuminance = value.toInt()
            }

            21949 -> {
                block.assertInTrackEntry(id)
                block.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomSheetDialog: InsetBottomSheetDialog = target as InsetBottomSheetDialog
        val lastBottomSheetCallback: InsetsSheetCallback? = bottomSheetDialog.insetsCallback
        if (lastBottomSheetCallback != null) {
            // Remove the callback built for the previous insets first, so the dialog keeps at most
            // one insets callback.
            bottomSheetDialog.sheetBehavior.y0.remove(lastBottomSheetCallback)
        }
        val newCallback = InsetsSheetCallback(bottomSheetDialog.sheetView, insets)
        bottomSheetDialog.insetsCallback = newCallback
        newCallback.setWindow(bottomSheetDialog.window)
        val behavior: BottomSheetBehavior<*> = bottomSheetDialog.sheetBehavior
        val callback = bottomSheetDialog.insetsCallback
        val callbacks = behavior.y0
        // The contains check keeps the callback from being added twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        return insets
    }

    override fun accept(o: Any?) {
        val event = o as ResultEvent?
        if (type == 20) {
            ((target as EventViewModel).events).post(event)
        } else {
            ((target as EventSource).events).post(event)
        }
    }

    fun onApplyZoomAndPan(f: Float, f2: Float, f3: Float, f4: Float, f5: Float) {
        // Scaling is applied only while below maxScale, or when zooming out (f < 1). Otherwise
        // both the scale and the translation are skipped.
        if ((target as ZoomableController).currentScale() < (target as ZoomableController).maxScale || f < 1.0f) {
            (target as ZoomableController).scaleMatrix.postScale(f, f, f2, f3)
            (target as ZoomableController).scaleMatrix.postTranslate(f4, f5)
            (target as ZoomableController).refreshMatrix()
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(name: String, bundle: Bundle): String {
            // Produces {"name":name,"parameters":{key:value,...}}, with each bundle value put as
            // it is.
            val jsonObject: JSONObject = JSONObject()
            val jsonObjectForParams: JSONObject = JSONObject()
            for (s in bundle.keySet()) {
                jsonObjectForParams.put(s, bundle.get(s))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", jsonObjectForParams)
            return jsonObject.toString()
        }
    }
}
