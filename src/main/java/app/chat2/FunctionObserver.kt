/*
 * Adapts a Kotlin function into a LiveData Observer by forwarding each value to it. Equality and
 * hashing are based on the wrapped function, so a second wrapper around the same function matches
 * the first, for example when an observer is removed.
 */
package app.chat2

import app.factory.LmsHomeLoadListener
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver : androidx.lifecycle.Observer<Any?>,
    FunctionAdapter {
    private val function: Function1<Any?, Any?>

    constructor(function: Function1<Any?, Any?>) {
        this.function = function
    }

    /**
     * The listener is stored as the function, so it must itself be a Function1.
     */
    constructor(function: LmsHomeLoadListener) {
        this.function = function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when they hold the same delegate, even if they are separate
        // instances.
        return other is androidx.lifecycle.Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
