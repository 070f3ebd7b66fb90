package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadTask;

import io.reactivex.functions.Function;

/**
 * Chain step that hands an error to {@link ChainSteps} and returns the
 * task it was created with.
 */
public final class ErrorNotifyHandler implements Function {
    private final DownloadTask task;

    public ErrorNotifyHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final Object apply(Object o) {
        // A non-Throwable input fails with ClassCastException before notifyError is called.
        ChainSteps.notifyError(task, (Throwable) o);
        return task;
    }
}
