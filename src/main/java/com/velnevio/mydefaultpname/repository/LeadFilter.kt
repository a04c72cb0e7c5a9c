/*
 * Serves as a Consumer, Predicate and DataSource2 whose value field is both the text to match and
 * the key suffix to store under. test compares a Lead's fulln2 or state with value, and getSource
 * wraps CallbackAdapter with a code chosen by type. accept records a chat access token response.
 */
package com.velnevio.mydefaultpname.repository

import androidx.work.PreferenceStore
import app.velmelor.CallbackAdapter
import api2.DataSource2
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import logging.ErrorLogger
import java.util.Objects

/**
 * The type field picks the behaviour: 5 matches fulln2 in test (6 the state), 3 picks callback
 * code 18 in getSource; value is the text or lead account id the lead screens pass along.
 */
class LeadFilter(@JvmField val value: String?, private val type: Int) : Consumer<Any>, DataSource2, Predicate<Any>
{
    override fun accept(
        t: Any,
    ) {
        t as ChatAccessTokenResponse
        Objects.toString(t)
        ErrorLogger.log()
        // A null value yields the key 'streamChatsnull'.
        PreferenceStore.putValue("streamChats$value", "1")
    }

    override fun test(value: Any): Boolean {
        return when(type) {
            5 -> {
                value as Lead
                // The comparison is case-sensitive, and an empty or null fulln2 never matches; the
                // parameter shadows the property, so this.value is the filter text.
                value.fulln2?.isNotEmpty() == true && value.fulln2!!.equals(this.value, false)
            }
            else -> {
                value as Lead;
                !value.state.isNullOrEmpty() && value.state!!.equals(this.value, false)
            }
        }
    }


    override fun getSource(): Completable {
        return when(type) {
            3 -> io.reactivex.rxjava3.core.Completable.fromAction(CallbackAdapter(this, 18))
            else -> io.reactivex.rxjava3.core.Completable.fromAction(CallbackAdapter(this, 22))
        }
    }
}
