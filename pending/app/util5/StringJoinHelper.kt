/*
 * Small independent helpers with no shared state: hash folding, non-null Moshi adapter lookups,
 * StringBuilder concatenation, a reflective property lookup, tagged logging, a two-entry map write
 * and a close/release dispatcher. Extensions on StringBuilder mutate their receiver.
 */
package app.util5

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto
import io.getstream.chat.android.client.api2.model.dto.utils.internal.ExactDate
import types.AdapterType
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import logging.Logger2

/**
 * Folds the receiver's hashCode into the running result, wrapping on Int overflow; e.g. hashCode
 * 5, result 2, factor 31 gives 217.
 */
public fun DownstreamUserDto.hashDto(result: Int, hashFactor: Int): Int = (hashCode() + result) * hashFactor

public fun ExactDate.hashExactDate(result: Int, hashFactor: Int): Int = (hashCode() + result) * hashFactor

public fun Date.hashDate(result: Int, hashFactor: Int): Int = (hashCode() + result) * hashFactor

public fun Moshi.jsonAdapterForClass(
    type: Class<*>,
    fieldName: String,
    errorMessage: String,
): JsonAdapter<Any?> {
    // The empty set means no qualifier annotations, and Moshi uses fieldName in its lookup error
    // messages.
    val adapter: JsonAdapter<Any?> = adapter(type, emptySet(), fieldName)
    // Throws with errorMessage if the adapter is null, so callers always get a non-null adapter
    // back.
    Intrinsics.checkNotNullExpressionValue(adapter, errorMessage)
    return adapter
}

public fun Moshi.jsonAdapterForType(
    type: AdapterType,
    fieldName: String,
    errorMessage: String,
): JsonAdapter<Any?> {
    val adapter: JsonAdapter<Any?> = adapter(type, emptySet(), fieldName)
    Intrinsics.checkNotNullExpressionValue(adapter, errorMessage)
    return adapter
}

/**
 * Capacity only presizes the buffer; the result equals text.
 */
public fun newStringWithCapacity(capacity: Int, text: String, errorMessage: String): String {
    val result = StringBuilder(capacity)
        .append(text)
        .toString()
    Intrinsics.checkNotNullExpressionValue(result, errorMessage)
    return result
}

public infix fun String.concat2(arg2: String): String = StringBuilder()
    .append(this)
    .append(arg2)
    .toString()

public fun concat3(arg1: String, arg2: String, arg3: String): String = StringBuilder()
    .append(arg1)
    .append(arg2)
    .append(arg3)
    .toString()

public fun concat4(arg1: String, arg2: String, arg3: String, arg4: String): String = StringBuilder()
    .append(arg1)
    .append(arg2)
    .append(arg3)
    .append(arg4)
    .toString()

/**
 * Returns the receiver's whole contents, not only the appended part; e.g. a builder holding "n="
 * with 3 and ';' yields "n=3;".
 */
public fun StringBuilder.appendIntChar(arg1: Int, arg2: Char): String = append(arg1).append(arg2).toString()

public fun StringBuilder.appendFourStrings(
    arg1: String,
    arg2: String,
    arg3: String,
    arg4: String,
): String = append(arg1)
    .append(arg2)
    .append(arg3)
    .append(arg4)
    .toString()

public fun StringBuilder.appendDate(arg1: Date, arg2: String): String = append(arg1)
    .append(arg2)
    .toString()

/**
 * Returns the builder so callers can keep appending; e.g. "id=", 42, ";" holds "id=42;".
 */
public fun buildWithLong(value: Long, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix)
    .append(value)
    .append(suffix)

public fun String.buildWithExactDate(
    arg2: String,
    arg3: String,
    arg4: ExactDate,
    arg5: String,
): StringBuilder = StringBuilder(this)
    .append(arg2)
    .append(arg3)
    .append(arg4)
    .append(arg5)

/**
 * Starts from an empty builder and appends the receiver first, giving the same content as seeding
 * the builder with it.
 */
public fun String.buildFiveStrings(
    arg2: String,
    arg3: String,
    arg4: String,
    arg5: String,
): StringBuilder = StringBuilder()
    .append(this)
    .append(arg2)
    .append(arg3)
    .append(arg4)
    .append(arg5)

public fun String.buildWithDate(
    arg2: String,
    arg3: String,
    arg4: Date,
    arg5: String,
): StringBuilder = StringBuilder(this)
    .append(arg2)
    .append(arg3)
    .append(arg4)
    .append(arg5)

/**
 * Builds a reference from owner class, name, JVM signature and flags, then passes it through
 * Kotlin's Reflection factory.
 */
public fun Class<*>.mutableProperty1(
    name: String,
    signature: String,
    flags: Int,
): KMutableProperty1<*, *> =
    Reflection.mutableProperty1(MutablePropertyReference1Impl(this, name, signature, flags))

public fun logWithValue(value: Int, prefix: String, tag: String) {
    // The tag goes first and prefix plus value form the message.
    Logger2.log(tag, StringBuilder(prefix).append(value).toString())
}

public fun putTwoEntries(
    value: Int,
    map: HashMap<String, Int>,
    key: String,
    otherValue: Int,
    otherKey: String,
) {
    map[key] = value
    // Written second, so with equal keys otherValue is kept.
    map[otherKey] = otherValue
}

/**
 * Branches are tested in order and the first matching type decides; a null receiver matches none
 * and reaches the throwing else.
 */
public fun AutoCloseable?.closeQuietly() {

    when (this) {
        is AutoCloseable -> close()
        is ExecutorService -> {
            // The shared common pool is left running, and a terminated executor needs nothing
            // more.
            if (this === ForkJoinPool.commonPool()) return
            if (isTerminated) return
            shutdown()
            // wait until terminated; on the first interrupt force shutdown and restore the flag afterwards
            var interrupted = false
            while (true) {
                try {
                    // Waits in one-day slices; false just repeats the wait.
                    val result = awaitTermination(1, TimeUnit.DAYS)
                    if (result) break
                } catch (ignore: InterruptedException) {
                    if (!interrupted) {
                        shutdownNow()
                        interrupted = true
                    }
                }
            }
            // Sets the interrupt flag again after the loop, so the caller still sees the
            // interrupt.
            if (interrupted) Thread.currentThread().interrupt()
        }

        is TypedArray -> recycle()
        is MediaMetadataRetriever -> release()
        is MediaDrm -> release()
        else -> throw IllegalArgumentException()
    }
}

public fun logWithText(prefix: String, text: String, tag: String) {
    Logger2.log(tag, StringBuilder(prefix).append(text).toString())
}

/**
 * Returns nothing; the receiver holds the joined text, with Dates added by toString.
 */
public fun StringBuilder.appendDates(
    arg1: Date,
    arg2: String,
    arg3: Date,
    arg4: String,
) {
    append(arg1)
    append(arg2)
    append(arg3)
    append(arg4)
}

public fun StringBuilder.appendLists(
    arg1: List<*>,
    arg2: String,
    arg3: List<*>,
    arg4: String,
) {
    append(arg1)
    append(arg2)
    append(arg3)
    append(arg4)
}
