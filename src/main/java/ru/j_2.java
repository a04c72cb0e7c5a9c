package ru;

/**
 * Event-bus event carrying an error to record; the activities on screen send it to the error log.
 */
public final class j_2 {
    public final Throwable a;

    public j_2(Throwable error) {
        this.a = error;
    }
}
