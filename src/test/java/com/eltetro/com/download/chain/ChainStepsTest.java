/*
 * Drives each chain step through an RxJava Single the way the download code joins them: success
 * values go through map and errors through onErrorReturn. blockingGet makes the assertions run
 * after the step has acted. JUnit builds a fresh instance for each test method, so the task,
 * player and cancel flag start anew per test. The fail helper checks that the error fallback
 * yields the task itself, which then holds the expected status and the very error emitted.
 */
package com.eltetro.com.download.chain;

import com.eltetro.com.download.DownloadSession;
import com.eltetro.com.download.DownloadTask;
import com.eltetro.com.download.DownloadTask.Status;
import com.eltetro.com.player.engine.control.PlayerController;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;

import static com.eltetro.com.download.DownloadTask.Status.*;
import static org.junit.Assert.*;

/**
 * Runs each step in a chain as the download code joins them.
 */
public class ChainStepsTest {
    private final IOException error = new IOException("gone");
    private final DownloadTask task = new DownloadTask("a.mp3");
    /**
     * Starts true in each test, so every step first takes its cancelled branch.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(true);
    private final PlayerController player = new PlayerController();

    private void fail(Function step, Status status) {
        // The step must return, as the fallback value, the same task it was built with.
        assertSame(task, Single.error(error).onErrorReturn(step).blockingGet());
        assertEquals(status, task.getStatus());
        assertSame(error, task.getError());
    }

    @Test
    public void completionAddsSavedUnlessCancelled() {
        AtomicInteger attempts = new AtomicInteger(3);
        DownloadSession session = new DownloadSession();
        DownloadTask saved = new DownloadTask("saved");
        Function step = new CompletionHandler(attempts, session, cancelled, task);
        Single.just(saved).map(step).blockingGet();
        assertEquals(CANCELLED, task.getStatus());
        assertEquals(0, attempts.get());
        assertTrue(session.getFinished().isEmpty());
        cancelled.set(false);
        assertSame(saved, Single.just(saved).map(step).blockingGet());
        assertEquals(COMPLETED, task.getStatus());
        assertSame(saved, session.getFinished().get(0));
    }

    @Test
    public void cancelOnError() {
        fail(new ErrorCancelHandler(task), CANCELLED);
    }

    @Test
    public void logErrorWarnsWithUrl() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(out, new SimpleFormatter());
        Logger logger = Logger.getLogger(ChainSteps.class.getName());
        logger.addHandler(handler);
        fail(new ErrorLogHandler(task), FAILED);
        // StreamHandler buffers, so without this flush out may still be empty.
        handler.flush();
        // The logger is shared process-wide, so the handler must come off before other tests log.
        logger.removeHandler(handler);
        // With the default format, SimpleFormatter puts the level and message on one line and
        // starts the next with the exception's toString.
        String logged = "WARNING: Download failed: a.mp3" + System.lineSeparator() + error;
        assertTrue(out.toString().contains(logged));
    }

    @Test
    public void notifyErrorCallsListenerWhenSet() {
        // No listener yet, so the step's FAILED stands.
        fail(new ErrorNotifyHandler(task), FAILED);
        // The listener marks the task it is given, after the step has failed it.
        task.setErrorListener((t, err) -> t.setStatus(COMPLETED, err));
        fail(new ErrorNotifyHandler(task), COMPLETED);
    }

    @Test
    public void resetOnErrorQueuesKeepingError() {
        fail(new ErrorResetHandler(task), QUEUED);
    }

    @Test
    public void failureStopsPlayerUnlessCancelled() {
        stopsPlayerUnlessCancelled(new FailureHandler(cancelled, player, task), FAILED);
    }

    @Test
    public void retryFailureQueuesUnlessCancelled() {
        stopsPlayerUnlessCancelled(new RetryFailureHandler(cancelled, player, task), QUEUED);
    }

    private void stopsPlayerUnlessCancelled(Function step, Status status) {
        fail(step, CANCELLED);
        // The cancelled branch leaves the per-test player running.
        assertFalse(player.isStopped());
        cancelled.set(false);
        fail(step, status);
        assertTrue(player.isStopped());
    }
}
