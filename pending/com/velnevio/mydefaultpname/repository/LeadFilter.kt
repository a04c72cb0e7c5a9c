package com.velnevio.mydefaultpname.repository

import android.text.TextUtils
import androidx.work.a0_2
import app.velmelor.CallbackAdapter
import api2.DataSource2
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.google.gson.JsonIOException
import com.google.gson.internal.i_2
import io.reactivex.rxjava3.functions.Consumer
import functions.ValuePredicate
import logging.ErrorLogger
import media.ByteReader
import rx.Operation
import spans.PlaybackErrorListener
import spans.ProcessCallback
import java.util.Objects

/**
 * The type field picks the behaviour: 5 matches fulln2 in test, 3 picks callback code 18 in
 * getSource, and 7 is used for codec strings.
 */
class LeadFilter(private val value: String?, private val type: Int) : Consumer, i_2, ProcessCallback, DataSource2, ValuePredicate
{
    override fun accept(
        t: Any?,
    ) {
        t as ChatAccessTokenResponse
        Objects.toString(t)
        ErrorLogger.log()
        // The flag key is "streamChats" followed by value, so each value gets its own key.
        a0_2.E("streamChats$value", "1")
    }

    // Marks the span as excluded when its text matches [value].
    override fun handleSpan(input: CharSequence?, startPos: Int, endPos: Int, holder: PlaybackErrorListener?): Boolean {
        return if (TextUtils.equals(input!!.subSequence(startPos, endPos), value)) {
            // Keeps the low two flag bits, clears the rest and sets bit 4.
            holder!!.flags = holder.flags and 3 or 4
            false
        } else {
            true
        }
    }

    override fun E(): Any {
        throw JsonIOException(value)
    }

    override fun test(value: Any?): Boolean {
        return when(type) {
            5 -> {
                value as Lead
                // The comparison is case-sensitive, and a null or empty fulln2 never matches.
                value.fulln2?.isNotEmpty() == true && value.fulln2!!.equals(this.value, false)
            }
            else -> {
                value as Lead;
                // For every type other than 5, the state field is compared instead of fulln2.
                !value.state.isNullOrEmpty() && value.state!!.equals(this.value, false)
            }
        }
    }


    override fun getSource(): Operation {
        return when(type) {
            3 -> io.reactivex.rxjava3.core.Completable.fromAction(CallbackAdapter(this, 18))
            else -> io.reactivex.rxjava3.core.Completable.fromAction(CallbackAdapter(this, 22))
        }
    }

    companion object {
        // Reads the profile and level bytes and builds a codec string, or returns null for an unknown profile.
        fun parseCodecProfile(parsableBitArray: ByteReader): LeadFilter? {
            parsableBitArray.skipBytes(2)
            val profileInfo = parsableBitArray.readUnsignedByte()
            val profileSpace = profileInfo shr 1
            // The profile idc takes the low bit of the first byte as its high bit and the top five
            // bits of the next byte. For bytes 0x0B and 0x40 that gives space 5 and idc 40, so the
            // codec is "dvhe.05.40".
            val profileIdc = profileInfo and 0x01 shl 5 or (parsableBitArray.readUnsignedByte() shr 3 and 0x1F)
            val codecPrefix = when (profileSpace) {
                4, 5, 7, 8 -> "dvhe"
                9 -> "dvav"
                10 -> "dav1"
                else -> return null
            }
            val codec = StringBuilder(codecPrefix)
                .append(if (profileSpace < 10) ".0" else ".").append(profileSpace)
                .append(if (profileIdc < 10) ".0" else ".").append(profileIdc).toString()
            return LeadFilter(codec, 7)
        }
    }

    override fun getResult(): Any {
        return this
    }
}
