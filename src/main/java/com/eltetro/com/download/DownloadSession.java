/*
 * Collects the finished tasks of one session in a copy-on-write list.
 */
package com.eltetro.com.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The downloads finished in one session.
 */
public final class DownloadSession {
    private final List<DownloadTask> finished = new CopyOnWriteArrayList<>();

    public void add(DownloadTask task) {
        finished.add(task);
    }

    public List<DownloadTask> getFinished() {
        // Returns the list itself, not a copy.
        return finished;
    }
}
