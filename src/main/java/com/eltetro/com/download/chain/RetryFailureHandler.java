package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadTask;
import com.eltetro.com.player.engine.control.PlayerController;

import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Chain step that hands an error to {@link ChainSteps} and returns the
 * task it was created with.
 */
public final class RetryFailureHandler implements Function {
    /**
     * Flag and player are kept as the caller's own instances, so their state is shared with the
     * caller.
     */
    private final AtomicBoolean cancelled;
    private final PlayerController player;
    private final DownloadTask task;

    public RetryFailureHandler(
            AtomicBoolean cancelled,
            PlayerController player,
            DownloadTask task) {
        this.cancelled = cancelled;
        this.player = player;
        this.task = task;
    }

    @Override
    public final Object apply(Object o) {
        // A non-Throwable input throws ClassCastException; otherwise the stored task replaces the
        // error.
        ChainSteps.retryFailure(cancelled, player, task, (Throwable) o);
        return task;
    }
}
