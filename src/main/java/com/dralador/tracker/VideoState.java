package com.dralador.tracker;

/**
 * Told of every play state the player reports ("preparing", "playing", "paused", "buffering",
 * "seeking", "stopped", "error_end").
 */
public interface VideoState {
    /**
     * Listens to nothing.
     */
    VideoState NONE = new VideoState() {
        @Override
        public void onStateChanged(String state) {
        }
    };

    void onStateChanged(String state);
}
