package androidx.room;

/**
 * Adds nothing of its own; the constructor only passes the database up to y_2.
 */
public abstract class e_2 extends y_2 {
    public e_2(q_2 database) {
        super(database);
    }
}
