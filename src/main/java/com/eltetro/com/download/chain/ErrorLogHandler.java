package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadTask;

import io.reactivex.functions.Function;

/**
 * Chain step that hands an error to {@link ChainSteps} and returns the
 * task it was created with.
 */
public final class ErrorLogHandler implements Function {
    private final DownloadTask task;

    public ErrorLogHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final Object apply(Object o) {
        ChainSteps.logError(task, (Throwable) o);
        // The error is dropped from the output; the stored task is returned in its place.
        return task;
    }
}
