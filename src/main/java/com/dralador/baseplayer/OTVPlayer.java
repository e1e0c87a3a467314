/*
 * Lets code written against ijkplayer's IMediaPlayer drive com.dralador.player.OTVPlayer. Each
 * playback call goes to one inner player made with this object, and each listener setter wraps the
 * IMediaPlayer listener in an adapter of the inner player's listener type. Callbacks travel from
 * the inner player through that adapter to the caller's listener, with this wrapper in place of
 * the inner player as the source. No state is kept here besides the inner player, so any rules on
 * state or call order come from it.
 */
package com.dralador.baseplayer;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player with the ijkplayer interface, for the screens written against it (through
 * WMediaPlayer). It plays through com.dralador.player.OTVPlayer, so states, call order and events
 * are the same, and hands itself to the listeners.
 */
public class OTVPlayer implements IMediaPlayer {
    /**
     * Lives as long as this wrapper. It is private and never handed out, so release() here ends
     * its use.
     */
    private final com.dralador.player.OTVPlayer player = new com.dralador.player.OTVPlayer();

    public OTVPlayer(Context context) {
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        player.setDataSource(path);
    }

    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Uses the inner player's three-argument overload, always passing 0 as its last argument.
        player.setDataSource(context, uri, 0);
    }

    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        player.setDataSource(fd);
    }

    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    public void start() throws IllegalStateException {
        player.start();
    }

    public void stop() throws IllegalStateException {
        player.stop();
    }

    public void pause() throws IllegalStateException {
        player.pause();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void seekTo(long msec) throws IllegalStateException {
        // msec is cast to int for the inner player, so values above Integer.MAX_VALUE
        // (2,147,483,647 ms, about 24.8 days) wrap to other numbers.
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    /**
     * A null listener clears the inner one instead of wrapping null; otherwise each call installs
     * a new adapter. Every setter below follows the same null rule.
     */
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new com.dralador.player.OTVPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(com.dralador.player.OTVPlayer mp) {
                // Passes this wrapper, not the inner player, so listeners can compare mp with the
                // IMediaPlayer they hold.
                listener.onPrepared(OTVPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new com.dralador.player.OTVPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(com.dralador.player.OTVPlayer mp) {
                listener.onCompletion(OTVPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : new com.dralador.player.OTVPlayer.OnErrorListener() {
            @Override
            public boolean onError(com.dralador.player.OTVPlayer mp, int what, int extra, String message) {
                // The inner player's message string is dropped, since IMediaPlayer's onError has
                // no parameter for it. The listener's boolean goes back to the inner player
                // unchanged.
                return listener.onError(OTVPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new com.dralador.player.OTVPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(com.dralador.player.OTVPlayer mp, int what, int extra) {
                // As with errors, the listener's return value is handed back to the inner player
                // as is.
                return listener.onInfo(OTVPlayer.this, what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(final IMediaPlayer.OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new com.dralador.player.OTVPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(com.dralador.player.OTVPlayer mp, int percent) {
                listener.onBufferingUpdate(OTVPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new com.dralador.player.OTVPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(com.dralador.player.OTVPlayer mp) {
                listener.onSeekComplete(OTVPlayer.this);
            }
        });
    }

    /**
     * The decoder reports square pixels (sample aspect 1:1).
     */
    public void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new com.dralador.player.OTVPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(com.dralador.player.OTVPlayer mp, int width, int height) {
                // Width and height pass through unchanged; only the sample aspect is fixed.
                listener.onVideoSizeChanged(OTVPlayer.this, width, height, 1, 1);
            }
        });
    }
}
