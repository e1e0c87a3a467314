/*
 * Adapts the tracked player to Pili-style listeners. Each setter wraps the given PLOn* listener in
 * the matching IMediaPlayer listener and hands it to the inherited setter, and a null listener is
 * passed on as null, which clears it. prepareAsync records a wall-clock start time that the
 * prepared wrapper later subtracts, so the reported time only means something when prepareAsync
 * ran before the prepared callback.
 */
package com.dralador.tracker;

import android.content.Context;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The tracked player with the Pili (PLDroidPlayer) listener interface, for the screens written
 * against it. It plays and reports like WMediaPlayer; each PLOn* listener is handed the event
 * without the player argument.
 */
public class QNMediaPlayer extends WMediaPlayer {
    /**
     * Wall-clock time in ms of the latest prepareAsync call; stays 0 until the first one.
     */
    private long prepareStart;

    public QNMediaPlayer(Context context, TrackerInfo info) {
        super(context, info);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Set before the superclass call, so the measured time includes the work done inside
        // super.prepareAsync.
        prepareStart = System.currentTimeMillis();
        super.prepareAsync();
    }

    /**
     * The listener is told how many milliseconds preparing took.
     */
    public void setOnPreparedListener(final PLOnPreparedListener listener) {
        setOnPreparedListener(listener == null ? null : new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // E.g. prepareAsync at 10000 ms and the callback at 10350 ms report 350; the long
                // difference is cast to int.
                listener.onPrepared((int) (System.currentTimeMillis() - prepareStart));
            }
        });
    }

    public void setOnCompletionListener(final PLOnCompletionListener listener) {
        setOnCompletionListener(listener == null ? null : new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    public void setOnErrorListener(final PLOnErrorListener listener) {
        setOnErrorListener(listener == null ? null : new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Only what is passed on and extra is dropped; the Pili listener's answer decides
                // whether the error counts as handled.
                return listener.onError(what);
            }
        });
    }

    public void setOnInfoListener(final PLOnInfoListener listener) {
        setOnInfoListener(listener == null ? null : new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // The Pili listener returns nothing, so every info event is reported as handled.
                listener.onInfo(what, extra);
                return true;
            }
        });
    }

    public void setOnBufferingUpdateListener(final PLOnBufferingUpdateListener listener) {
        setOnBufferingUpdateListener(listener == null ? null : new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                listener.onBufferingUpdate(percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final PLOnSeekCompleteListener listener) {
        setOnSeekCompleteListener(listener == null ? null : new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                listener.onSeekComplete();
            }
        });
    }

    public void setOnVideoSizeChangedListener(final PLOnVideoSizeChangedListener listener) {
        setOnVideoSizeChangedListener(listener == null ? null : new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // The sample aspect ratio (sarNum, sarDen) is dropped.
                listener.onVideoSizeChanged(width, height);
            }
        });
    }
}
