// Stand-in for the device video decoder behind com.dralador.player.OTVPlayer: walks a decoder's states on the main Looper, decodes and renders nothing.
package com.dralador.player.engine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Opens a URL, reports it prepared after a short delay, and advances the position with
 * SystemClock.uptimeMillis() while running. A VOD stream ends after its duration; a live stream
 * (duration 0) never ends.
 * <p>
 * Duration of a stream: the "duration" query parameter in seconds if the URL has one; otherwise
 * 0 (live) for a time-shift request (a "starttime" parameter), a path ending in ".m3u8" or without
 * a file extension, and DEFAULT_VOD_DURATION for any other file.
 * Sources it cannot open: null, empty, "0", a scheme other than http, https or
 * file, and a file URL whose file does not exist.
 * <p>
 * Every event is posted to the main Looper; stop() and release() drop the pending ones.
 */
public class StandInDecoder {

    public static final String VERSION = "stand-in decoder 1.0";

    public static final int DEFAULT_VOD_DURATION = 10 * 60 * 1000;
    public static final int PREPARE_DELAY = 200;
    public static final int SEEK_DELAY = 100;
    public static final int VIDEO_WIDTH = 1920;
    public static final int VIDEO_HEIGHT = 1080;

    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_IO = -1004;
    public static final int ERROR_UNSUPPORTED = -1010;
    public static final int INFO_VIDEO_RENDERING_START = 3;

    /**
     * Called on the main thread.
     */
    public interface Listener {
        void onPrepared(int durationMs);

        void onVideoSizeChanged(int width, int height);

        void onBufferingUpdate(int percent);

        void onInfo(int what, int extra);

        void onSeekComplete();

        void onCompletion();

        void onError(int what, int extra, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    private String url;
    private boolean localDescriptor;
    private String problem;
    private int duration;
    private boolean running;
    private boolean looping;
    private boolean renderingStarted;
    /** Position at runningSince, in ms. */
    private long basePosition;
    private long runningSince;

    private final Runnable endOfStream = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                basePosition = 0;
                runningSince = SystemClock.uptimeMillis();
                scheduleEnd();
                return;
            }
            basePosition = duration;
            running = false;
            listener.onCompletion();
        }
    };

    public StandInDecoder(Listener listener) {
        this.listener = listener;
    }

    public void open(String url) {
        stop();
        this.url = url;
        this.localDescriptor = false;
    }

    /**
     * A local file given as a descriptor; it is read as a VOD stream of the default duration.
     */
    public void openDescriptor() {
        stop();
        this.url = null;
        this.localDescriptor = true;
    }

    /**
     * Opens the source at once.
     *
     * @return 0 when it can be played, else ERROR_IO or ERROR_UNSUPPORTED (see getProblem)
     */
    public int prepare() {
        handler.removeCallbacksAndMessages(null);
        int error = check();
        if (error == 0) {
            duration = localDescriptor ? DEFAULT_VOD_DURATION : durationOf(url);
            basePosition = 0;
            renderingStarted = false;
        }
        return error;
    }

    /**
     * Why the last prepare failed.
     */
    public String getProblem() {
        return problem;
    }

    public void prepareAsync() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int error = prepare();
                if (error != 0) {
                    listener.onError(ERROR_UNKNOWN, error, problem);
                    return;
                }
                listener.onPrepared(duration);
                listener.onVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT);
                if (duration > 0) {
                    listener.onBufferingUpdate(100);
                }
            }
        }, PREPARE_DELAY);
    }

    public void start() {
        if (running) {
            return;
        }
        if (duration > 0 && basePosition >= duration) {
            basePosition = 0;
        }
        running = true;
        runningSince = SystemClock.uptimeMillis();
        scheduleEnd();
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInfo(INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    public void pause() {
        basePosition = getPosition();
        running = false;
        handler.removeCallbacks(endOfStream);
    }

    public void seekTo(int msec) {
        long target = Math.max(0, msec);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        basePosition = target;
        runningSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(endOfStream);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSeekComplete();
                scheduleEnd();
            }
        }, SEEK_DELAY);
    }

    /**
     * Halts the stream and drops every pending event.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        running = false;
        basePosition = 0;
        duration = 0;
    }

    public void release() {
        stop();
        url = null;
        localDescriptor = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        long position = basePosition;
        if (running) {
            position += SystemClock.uptimeMillis() - runningSince;
        }
        if (duration > 0 && position > duration) {
            position = duration;
        }
        return (int) position;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfStream);
        if (running && duration > 0) {
            handler.postDelayed(endOfStream, Math.max(0, duration - getPosition()));
        }
    }

    private int check() {
        problem = null;
        if (localDescriptor) {
            return 0;
        }
        if (url == null || url.trim().isEmpty() || "0".equals(url.trim())) {
            problem = "no source: " + url;
            return ERROR_UNSUPPORTED;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (uri.getHost() != null && !uri.getHost().isEmpty()) {
                return 0;
            }
            problem = "no host in " + url;
            return ERROR_UNSUPPORTED;
        }
        if ("file".equalsIgnoreCase(scheme)) {
            if (uri.getPath() != null && new File(uri.getPath()).isFile()) {
                return 0;
            }
            problem = "no such file: " + url;
            return ERROR_IO;
        }
        problem = "unsupported source: " + url;
        return ERROR_UNSUPPORTED;
    }

    private static int durationOf(String url) {
        Uri uri = Uri.parse(url.trim());
        String seconds = uri.isHierarchical() ? uri.getQueryParameter("duration") : null;
        if (seconds != null) {
            try {
                return (int) Math.max(0, Math.round(Double.parseDouble(seconds) * 1000));
            } catch (NumberFormatException e) {
                // not a number: fall through to the path rule
            }
        }
        // A time-shift request (the player adds "&starttime=..." to the play URL, after its query
        // or, when it has none, after its path) plays on from that time to live: it has no end.
        if (url.matches(".*[?&]starttime=.*")) {
            return 0;
        }
        String name = uri.getLastPathSegment();
        if (name == null || !name.contains(".") || name.toLowerCase().endsWith(".m3u8")) {
            return 0;
        }
        return DEFAULT_VOD_DURATION;
    }
}
