package app.util

import android.content.Context
import android.content.Intent

import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.zzbl
import com.google.firebase.perf.util.i_2
import com.google.protobuf.r_2
import com.j256.ormlite.dao.Dao

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

import app.database2.EventDatabaseHelper

import format.Printable
import metricreport.RequestMetricReporter
import metrics.RequestMetricBuilder
import model.NamedType
import providers.ClassProvider
import schema.ColumnSchema
import schema.TableSchema

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

object HashAndStringUtils {

    fun appendBooleanAndStrings(sb: StringBuilder, boolValue: Boolean, str1: String, boolValue2: Boolean, str2: String) {
        sb.append(boolValue)
        sb.append(str1)
        sb.append(boolValue2)
        sb.append(str2)
    }

    /**
     * Result is v2 * multiplier + previousHash, where v2 comes from a4_2.p(hashValue); Int
     * overflow wraps silently, as usual for hash codes.
     */
    fun hashMultiplied(hashValue: Int, multiplier: Int, previousHash: Int): Int {
        val v2 = a4_2.p(hashValue)
        return v2 * multiplier + previousHash
    }

    fun hashFourInts(x1: Int, v2: Int, v3: Int, v4: Int): Int {
        return r_2.i(x1) + v2 + v3 + v4
    }

    fun hashThreeInts(x1: Int, v2: Int, v3: Int): Int {
        return r_2.h(x1) + v2 + v3
    }

    /**
     * Adds the float's hash before multiplying: hash 3, multiplier 31 and a float hashing to 5
     * give (5 + 3) * 31 = 248.
     */
    fun combineFloatHash(hash: Int, floatValue: Float, multiplier: Int): Int {
        return (floatValue.hashCode() + hash) * multiplier
    }

    fun sumHash3(v1: Int, v2: Int, v3: Int): Int {
        return a4_2.p(v1) + v2 + v3
    }

    fun sumHash4(v1: Int, v2: Int, v3: Int, v4: Int): Int {
        return a4_2.p(v1) + v2 + v3 + v4
    }

    /**
     * Same fold as the float and user versions, so the field order of the calls decides the final
     * value.
     */
    fun combineBooleanHash(hashCode: Int, boolValue: Boolean, multiplier: Int): Int {
        return (boolValue.hashCode() + hashCode) * multiplier
    }

    fun combineUserHash(userId: User, hashCode: Int, multiplier: Int): Int {
        return (userId.hashCode() + hashCode) * multiplier
    }

    /**
     * Makes sure the text column exists on clazz1's table before the DAO for clazz2 is returned,
     * so callers can rely on the column being there.
     */
    @JvmStatic
    fun getDaoAndCreateIndex(
        helper: EventDatabaseHelper,
        clazz1: Class<*>,
        targetField: String,
        type: String,
        clazz2: Class<*>,
    ): Dao<*, *> {
        EventDatabaseHelper.ensureTextColumn(helper.daoFor(clazz1), targetField, type)
        return helper.daoFor(clazz2)
    }

    /**
     * g3_2.o is run with the field name and list index before the element is read; position must
     * be within the list or the read throws.
     */
    fun getListElement(fieldDescriptor: zzbl, listIndex: Int, list: ArrayList<*>, position: Int): Any? {
        g3_2.o(fieldDescriptor.name, listIndex, list)
        return list[position]
    }

    fun concatMessage(inputString2: Message, startStr: String, endStr: String): String {
        val sb = StringBuilder(startStr)
        sb.append(inputString2)
        sb.append(endStr)
        return sb.toString()
    }

    fun concatObject(obj: Any, startStr: String): String {
        val sb = StringBuilder(startStr)
        sb.append(obj)
        return sb.toString()
    }

    fun concatWithValue(inputString1: String, value: Printable): String {
        return StringBuilder(inputString1).append(value).toString()
    }

    fun concatTwo(str1: String, str2: String): String {
        return StringBuilder(str1).append(str2).toString()
    }

