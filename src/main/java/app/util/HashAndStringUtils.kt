/*
 * Collects static helpers for hash combining, string building, database setup and activity
 * launching. The hash helpers each compute (value.hashCode() + hash) * multiplier, so one running
 * hash can be chained across fields. The string helpers append onto a new StringBuilder or one
 * passed in, and some return the builder so callers can keep appending.
 */
package app.util

import android.content.Context
import android.content.Intent

import com.j256.ormlite.dao.Dao

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

import app.database2.EventDatabaseHelper


import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

object HashAndStringUtils {

    @JvmStatic
    fun appendBooleanAndStrings(sb: StringBuilder, boolValue: Boolean, str1: String, boolValue2: Boolean, str2: String) {
        sb.append(boolValue)
        sb.append(str1)
        sb.append(boolValue2)
        sb.append(str2)
    }

    fun combineFloatHash(hash: Int, floatValue: Float, multiplier: Int): Int {
        // Int overflow wraps silently; with hash 1 and multiplier 31 the result is
        // (floatValue.hashCode() + 1) * 31.
        return (floatValue.hashCode() + hash) * multiplier
    }

    @JvmStatic
    fun combineBooleanHash(hashCode: Int, multiplier: Int, boolValue: Boolean): Int {
        // Boolean.hashCode is 1231 for true, so hash 0 and multiplier 31 give 38161.
        return (boolValue.hashCode() + hashCode) * multiplier
    }

    fun combineUserHash(userId: User, hashCode: Int, multiplier: Int): Int {
        return (userId.hashCode() + hashCode) * multiplier
    }

    @JvmStatic
    fun getDaoAndCreateIndex(
        helper: EventDatabaseHelper,
        clazz1: Class<*>,
        targetField: String,
        type: String,
        clazz2: Class<*>,
    ): Dao<*, *> {
        // The first DAO is fetched only to pass to ensureTextColumn, and that call finishes before
        // the second DAO is fetched and returned.
        EventDatabaseHelper.ensureTextColumn(helper.daoFor(clazz1), targetField, type)
        return helper.daoFor(clazz2)
    }

    fun concatMessage(inputString2: Message, startStr: String, endStr: String): String {
        val sb = StringBuilder(startStr)
        // The Message is appended through its toString.
        sb.append(inputString2)
        sb.append(endStr)
        return sb.toString()
    }

    fun concatObject(obj: Any, startStr: String): String {
        val sb = StringBuilder(startStr)
        sb.append(obj)
        return sb.toString()
    }

    @JvmStatic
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

    @JvmStatic
    fun appendIntAndString(localSb: StringBuilder, i: Int, inputString3: String): String {
        // This mutates the caller's builder and returns all of its text, not just the part added
        // here.
        localSb.append(i)
        localSb.append(inputString3)
        return localSb.toString()
    }

    fun appendBooleanAndString(localSb: StringBuilder, b: Boolean, inputString3: String): String {
        localSb.append(b)
        localSb.append(inputString3)
        return localSb.toString()
    }

    fun formatArgs(messages: Array<Any>, length: Int, format: String, messageArg: String): String {
        // Arrays.copyOf truncates to length or pads with nulls, so a format with more placeholders
        // than messages prints "null" for the missing ones.
        val array = Arrays.copyOf(messages, length)
        val formatted = String.format(format, *array)
        return formatted
    }

    fun buildConcat(inputString1: String, inputString2: String, toAppend: String): StringBuilder {
        // Returns the builder rather than a String so the caller can keep appending.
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

    @JvmStatic
    fun buildConcatWithBools(
        inputString1: String,
        isNegative: Boolean,
        messageIsNaN: Boolean,
        format: String,
        messageArg: String,
    ): StringBuilder {
        // The format parameter is appended as plain text between the two booleans and is never
        // used as a pattern.
        return StringBuilder(inputString1)
            .append(isNegative)
            .append(format)
            .append(messageIsNaN)
            .append(messageArg)
    }

    fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
        // Copying first means later changes to map do not show through the returned view, though
        // keys and values are shared.
        val result = HashMap(map)
        return Collections.unmodifiableMap(result)
    }

    @JvmStatic
    fun startActivityOfClass(context: Context, clazz: Class<*>) {
        val intent = Intent(context, clazz)
        context.startActivity(intent)
    }

    fun appendUser(sb: StringBuilder, strStart: String, userLabel: String, userId: User, strEnd: String) {
        sb.append(strStart)
        sb.append(userLabel)
        sb.append(userId)
        sb.append(strEnd)
    }

    @JvmStatic
    fun concat(str1: String, str2: String): String = concatTwo(str1, str2)

    @JvmStatic
    fun concatAll(vararg parts: String?): String {
        val sb = StringBuilder()
        for (part in parts) {
            // A null part is appended as the text "null".
            sb.append(part)
        }
        return sb.toString()
    }

    /** Appends into the builder passed in and returns the whole text, e.g. "%" + value + "%". */
    @JvmStatic
    fun appendAndBuild(sb: StringBuilder, value: String?, end: String): String {
        // A null value is appended as "null", giving "null" followed by end.
        sb.append(value)
        sb.append(end)
        return sb.toString()
    }
}
