/*
 * Holds one download's URL, its current status with the error tied to it, and an optional listener
 * that a failure step calls.
 */
package com.eltetro.com.download;

import java.util.function.BiConsumer;

/**
 * One download and where it stands.
 */
public final class DownloadTask {
    public enum Status { QUEUED, COMPLETED, FAILED, CANCELLED }

    private final String url;
    private Status status = Status.QUEUED;
    private Throwable error;
    /**
     * Null until set, and the notify step then skips it.
     */
    private BiConsumer<DownloadTask, Throwable> errorListener;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Status getStatus() {
        return status;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Status and error are set together, so passing null clears any earlier error.
     */
    public void setStatus(Status status, Throwable error) {
        this.status = status;
        this.error = error;
    }

    public BiConsumer<DownloadTask, Throwable> getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(BiConsumer<DownloadTask, Throwable> errorListener) {
        this.errorListener = errorListener;
    }
}
