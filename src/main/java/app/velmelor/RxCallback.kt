/*
 * Provides thirty shared RxJava callback objects, each usable as both a Consumer and a flat-map
 * Function. accept ignores its value and only calls ErrorLogger.log(). apply turns a lead list
 * into an Observable that emits each lead in list order. callbackId takes no part in either
 * method, so every instance behaves the same. The named aliases below point several hook roles at
 * chosen instances of these.
 */
package app.velmelor

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import logging.ErrorLogger
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/**
 * Shared callback instances; every instance logs in [accept] and converts a list in [apply].
 */
class RxCallback constructor(@JvmField val callbackId: Int) : Consumer<Any>, Function<List<LeadEntity>, ObservableSource<LeadEntity>> {
    /**
     * The item or error passed in is dropped, because log() takes no arguments and cannot receive
     * it.
     */
    override fun accept(t: Any) = ErrorLogger.log()
    /**
     * Emits the leads of the list one by one.
     */
    override fun apply(t: List<LeadEntity>): ObservableSource<LeadEntity> = Observable.fromIterable(t)
    /**
     * Each instance is created once, when the companion loads, so the constants can be shared and
     * compared by identity.
     */
    companion object {
        @JvmField val CALLBACK_0 = RxCallback(0)
        @JvmField val CALLBACK_1 = RxCallback(1)
        @JvmField val CALLBACK_2 = RxCallback(2)
        @JvmField val CALLBACK_3 = RxCallback(3)
        @JvmField val CALLBACK_4 = RxCallback(4)
        @JvmField val CALLBACK_5 = RxCallback(5)
        @JvmField val CALLBACK_6 = RxCallback(6)
        @JvmField val CALLBACK_7 = RxCallback(7)
        @JvmField val CALLBACK_8 = RxCallback(8)
        @JvmField val CALLBACK_9 = RxCallback(9)
        @JvmField val CALLBACK_10 = RxCallback(10)
        @JvmField val CALLBACK_11 = RxCallback(11)
        @JvmField val CALLBACK_12 = RxCallback(12)
        @JvmField val CALLBACK_13 = RxCallback(13)
        @JvmField val CALLBACK_14 = RxCallback(14)
        @JvmField val CALLBACK_15 = RxCallback(15)
        @JvmField val CALLBACK_16 = RxCallback(16)
        @JvmField val CALLBACK_17 = RxCallback(17)
        @JvmField val CALLBACK_18 = RxCallback(18)
        @JvmField val CALLBACK_19 = RxCallback(19)
        @JvmField val CALLBACK_20 = RxCallback(20)
        @JvmField val CALLBACK_21 = RxCallback(21)
        @JvmField val CALLBACK_22 = RxCallback(22)
        @JvmField val CALLBACK_23 = RxCallback(23)
        @JvmField val CALLBACK_24 = RxCallback(24)
        @JvmField val CALLBACK_25 = RxCallback(25)
        @JvmField val CALLBACK_26 = RxCallback(26)
        @JvmField val CALLBACK_27 = RxCallback(27)
        @JvmField val CALLBACK_28 = RxCallback(28)
        @JvmField val CALLBACK_29 = RxCallback(29)

        // The lead sync workers' hooks: a log of the read leads, a log of a failed read, and the
        // flattening of the read list.
        @JvmField val SCANNED_ON_NEXT = CALLBACK_0
        // Aliases reuse the same instance rather than copies, so SCANNED_ON_ERROR === CALLBACK_1
        // is true.
        @JvmField val SCANNED_ON_ERROR = CALLBACK_1
        @JvmField val RATINGS_ON_NEXT = CALLBACK_2
        @JvmField val RATINGS_ON_ERROR = CALLBACK_3
        // Used with flatMap, one emitted list of three leads becomes three separate lead
        // emissions.
        @JvmField val RATINGS_FLAT_MAPPER = CALLBACK_4
        @JvmField val NOTES_ON_NEXT = CALLBACK_5
        @JvmField val NOTES_ON_ERROR = CALLBACK_6
        @JvmField val NOTES_FLAT_MAPPER = CALLBACK_7
        @JvmField val QUESTIONS_ON_NEXT = CALLBACK_8
        @JvmField val QUESTIONS_ON_ERROR = CALLBACK_9
        @JvmField val QUESTIONS_FLAT_MAPPER = CALLBACK_10
        @JvmField val PROFILES_ON_NEXT = CALLBACK_11
        @JvmField val PROFILES_ON_ERROR = CALLBACK_12
        // The scanned group has no flat mapper, while the other four groups each have next, error
        // and flat-mapper aliases; CALLBACK_14 to CALLBACK_29 have no alias.
        @JvmField val PROFILES_FLAT_MAPPER = CALLBACK_13
    }


}
