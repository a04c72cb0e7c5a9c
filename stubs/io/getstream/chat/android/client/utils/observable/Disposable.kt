// Stand-in for the Stream Chat Android SDK's subscription handle (io.getstream.chat.android.client
// .utils.observable.Disposable), which Maven Central does not serve.
package io.getstream.chat.android.client.utils.observable

interface Disposable {
    val isDisposed: Boolean
    fun dispose()
}
