package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadTask;

import io.reactivex.functions.Function;

/**
 * Chain step that hands an error to {@link ChainSteps} and returns the
 * task it was created with.
 */
public final class ErrorResetHandler implements Function {
    private final DownloadTask task;

    public ErrorResetHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final Object apply(Object o) {
        ChainSteps.resetOnError(task, (Throwable) o);
        // The error is not passed on; the stored task becomes this step's output.
        return task;
    }
}
