package com.dralador.tracker.tools;

/**
 * Measures running time on the monotonic clock, so it is not misled when the wall clock changes.
 */
public class StopWatch {
    private long total = 0;
    private long startedAt = 0;
    private boolean running = false;

    public void startWatch() {
        if (!running) {
            startedAt = System.nanoTime();
            running = true;
        }
    }

    public void pauseWatch() {
        if (running) {
            total += System.nanoTime() - startedAt;
            running = false;
        }
    }

    /**
     * Back to zero and stopped.
     */
    public void resetWatch() {
        total = 0;
        running = false;
    }

    /**
     * Running time so far, in milliseconds.
     */
    public double getTimeCount() {
        long nanos = total;
        if (running) {
            nanos += System.nanoTime() - startedAt;
        }
        return nanos / 1000000d;
    }
}