    fun concatFive(str1: String, str2: String, str3: String, str4: String, str5: String): String {
        return StringBuilder(str1)
            .append(str2)
            .append(str3)
            .append(str4)
            .append(str5)
            .toString()
    }

    fun concatTwoFields(startStr: String, localUserId: TableSchema, inputString2: String, clientId: TableSchema): String {
        return StringBuilder(startStr).append(localUserId).append(inputString2).append(clientId).toString()
    }

    /**
     * Appends into the builder passed in, so the caller's builder also keeps the added text, not
     * only the returned string.
     */
    fun appendIntAndString(localSb: StringBuilder, i: Int, inputString3: String): String {
        localSb.append(i)
        localSb.append(inputString3)
        return localSb.toString()
    }

    fun appendBooleanAndString(localSb: StringBuilder, b: Boolean, inputString3: String): String {
        localSb.append(b)
        localSb.append(inputString3)
        return localSb.toString()
    }

    fun getQualifiedClassName(clazzName: NamedType): String? {
        return clazzName::class.qualifiedName
    }

    /**
     * Arrays.copyOf pads with nulls when length exceeds the array size and truncates when it is
     * smaller; the format then sees exactly length arguments.
     */
    fun formatArgs(messages: Array<Any>, length: Int, format: String, messageArg: String): String {
        val array = Arrays.copyOf(messages, length)
        val formatted = String.format(format, *array)
        return formatted
    }

    fun buildConcat(inputString1: String, inputString2: String, toAppend: String): StringBuilder {
        return StringBuilder(inputString1)
            .append(inputString2)
            .append(toAppend)
    }

    fun buildConcatWithInt(
        inputString1: String,
        inputString2: String,
        toAppend: String,
        index: Int,
        defaultMessage: String,
    ): StringBuilder {
        return StringBuilder(inputString1)
            .append(inputString2)
            .append(toAppend)
            .append(index)
            .append(defaultMessage)
    }

    fun buildConcatWithBools(
        inputString1: String,
        isNegative: Boolean,
        messageIsNaN: Boolean,
        format: String,
        messageArg: String,
    ): StringBuilder {
        // Order is inputString1, isNegative, format, messageIsNaN, messageArg; the booleans are
        // not adjacent.
        return StringBuilder(inputString1)
            .append(isNegative)
            .append(format)
            .append(messageIsNaN)
            .append(messageArg)
    }

    fun createSingletonMap(clazz: Class<*>, provider: ClassProvider): HashMap<Class<*>, ClassProvider> {
        val hashMap = HashMap<Class<*>, ClassProvider>()
        hashMap[clazz] = provider
        return hashMap
    }

    /**
     * Stores the descriptor first, then returns a new, empty set sized by size; the set is not
     * linked to the map.
     */
    fun putAndCreateSet(
        map: HashMap<String, ColumnSchema>,
        field: String,
        descriptor: ColumnSchema,
        size: Int,
    ): HashSet<Any> {
        map[field] = descriptor
        return HashSet(size)
    }

    /**
     * Copies before wrapping, so later changes to the source map do not show through the returned
     * read-only view.
     */
    fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
        val result = HashMap(map)
        return Collections.unmodifiableMap(result)
    }

    fun startActivityOfClass(context: Context, clazz: Class<*>) {
        val intent = Intent(context, clazz)
        context.startActivity(intent)
    }

    fun recordAndFinish(
        backgroundExecutorService: i_2,
        startedStateTime: RequestMetricBuilder,
        fileUploader: RequestMetricBuilder,
    ) {
        // Reads the elapsed value from b() into the first builder, but reports the second builder;
        // they may be different objects.
        val backgroundMinutes = backgroundExecutorService.b()
        startedStateTime.setResponseTime(backgroundMinutes)
        RequestMetricReporter.report(fileUploader)
    }

    fun appendUser(sb: StringBuilder, strStart: String, userLabel: String, userId: User, strEnd: String) {
        sb.append(strStart)
        sb.append(userLabel)
        sb.append(userId)
        sb.append(strEnd)
    }
}
