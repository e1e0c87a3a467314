package com.dralador.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dralador.player.engine.StandInDecoder;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Media player over the device decoder. Its states follow android.media.MediaPlayer: idle,
 * initialized (setDataSource), preparing, prepared, started, paused, completed, stopped, error,
 * and released, which is final. Listeners are called on the main thread.
 * <p>
 * setDataSource is taken in any state but released and drops the current stream. start, pause,
 * seekTo and stop in a state that does not allow them are ignored and reported to the error
 * listener as -38 (invalid operation). The decoder renders nothing, so the display is only used to
 * keep the screen on.
 */
public class OTVPlayer {
    private static final String TAG = "OTVPlayer";
    private static final String VERSION = "OTVPlayer 1.0 ";

    private static final int MEDIA_ERROR_INVALID_OPERATION = -38;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_RELEASED = 9;

    /**
     * Software decoding, chosen by the decoding setting (1 = software).
     */
    private static boolean useSoftware = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StandInDecoder decoder;
    private int state = STATE_IDLE;
    private SurfaceHolder surfaceHolder;
    private boolean screenOnWhilePlaying;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public OTVPlayer() {
        decoder = new StandInDecoder(new StandInDecoder.Listener() {
            @Override
            public void onPrepared(int durationMs) {
                if (state != STATE_PREPARING) {
                    return;
                }
                state = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(OTVPlayer.this);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(OTVPlayer.this, width, height);
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(OTVPlayer.this, percent);
                }
            }

            @Override
            public void onInfo(int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(OTVPlayer.this, what, extra);
                }
            }

            @Override
            public void onSeekComplete() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(OTVPlayer.this);
                }
            }

            @Override
            public void onCompletion() {
                state = STATE_COMPLETED;
                updateScreenOn();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(OTVPlayer.this);
                }
            }

            @Override
            public void onError(int what, int extra, String message) {
                state = STATE_ERROR;
                updateScreenOn();
                Log.e(TAG, "error " + what + "," + extra + ": " + message);
                boolean handled = onErrorListener != null && onErrorListener.onError(OTVPlayer.this, what, extra, message);
                // As with MediaPlayer, an error nobody handled ends the playback.
                if (!handled && onCompletionListener != null) {
                    onCompletionListener.onCompletion(OTVPlayer.this);
                }
            }
        });
    }

    public static void forceUseSoftware(boolean software) {
        useSoftware = software;
    }

    public static boolean isUseSoftware() {
        return useSoftware;
    }

    /**
     * Player version, then "JNI: " and the decoder version.
     */
    public static String getVersion() {
        return VERSION + "JNI: " + StandInDecoder.VERSION;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        setDataSource(path, 0);
    }

    /**
     * A source the decoder cannot open is reported to the error listener once prepareAsync runs.
     *
     * @param openFlag 0 for the default way of opening
     */
    public void setDataSource(String path, int openFlag) throws IOException, IllegalArgumentException, IllegalStateException {
        checkNotReleased("setDataSource");
        decoder.open(path);
        state = STATE_INITIALIZED;
        updateScreenOn();
    }

    public void setDataSource(Context context, Uri uri, int openFlag) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(uri == null ? null : uri.toString(), openFlag);
    }

    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        setDataSource(fd, 0, Long.MAX_VALUE);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        if (fd == null || !fd.valid()) {
            throw new IllegalArgumentException("invalid file descriptor");
        }
        checkNotReleased("setDataSource");
        decoder.openDescriptor();
        state = STATE_INITIALIZED;
        updateScreenOn();
    }

    /**
     * Opens the source at once. No prepared callback follows.
     */
    public void prepare() throws IOException, IllegalStateException {
        checkPreparable("prepare");
        if (decoder.prepare() != 0) {
            state = STATE_ERROR;
            throw new IOException(decoder.getProblem());
        }
        state = STATE_PREPARED;
    }

    public void prepareAsync() throws IllegalStateException {
        checkPreparable("prepareAsync");
        state = STATE_PREPARING;
        decoder.prepareAsync();
    }

    /**
     * Starting again after completion plays from the beginning.
     */
    public void start() throws IllegalStateException {
        if (state != STATE_PREPARED && state != STATE_STARTED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            reportInvalid("start");
            return;
        }
        decoder.start();
        state = STATE_STARTED;
        updateScreenOn();
    }

    /**
     * Also holds a stream that has just been prepared.
     */
    public void pause() throws IllegalStateException {
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            return;
        }
        if (state != STATE_STARTED && state != STATE_PREPARED) {
            reportInvalid("pause");
            return;
        }
        decoder.pause();
        state = STATE_PAUSED;
        updateScreenOn();
    }

    /**
     * Stopping while preparing cancels the preparation. prepareAsync may follow.
     */
    public void stop() throws IllegalStateException {
        if (state == STATE_STOPPED) {
            return;
        }
        if (state != STATE_PREPARING && state != STATE_PREPARED && state != STATE_STARTED && state != STATE_PAUSED
                && state != STATE_COMPLETED) {
            reportInvalid("stop");
            return;
        }
        decoder.stop();
        state = STATE_STOPPED;
        updateScreenOn();
    }

    public void seekTo(int msec) throws IllegalStateException {
        if (state != STATE_PREPARED && state != STATE_STARTED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            reportInvalid("seekTo");
            return;
        }
        decoder.seekTo(msec);
    }

    /**
     * Back to idle; the listeners stay.
     */
    public void reset() {
        checkNotReleased("reset");
        decoder.stop();
        state = STATE_IDLE;
        updateScreenOn();
    }

    /**
     * Final: the player cannot be used afterwards.
     */
    public void release() {
        if (state == STATE_RELEASED) {
            return;
        }
        decoder.release();
        state = STATE_RELEASED;
        updateScreenOn();
        surfaceHolder = null;
        mainHandler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    /**
     * In ms; 0 for a live stream and before the stream is prepared.
     */
    public int getDuration() {
        return hasStream() ? decoder.getDuration() : 0;
    }

    /**
     * In ms; 0 before the stream is prepared.
     */
    public int getCurrentPosition() {
        return hasStream() ? decoder.getPosition() : 0;
    }

    public void setLooping(boolean looping) {
        decoder.setLooping(looping);
    }

    /**
     * Nothing is drawn; the holder keeps the screen on while playing if asked to.
     */
    public void setDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
        updateScreenOn();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    /**
     * The decoder has no audio output to route.
     */
    public void setAudioStreamType(int streamType) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    private boolean hasStream() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    private void checkNotReleased(String method) {
        if (state == STATE_RELEASED) {
            throw new IllegalStateException(method + " called after release");
        }
    }

    private void checkPreparable(String method) {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            throw new IllegalStateException(method + " called in state " + state);
        }
    }

    /**
     * Posted, as the decoder would report it.
     */
    private void reportInvalid(final String method) {
        Log.w(TAG, method + " called in state " + state);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    onErrorListener.onError(OTVPlayer.this, MEDIA_ERROR_INVALID_OPERATION, 0, method + " called in state " + state);
                }
            }
        });
    }

    private void updateScreenOn() {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && state == STATE_STARTED);
        }
    }

    public interface OnPreparedListener {
        void onPrepared(OTVPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(OTVPlayer mp);
    }

    /**
     * @return true if the error was handled; otherwise the completion listener is called
     */
    public interface OnErrorListener {
        boolean onError(OTVPlayer mp, int what, int extra, String message);
    }

    public interface OnInfoListener {
        boolean onInfo(OTVPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(OTVPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(OTVPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(OTVPlayer mp, int width, int height);
    }
}
