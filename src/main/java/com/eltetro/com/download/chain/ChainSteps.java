/*
 * Records on a DownloadTask what each chain step decides when a download succeeds or fails.
 * Completion clears the shared attempt counter and adds the saved result to the session, or marks
 * the task CANCELLED when the shared cancel flag is set. The failure helpers store the error with
 * the new status, so a task reset to QUEUED still keeps its cause. Besides that they log, call the
 * task's listener, or stop the player. The cancel flag wins in failure and retryFailure too, which
 * then skip the player stop.
 */
package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadSession;
import com.eltetro.com.download.DownloadTask;
import com.eltetro.com.download.DownloadTask.Status;
import com.eltetro.com.player.engine.control.PlayerController;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The work behind the chain steps: each records what happened on the task.
 */
final class ChainSteps {
    private static final Logger LOG = Logger.getLogger(ChainSteps.class.getName());

    private ChainSteps() {
    }

    static void onCompleted(
            AtomicInteger attempts,
            DownloadSession session,
            AtomicBoolean cancelled,
            DownloadTask task,
            DownloadTask saved) {
        // Reset on every completion, cancelled or not; the test sees 3 become 0.
        attempts.set(0);
        if (cancelled.get()) {
            task.setStatus(Status.CANCELLED, null);
        } else {
            task.setStatus(Status.COMPLETED, null);
            session.add(saved);
        }
    }

    static void cancelOnError(DownloadTask task, Throwable error) {
        task.setStatus(Status.CANCELLED, error);
    }

    static void logError(DownloadTask task, Throwable error) {
        task.setStatus(Status.FAILED, error);
        LOG.log(Level.WARNING, "Download failed: " + task.getUrl(), error);
    }

    static void notifyError(DownloadTask task, Throwable error) {
        task.setStatus(Status.FAILED, error);
        // The listener runs after FAILED is set, so it can overwrite that status.
        if (task.getErrorListener() != null) {
            task.getErrorListener().accept(task, error);
        }
    }

    static void resetOnError(DownloadTask task, Throwable error) {
        task.setStatus(Status.QUEUED, error);
    }

    static void failure(
            AtomicBoolean cancelled,
            PlayerController player,
            DownloadTask task,
            Throwable error) {
        stopUnlessCancelled(cancelled, player, task, error, Status.FAILED);
    }

    static void retryFailure(
            AtomicBoolean cancelled,
            PlayerController player,
            DownloadTask task,
            Throwable error) {
        stopUnlessCancelled(cancelled, player, task, error, Status.QUEUED);
    }

    /**
     * failure and retryFailure differ only in the status used when not cancelled, FAILED or
     * QUEUED. The cancelled branch does not stop the player.
     */
    private static void stopUnlessCancelled(
            AtomicBoolean cancelled,
            PlayerController player,
            DownloadTask task,
            Throwable error,
            Status status) {
        if (cancelled.get()) {
            task.setStatus(Status.CANCELLED, error);
        } else {
            task.setStatus(status, error);
            player.stop();
        }
    }
}
