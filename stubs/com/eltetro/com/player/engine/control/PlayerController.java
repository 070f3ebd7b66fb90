// Stand-in for the app's player engine, which is not part of this code.
package com.eltetro.com.player.engine.control;

/**
 * Keeps whether the player was stopped.
 */
public final class PlayerController {
    private boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
