/*
 * Wraps one download as a Runnable. When run, it fetches the resource named by key into the file's
 * absolute path through NetworkUtils.downloadFile, on whichever thread runs it.
 */
package com.velnevio.mydefaultpname.config;

import java.io.File;

import app.network.NetworkUtils;

public final class FileTask implements Runnable {

    // selects the branch in run(); every branch does the same work
    public final int mode;

    public final String key;
    public final File file;

    /**
     * Stores the three values without checks. file must be non-null before run is called, because
     * run reads its absolute path.
     */
    public FileTask(final String key, final File file, final int mode) {
        this.mode = mode;
        this.key = key;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                NetworkUtils.downloadFile(key, file.getAbsolutePath());
                break;
            case 1:
                NetworkUtils.downloadFile(key, file.getAbsolutePath());
                break;
            case 2:
                NetworkUtils.downloadFile(key, file.getAbsolutePath());
                break;
            default:
                NetworkUtils.downloadFile(key, file.getAbsolutePath());
                break;
        }
    }
}
