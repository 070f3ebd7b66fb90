/*
 * Reactive mapping step for a finished download: it casts the emitted value to a DownloadTask and
 * passes it, with the shared counter, session, cancel flag and constructor task, to
 * ChainSteps.onCompleted.
 */
package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadTask;
import com.eltetro.com.download.DownloadSession;

import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Chain step that hands a finished task to {@link ChainSteps} and
 * passes the received task on unchanged.
 */
public final class CompletionHandler implements Function {
    private final AtomicInteger attempts;
    private final DownloadSession session;
    private final AtomicBoolean cancelled;
    private final DownloadTask task;

    public CompletionHandler(
            AtomicInteger attempts,
            DownloadSession session,
            AtomicBoolean cancelled,
            DownloadTask task) {
        this.attempts = attempts;
        this.session = session;
        this.cancelled = cancelled;
        this.task = task;
    }

    @Override
    public final Object apply(Object o) {
        // Upstream must emit a DownloadTask, otherwise this cast throws ClassCastException.
        DownloadTask saved = (DownloadTask) o;
        ChainSteps.onCompleted(attempts, session, cancelled, task, saved);
        // Emits the received object rather than the constructor's task.
        return saved;
    }
}
