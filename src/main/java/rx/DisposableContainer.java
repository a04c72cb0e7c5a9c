/*
 * Declares adding, removing, and removing-then-disposing a Disposable, each reporting success as a
 * boolean.
 */
package rx;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableContainer {

    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean disposeIfContained(Disposable disposable);
}
