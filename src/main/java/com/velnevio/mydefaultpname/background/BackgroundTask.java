/*
 * Periodic work unit: isDue reports whether execute should run.
 */
package com.velnevio.mydefaultpname.background;

public interface BackgroundTask {
    boolean isDue();
    void execute();
}
