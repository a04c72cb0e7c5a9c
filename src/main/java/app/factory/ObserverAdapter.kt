package app.factory

import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that passes every value on to a wrapped function; [kind] tells which kind of
 * function is wrapped.
 */
class ObserverAdapter : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    /**
     * Records which constructor was used: 0, 1 and 2 for the two callback types, 3 to 6 for the
     * others.
     */
    @JvmField
    val kind: Int

    @JvmField
    val function: Function1<*, *>

    /**
     * The value is passed through without a type check, so a wrong type fails inside the wrapped
     * function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(o: Any?) {
        (function as Function1<Any?, Any?>).invoke(o)
    }

    /**
     * Two adapters count as equal when they wrap the same function, whatever their kind, which
     * lets a re-wrapped callback be matched to the one already registered.
     */
    override fun equals(other: Any?): Boolean =
        if (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    /**
     * The marker byte is never read; it only separates this constructor so that kind becomes 2
     * instead of 0.
     */
    constructor(function: Function1<*, *>, marker: Byte) {
        kind = 2
        this.function = function
    }
}
