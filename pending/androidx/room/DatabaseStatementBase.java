/*
 * Abstract base that only passes a database to its superclass constructor.
 */
package androidx.room;

public abstract class DatabaseStatementBase extends y_2 {
    public DatabaseStatementBase(q_2 database) {
        super(database);
    }
}
