/*
 * A java.util.function.Consumer that disposes the RxJava Disposable it receives; any other
 * argument type fails with ClassCastException.
 */
package app.home.listeners;

import java.util.function.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

public final class DisposeConsumer implements Consumer {
    @Override
    public final void accept(Object t) {
        ((Disposable) t).dispose();
    }
}
