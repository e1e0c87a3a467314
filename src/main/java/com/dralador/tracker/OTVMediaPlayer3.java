/*
 * Wraps OTVPlayer so that every playback call and player callback is also reported to a Play
 * object obtained from PlayFactory. The constructor and setTrackerInfo choose an info provider by
 * play type, build the Play, and register internal listeners directly on the superclass. The
 * overridden listener setters only store the caller's listeners, which the internal listeners
 * forward to after reporting. seekTime is shared by seekTo, the seek-complete callback, the info
 * callback and onStateChanged so that buffering reports within two seconds of a seek are dropped.
 * meta and isPrePared carry the preparation result into Play.generalEndPerparing, from the
 * prepared or error callbacks or from endPrepared.
 */
package com.dralador.tracker;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dralador.player.OTVPlayer;
import com.dralador.tracker.entity.LiveMetaInfo;
import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.ShiftMetaInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.play.Play;
import com.dralador.tracker.play.PlayFactory;
import com.dralador.tracker.provider.IInfoProvider;
import com.dralador.tracker.provider.ILiveInfoProvider;
import com.dralador.tracker.provider.IShiftInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

public class OTVMediaPlayer3 extends OTVPlayer {
    /**
     * Held weakly so the player does not keep the Context alive; context.get() can therefore
     * return null when it is handed to PlayFactory.
     */
    private WeakReference<Context> context;

    /**
     * Receives all state and event reports; setTrackerInfo and resetVideoTracker end the current
     * instance before replacing it, and most public methods below dereference it without a null
     * check.
     */
    private Play play;
    private IVodInfoProvider mediaProvider;
    private IShiftInfoProvider shiftProvider;
    private IVodInfoProvider vodProvider;
    private ILiveInfoProvider liveProvider;

    private Tracker vt;
    /**
     * Becomes true only in the internal prepared callback and is cleared on each tracker reset;
     * the internal error listener uses it to report a failed preparation only while preparation
     * has not yet succeeded.
     */
    private boolean isPrePared;

    private String playType;

    private VideoInfo videoInfo;

    /**
     * Passed to generalEndPerparing; set through setMeta or endPrepared, otherwise built lazily by
     * getMetaInfo when preparation ends.
     */
    private MetaInfo meta;
    /**
     * These tokens are compared against the play type to pick the info provider and the MetaInfo
     * subclass.
     */
    public static final String PLAYTYPE_SHIFT = "sfpl";//时移播放类型标识
    public static final String PLAYTYPE_LIVE = "lvpl";//直播播放类型标识
    public static final String PLAYTYPE_VOD = "vopl";//点播播放类型标识
    public static final String PLAYTYPE_VIDEOAD = "adpl";//视频广告播放类型标识

    /**
     * Caller listeners stored by the overridden setters; the player itself keeps the internal
     * listeners, which forward to these when they are non-null.
     */
    private OnBufferingUpdateListener mBufferingUpdateListener;
    private OnCompletionListener mCompletionListener;
    private OnErrorListener mErrorListener;
    private OnInfoListener mInfoListener;
    private OnPreparedListener mPreparedListener;
    private OnSeekCompleteListener mSeekCompleteListener;

