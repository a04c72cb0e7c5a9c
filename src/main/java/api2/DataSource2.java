/*
 * Declares a source of work exposed as an RxJava Completable.
 */
package api2;

import io.reactivex.rxjava3.core.Completable;

public interface DataSource2 {
    Completable getSource();

}
