package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadTask;
import com.eltetro.com.player.engine.control.PlayerController;

import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Chain step that hands an error to {@link ChainSteps} and returns the
 * task it was created with.
 */
public final class FailureHandler implements Function {
    /**
     * The flag and player are the caller's instances stored as given, so state changes through
     * them are shared.
     */
    private final AtomicBoolean cancelled;
    private final PlayerController player;
    private final DownloadTask task;

    public FailureHandler(
            AtomicBoolean cancelled,
            PlayerController player,
            DownloadTask task) {
        this.cancelled = cancelled;
        this.player = player;
        this.task = task;
    }

    @Override
    public final Object apply(Object o) {
        // Input must be a Throwable or null, else ClassCastException; the stored task replaces the
        // error.
        ChainSteps.failure(cancelled, player, task, (Throwable) o);
        return task;
    }
}