    public OTVMediaPlayer3(Context context, TrackerInfo trackerInfo) {
        this.context = new WeakReference<Context>(context);
        if (trackerInfo != null) {
            this.vt = trackerInfo.tracker;
            this.videoInfo = trackerInfo.videoInfo;
            this.playType = trackerInfo.playType;
        }
        isPrePared = false;

        //缓存信息提供
        mediaProvider = new IVodInfoProvider() {
            @Override
            public double getPosition() {
                // Converts the player's millisecond position to seconds, e.g. 12500 ms becomes
                // 12.5.
                return ((double) getCurrentPosition()) / 1000D;
            }

            @Override
            public double getFramesPerSecond() {
                return -1;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        //时移信息提供
        shiftProvider = new IShiftInfoProvider() {

            @Override
            public Date getPosition() {
                return null;
            }

            @Override
            public double getFramesPerSecond() {
                return 0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        //点播信息提供
        vodProvider = new IVodInfoProvider() {
            @Override
            public double getPosition() {
                return ((double) getCurrentPosition() / 1000D);
            }

            @Override
            public double getFramesPerSecond() {
                return -1;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        //直播信息提供
        liveProvider = new ILiveInfoProvider() {

            @Override
            public double getFramesPerSecond() {
                return 0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        // Live maps to liveProvider, vod and video-ad share vodProvider, and shift maps to
        // shiftProvider; any other type leaves infoProvider null, and it is passed to the factory
        // as null.
        IInfoProvider infoProvider = null;
        switch (playType) {
            case PLAYTYPE_LIVE:
                infoProvider = liveProvider;
                break;
            case PLAYTYPE_VOD:
                infoProvider = vodProvider;
                break;
            case PLAYTYPE_SHIFT:
                infoProvider = shiftProvider;
                break;
            case PLAYTYPE_VIDEOAD:
                infoProvider = vodProvider;
                break;
        }

        // Needs a tracker from trackerInfo, since the app id is read from vt here.
        play = PlayFactory.getPlayInstance(playType, vt.getAppId(), videoInfo, infoProvider, this.context.get());

        //设置实化的回调
        super.setOnBufferingUpdateListener(internalOnBufferingUpdateListener);
        // Registered on super because this class's setters are overridden to only store caller
        // listeners; calling them here would store the internal listener as the caller's listener
        // and register nothing with the player. The internal listener fields are already set,
        // because field initializers run before the constructor body.
        super.setOnCompletionListener(internalOnCompletionListener);
        super.setOnErrorListener(internalOnErrorListener);
        super.setOnInfoListener(internalOnInfoListener);
        super.setOnPreparedListener(internalOnPreparedListener);
        super.setOnSeekCompleteListener(internalOnSeekCompleteListener);
    }

    //设置播放信息
    public void setTrackerInfo(TrackerInfo trackerInfo) {
        // Caller listeners are dropped on reset, so any listener set earlier must be set again
        // after this call.
        mBufferingUpdateListener = null;
        mCompletionListener = null;
        mErrorListener = null;
        mInfoListener = null;
        mPreparedListener = null;
        mSeekCompleteListener = null;
        if (play != null)
            play.endPlay();
        play = null;
        // Clears the last seek time so that buffering suppression from the previous stream does
        // not carry over.
        seekTime = 0;

        if (trackerInfo != null) {
            this.vt = trackerInfo.tracker;
            this.videoInfo = trackerInfo.videoInfo;
            this.playType = trackerInfo.playType;
        }
        isPrePared = false;

        //缓存信息提供
        mediaProvider = new IVodInfoProvider() {
            @Override
            public double getPosition() {
                return ((double) getCurrentPosition()) / 1000D;
            }

            @Override
            public double getFramesPerSecond() {
                return -1;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        //时移信息提供
        shiftProvider = new IShiftInfoProvider() {

            @Override
            public Date getPosition() {
                return null;
            }

            @Override
            public double getFramesPerSecond() {
                return 0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        //点播信息提供
        vodProvider = new IVodInfoProvider() {
            @Override
            public double getPosition() {
                return ((double) getCurrentPosition() / 1000D);
            }

            @Override
            public double getFramesPerSecond() {
                return -1;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        //直播信息提供
        liveProvider = new ILiveInfoProvider() {

            @Override
            public double getFramesPerSecond() {
                return 0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }
        };

        IInfoProvider infoProvider = null;
        switch (playType) {
            case PLAYTYPE_LIVE:
                infoProvider = liveProvider;
                break;
            case PLAYTYPE_VOD:
                infoProvider = vodProvider;
                break;
            case PLAYTYPE_SHIFT:
                infoProvider = shiftProvider;
                break;
            case PLAYTYPE_VIDEOAD:
                infoProvider = vodProvider;
                break;
        }

        play = PlayFactory.getPlayInstance(playType, vt.getAppId(), videoInfo, infoProvider, this.context.get());

        //内部的错误监听，出错时输出日志
        internalOnErrorListener = new OnErrorListener() {
            @Override
            public boolean onError(OTVPlayer mp, int what, int extra, String message) {
                Log.e("tttttttttttt", "onError: " + what + "," + extra + "," + message);
                if (what == 100) {
                    play.onError("MEDIA_ERROR_SERVER_DIED");
                } else if (what == 200) {
                    play.onError("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                } else {
                    play.onError("MEDIA_ERROR_UNKNOWN");
                }
                play.onStateChanged("error_end");
                if (mErrorListener != null) {
                    return mErrorListener.onError(mp, what, extra, message);
                } else {
                    if (!isPrePared) {
                        if (meta == null)
                            meta = getMetaInfo(mp);
                        play.generalEndPerparing(false, meta);
                    }
                    return false;
                }
            }
        };

        //设置实化的回调
        super.setOnBufferingUpdateListener(internalOnBufferingUpdateListener);
        super.setOnCompletionListener(internalOnCompletionListener);
        super.setOnErrorListener(internalOnErrorListener);
        super.setOnInfoListener(internalOnInfoListener);
        super.setOnPreparedListener(internalOnPreparedListener);
        super.setOnSeekCompleteListener(internalOnSeekCompleteListener);
    }


    /**
     * Also pushes the info to the current Play so that later reports use it.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (play != null)
            play.setVideoInfo(this.videoInfo);
    }

    /**
     * A meta set here is used in place of the one getMetaInfo would build when preparation ends.
     */
    public void setMeta(MetaInfo meta) {
        this.meta = meta;
    }


    /**
     * Unlike setTrackerInfo, keeps the tracker vt, the caller listeners, the providers and
     * seekTime, and it does not re-register listeners. It uses the same type-to-provider mapping,
     * and a null playType would throw at equals.
     */
    public void resetVideoTracker(Context context, String playType, VideoInfo videoInfo) {
        if (play != null)
            play.endPlay();
        this.meta = null;
        this.isPrePared = false;
        this.context = new WeakReference<>(context);
        this.videoInfo = videoInfo;
        this.playType = playType;
        IInfoProvider infoProvider = null;
        if (this.playType.equals(PLAYTYPE_LIVE)) {
            infoProvider = liveProvider;
        } else if (this.playType.equals(PLAYTYPE_VOD)) {
            infoProvider = vodProvider;
        } else if (this.playType.equals(PLAYTYPE_SHIFT)) {
            infoProvider = shiftProvider;
        } else if (this.playType.equals(PLAYTYPE_VIDEOAD)) {
            infoProvider = vodProvider;
        }
        play = PlayFactory.getPlayInstance(this.playType, vt.getAppId(), this.videoInfo, infoProvider, this.context.get());
    }

    public boolean isTracker() {
        return vt != null;
    }

    /**
     * Drops a "buffering" report made within 2000 ms of the last seek: a seek at t=10000 and
     * buffering at t=11500 gives 1500, so it is ignored. Every other state goes to play when play
     * is non-null.
     */
    public void onStateChanged(String state) {
        if ("buffering".equals(state)) {
            if (System.currentTimeMillis() - seekTime < 2000) {
                return;
            }
        }
        if (play != null)
            play.onStateChanged(state);
    }

    /**
     * Vod and ad types get a VodMetaInfo whose duration is whole seconds by integer division
     * (95400 ms gives 95). Live and shift get empty subclasses, and any other type returns null.
     */
    private MetaInfo getMetaInfo(OTVPlayer player) {
        MetaInfo metaInfo = null;
        if (playType.equals(OTVMediaPlayer3.PLAYTYPE_VIDEOAD) || playType.equals(OTVMediaPlayer3.PLAYTYPE_VOD)) {
            metaInfo = new VodMetaInfo();
            ((VodMetaInfo) metaInfo).videoDuration = player.getDuration() / 1000L;
        } else if (playType.equals(OTVMediaPlayer3.PLAYTYPE_LIVE)) {
            metaInfo = new LiveMetaInfo();
        } else if (playType.equals(OTVMediaPlayer3.PLAYTYPE_SHIFT)) {
            metaInfo = new ShiftMetaInfo();
        }
        return metaInfo;
    }

    @Override
    public void pause() throws IllegalStateException {
        play.onStateChanged("paused");
        super.pause();
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        play.beginPerparing();
        play.onStateChanged("preparing");
        super.prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Same reporting as prepare(); the end of preparation arrives later through the prepared
        // or error callback.
        play.beginPerparing();
        play.onStateChanged("preparing");
        super.prepareAsync();
    }

    @Override
    public void release() {
        // Ends the Play session before the player is released.
        play.endPlay();
        super.release();
    }

    /**
     * Wall-clock milliseconds of the latest seekTo call or seek completion; the initial 0 makes
     * the two-second checks pass until the first seek.
     */
    private long seekTime = 0;

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // Recorded before super.seekTo so that buffering raised during the seek falls inside the
        // suppression window.
        seekTime = System.currentTimeMillis();
        play.onStateChanged("seeking");
        super.seekTo(msec);
    }

    @Override
    public void setDataSource(Context context, Uri uri, int openFlag) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(context, uri, openFlag);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        super.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path, int openFlag) throws IOException, IllegalArgumentException, IllegalStateException {
        super.setDataSource(path, openFlag);
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.mBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.mErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.mInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mSeekCompleteListener = listener;
    }

    @Override
    public void start() throws IllegalStateException {
        play.onStateChanged("playing");
        // Keeps the screen on while playback runs, set each time start is called.
        setScreenOnWhilePlaying(true);
        super.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        // Reported as "stopped", the same state the completion callback sends.
        play.onStateChanged("stopped");
        super.stop();
    }

    /**
     * Lets the caller end preparation itself, for example when its own error listener has taken
     * over error handling. A null metaInfo keeps the stored meta, and if neither exists nothing is
     * reported. isPrePared is not changed here.
     */
    public void endPrepared(Boolean isSuccess, MetaInfo metaInfo) {
        if (metaInfo != null) {
            this.meta = metaInfo;
        }
        if (this.meta != null)
            play.generalEndPerparing(isSuccess, this.meta);
    }

    public boolean traceEvent(String event, String cls, String action, int value) {
        return play.traceEvent(event, cls, action, value);
    }

    /**
     * The overloads below fill unspecified fields with "-" and the value with 1.
     */
    public boolean traceEvent(String event, String action) {
        return play.traceEvent(event, action, "-", 1);
    }

    public boolean traceEvent(String event, int value) {
        return play.traceEvent(event, "-", "-", value);
    }


    public boolean traceEvent(String event) {
        return play.traceEvent(event, "-", "-", 1);
    }

    /**
     * Returns an index that is later passed to endEvent to close the same event.
     */
    public int beginEvent(String event, String cls, String action, int value) {
        return play.beginEvent(event, cls, action, value);
    }

    public int beginEvent(String event, int value) {
        return play.beginEvent(event, "-", "-", value);

    }

    public void setVisible(boolean visible) {
        play.setVisibility(visible);
    }

    public int beginEvent(String event) {
        return play.beginEvent(event, "-", "-", 1);
    }

    public int beginEvent(String event, String cls) {
        return play.beginEvent(event, cls, "-", 1);
    }

    /**
     * index is a value returned by one of the beginEvent overloads.
     */
    public boolean endEvent(int index) {
        return play.endEvent(index);
    }

    public int getCurrentBitrate() {
        return play.getCurrentBitrate();
    }

    public void startSend() {
        play.startSend();
    }

    public void stopSend() {
        Log.e("OTVMediaPlayer", "--------------------stopSend");
        play.stopSend();
    }

    /**
     * 内部的缓存监听
     */
    private OnBufferingUpdateListener internalOnBufferingUpdateListener = new OnBufferingUpdateListener() {
        // Only forwards buffering progress; percentages are not reported to Play.
        @Override
        public void onBufferingUpdate(OTVPlayer mp, int percent) {
            if (mBufferingUpdateListener != null) {
                mBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    /**
     * 内部的完成监听
     */
    private OnCompletionListener internalOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(OTVPlayer mp) {
            // Natural completion is reported as "stopped", the same as an explicit stop().
            play.onStateChanged("stopped");
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(mp);
            }
        }
    };

    /**
     * 内部的错误监听
     */
    private OnErrorListener internalOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(OTVPlayer mp, int what, int extra, String message) {
            // Error 100 and error 200 are mapped to named strings, and every other code is
            // reported as unknown. The state then becomes "error_end".
            if (what == 100) {
                play.onError("MEDIA_ERROR_SERVER_DIED");
            } else if (what == 200) {
                play.onError("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
            } else {
                play.onError("MEDIA_ERROR_UNKNOWN");
            }
            play.onStateChanged("error_end");
            // With a caller listener, its return value is passed back and failed preparation is
            // not reported here, which leaves endPrepared to the caller. Without one, an error
            // before preparation succeeds is reported as a failed preparation, and false is
            // returned.
            if (mErrorListener != null) {
                return mErrorListener.onError(mp, what, extra, message);
            } else {
                if (!isPrePared) {
                    if (meta == null)
                        meta = getMetaInfo(mp);
                    play.generalEndPerparing(false, meta);
                }
                return false;
            }
        }
    };

    /**
     * 内部的信息监听
     */
    private OnInfoListener internalOnInfoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(OTVPlayer mp, int what, int extra) {
            // 701 becomes "buffering" only when more than 2000 ms have passed since seekTime; 702
            // becomes "playing". Other codes are only forwarded.
            switch (what) {
                case 701:
                    if (System.currentTimeMillis() - seekTime > 2000)
                        play.onStateChanged("buffering");
                    break;
                case 702:
                    play.onStateChanged("playing");
                    break;
                default:
                    break;
            }
            if (mInfoListener != null) {
                mInfoListener.onInfo(mp, what, extra);
            }
            // Returns false whatever the caller's listener returns.
            return false;
        }
    };

    /**
     * 内部的准备监听
     */
    private OnPreparedListener internalOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(OTVPlayer mp) {
            // The caller listener runs first, so it can still call setMeta before meta is built
            // lazily below.
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared(mp);
            }
            if (meta == null)
                meta = getMetaInfo(mp);
            // Set before reporting, so an error after this point no longer reports a failed
            // preparation.
            isPrePared = true;
            play.generalEndPerparing(true, meta);
        }
    };

    /**
     * 内部寻找完成监听
     */
    private OnSeekCompleteListener internalOnSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(OTVPlayer mp) {
            // Refreshing the time here also suppresses buffering in the two seconds after a seek
            // completes, not just after it starts.
            seekTime = System.currentTimeMillis();
            play.onStateChanged("playing");
            if (mSeekCompleteListener != null) {
                mSeekCompleteListener.onSeekComplete(mp);
            }

        }
    };


    /**
     * Bundle passed to the constructor and setTrackerInfo; its fields are copied only when the
     * bundle itself is non-null.
     */
    public static class TrackerInfo {
        public Tracker tracker;
        public String playType;
        public VideoInfo videoInfo;

        public TrackerInfo(Tracker tracker, String playType, VideoInfo videoInfo) {
            this.tracker = tracker;
            this.playType = playType;
            this.videoInfo = videoInfo;
        }
    }
}
