package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadTask;

import io.reactivex.functions.Function;

/**
 * Chain step that hands an error to {@link ChainSteps} and returns the
 * task it was created with.
 */
public final class ErrorCancelHandler implements Function {
    private final DownloadTask task;

    public ErrorCancelHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final Object apply(Object o) {
        // Any input other than a Throwable or null fails with ClassCastException before
        // cancelOnError runs.
        ChainSteps.cancelOnError(task, (Throwable) o);
        return task;
    }
}
