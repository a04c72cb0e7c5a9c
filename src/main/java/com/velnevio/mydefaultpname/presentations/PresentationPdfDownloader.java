/*
 * Downloads a PDF into the given file's absolute path when run, with the id choosing the URL: 0
 * reads the activity's presentation PDF URL, 1 the activity's schedule PDF URL, and any other id
 * uses the PDF URL of a Presentation's schedule.
 */
package com.velnevio.mydefaultpname.presentations;

import app.network.NetworkUtils;

import java.io.File;

public final class PresentationPdfDownloader implements Runnable {
    public final int id;
    public final Object source;
    public final File file;

    /**
     * source must be a PresentationDisplayActivity for ids 0 and 1 and a Presentation otherwise,
     * or run throws ClassCastException.
     */
    public PresentationPdfDownloader(Object obj, File file, int i) {
        this.id = i;
        this.source = obj;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                NetworkUtils.downloadFile(((PresentationDisplayActivity) this.source).presentation.getPDFUrl(), this.file.getAbsolutePath());
                return;
            case 1:
                NetworkUtils.downloadFile(((PresentationDisplayActivity) this.source).schedule.getPdfUrl(), this.file.getAbsolutePath());
                return;
            default:
                NetworkUtils.downloadFile(((Presentation) this.source).schedule.getPdfUrl(), this.file.getAbsolutePath());
                return;
        }
    }
}
