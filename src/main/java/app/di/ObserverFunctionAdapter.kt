/*
 * Wraps a Kotlin function as a LiveData Observer and passes each changed value straight to it.
 * Equality and hash follow only the wrapped function, so two adapters around the same function
 * match; kind plays no part.
 */
package app.di

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val kind: Int, private val function: Function1<*, Unit>) : Observer<Any?>, FunctionAdapter {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        (function as Function1<Any?, Unit>).invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean = when (other) {
        is Observer<*> -> if (other !is FunctionAdapter) false else function == other.functionDelegate
        else -> false
    }

    override fun hashCode(): Int = function.hashCode()

}
