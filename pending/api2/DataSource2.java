package api2;

import reactive.Completable;

/**
 * Supplies the Completable that yields this source's data.
 */
public interface DataSource2 {
    Completable getSource();

}
