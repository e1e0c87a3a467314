/*
 * Wraps the base player so that playback transitions, errors and preparation results are also
 * reported to a Play object built by PlayFactory for the given play type, and to a VideoState
 * observer. The constructor picks an info provider by play type, builds internal listeners and
 * registers them on the base player. The public listener setters only store the caller's
 * listeners, which the internal ones call after their own reporting. Playback calls such as start,
 * pause, seekTo and stop report the new state before delegating to the superclass. Metadata is
 * built once per content unless supplied earlier, and resetVideoTracker ends the current Play and
 * creates a new one for the next content.
 */
package com.dralador.tracker;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dralador.baseplayer.OTVPlayer;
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
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class WMediaPlayer extends OTVPlayer {
    /**
     * The four play-type codes; the constructor, resetVideoTracker and getMetaInfo compare
     * playType against them to choose a provider and a metadata class, and the ad type is handled
     * like on-demand in each.
     */
    public static final String PLAYTYPE_SHIFT = "sfpl";
    public static final String PLAYTYPE_LIVE = "lvpl";
    public static final String PLAYTYPE_VIDEOAD = "adpl";
    public static final String PLAYTYPE_VOD = "vopl";
    private String playType;

    private Context context;
    /**
     * Internal listeners registered on the base player in the constructor; each reports to play
     * and stateChanged, then forwards to the caller's listener in the matching m-prefixed field
     * when that field is not null.
     */
    private IMediaPlayer.OnBufferingUpdateListener internalOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener internalOnCompletionListener;
    private IMediaPlayer.OnErrorListener internalOnErrorListener;
    private IMediaPlayer.OnInfoListener internalOnInfoListener;
    private IMediaPlayer.OnPreparedListener internalOnPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener internalOnSeekCompleteListener;
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = null;
    private IMediaPlayer.OnCompletionListener mCompletionListener = null;
    private IMediaPlayer.OnErrorListener mErrorListener = null;
    private IMediaPlayer.OnInfoListener mInfoListener = null;
    /**
     * Metadata for the current content, built on preparation or error if still null; setMeta or
     * endPrepared can set it first so building is skipped, and resetVideoTracker clears it.
     */
    private MetaInfo meta;
    private IMediaPlayer.OnPreparedListener mPreparedListener = null;
    private IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = null;
    private Play play = null;
    /**
     * Becomes true only in onPrepared; an error while it is still false also ends the preparing
     * phase with a failure report.
     */
    private boolean isPrePared;
    private IVodInfoProvider mediaProvider;

    private IShiftInfoProvider shiftProvider;
    private IVodInfoProvider vodProvider;
    private ILiveInfoProvider liveProvider;
    /**
     * Wall-clock milliseconds of the last seek request or seek completion; buffering reports that
     * come within 2000 ms of it are dropped.
     */
    private long seekTime = 0;
    private Tracker vt;
    private VideoInfo videoInfo;
    private VideoState stateChanged;


    public WMediaPlayer(Context context, TrackerInfo info) {
        this(context, info, VideoState.NONE);
    }

    /**
     * Reads tracker, video info and play type from info, but playType and vt are dereferenced
     * below, so a null info or null fields there stop construction with an exception.
     */
    public WMediaPlayer(Context context, TrackerInfo info, VideoState stateChanged) {
        super(context);
        IInfoProvider provider = null;
        this.context = context;
        if (info != null) {
            this.vt = info.tracker;
            this.videoInfo = info.videoInfo;
            this.playType = info.playType;
        }
        this.stateChanged = stateChanged;
        this.isPrePared = false;
        //指定类型的初始化
        mediaProvider = new IVodInfoProvider() {

            @Override
            public double getBitrate() {
                return 0;
            }

            @Override
            public double getPosition() {
                // Converts the base player's position from milliseconds to seconds as a double,
                // e.g. 12345 ms gives 12.345.
                return (double) ((double) WMediaPlayer.this.getCurrentPosition() / 1000.0);

            }

            @Override
            public double getFramesPerSecond() {
                return -1;
            }

        };

        //时移内容初始化
        this.shiftProvider = new IShiftInfoProvider() {

            @Override
            public double getFramesPerSecond() {
                return 0;
            }

            @Override
            public double getBitrate() {
                return 0;
            }

            @Override
            public Date getPosition() {
                return null;
            }

        };

        //点播内容初始化
        this.vodProvider = (new IVodInfoProvider() {

            //获取帧率
            @Override
            public double getFramesPerSecond() {
                return -1;
            }

            //获取比特率
            @Override
            public double getBitrate() {
                return 0;
            }

            //当前播放进度（秒）
            @Override
            public double getPosition() {
                // Position in seconds for on-demand and ad playback, using the same
                // millisecond-to-second division as above.
                return (double) ((double) WMediaPlayer.this.getCurrentPosition() / 1000.0);
            }
        });

        //直播内容初始化
        this.liveProvider = (new ILiveInfoProvider() {
            //获取帧率
            @Override
            public double getFramesPerSecond() {
                return 0;
            }

            //获取比特率
            @Override
            public double getBitrate() {
                return 0;
            }
        });

        //指定类型
        char typeIndex = 65535;
        // The hash case only narrows the candidate; equals confirms the exact code, so a different
        // string with the same hash keeps the default index.
        switch (playType.hashCode()) {
            case 2989407:
                if (playType.equals("adpl")) {
                    typeIndex = 3;
                    break;
                }
                break;
            case 3334406:
                if (playType.equals("lvpl")) {
                    typeIndex = 0;
                    break;
                }
                break;
            case 3527567:
                if (playType.equals("sfpl")) {
                    typeIndex = 2;
                    break;
                }
                break;
            case 3625589:
                if (playType.equals("vopl")) {
                    typeIndex = 1;
                    break;
                }
                break;
        }
        // Live and time-shift each get their own provider, while on-demand and ad both use
        // vodProvider.
        switch (typeIndex) {
            case 0:
                provider = liveProvider;
                break;
            case 1:
            case 3:
                provider = vodProvider;
                break;
            case 2:
                provider = shiftProvider;
                break;
        }

        //创建play接口对象
        this.play = PlayFactory.getPlayInstance(playType, vt.getAppId(), videoInfo, provider, context);
        //设置监听流缓冲更新
        this.internalOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

                if (WMediaPlayer.this.mBufferingUpdateListener != null) {
                    WMediaPlayer.this.mBufferingUpdateListener.onBufferingUpdate(iMediaPlayer, percent);
                }
            }
        };
        //设置播放完成事件
        this.internalOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
            // Reports "stopped" to the tracker and observer before the caller's completion
            // listener runs.
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                WMediaPlayer.this.play.onStateChanged("stopped");
                stateChanged.onStateChanged("stopped");
                if (WMediaPlayer.this.mCompletionListener != null) {
                    WMediaPlayer.this.mCompletionListener.onCompletion(iMediaPlayer);
                }
            }
        };
        //设置流错误事件
        this.internalOnErrorListener = new IMediaPlayer.OnErrorListener() {
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

                // 200 and 100 map to their named error strings and any other code to the unknown
                // one; extra is not passed to the tracker.
                switch (what) {
                    case 200:
                        WMediaPlayer.this.play.onError("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        break;
                    case 100:
                        WMediaPlayer.this.play.onError("MEDIA_ERROR_SERVER_DIED");
                        break;
                    default:
                        WMediaPlayer.this.play.onError("MEDIA_ERROR_UNKNOWN");
                        break;
                }
                WMediaPlayer.this.play.onStateChanged("error_end");
                stateChanged.onStateChanged("error_end");
                // With a caller listener present its return value is returned at once, so the
                // failed-preparation report below runs only when no caller listener is set.
                if (WMediaPlayer.this.mErrorListener != null) {
                    return WMediaPlayer.this.mErrorListener.onError(iMediaPlayer, what, extra);
                }
                // An error before onPrepared builds metadata if absent and tells the tracker
                // preparation ended with success false.
                if (!WMediaPlayer.this.isPrePared) {
                    if (WMediaPlayer.this.meta == null) {
                        WMediaPlayer.this.meta = WMediaPlayer.this.getMetaInfo(iMediaPlayer);
                    }
                    WMediaPlayer.this.play.generalEndPerparing(false, WMediaPlayer.this.meta);
                }
                return false;
            }
        };
        //设置流信息更新事件
        this.internalOnInfoListener = new IMediaPlayer.OnInfoListener() {
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    // Code 701 reports buffering only when more than 2000 ms passed since
                    // seekTime, e.g. seekTime 10000 and now 11500 gives 1500 so nothing is
                    // reported, while now 12500 gives 2500 and it is reported.
                    case 701:
                        long now = System.currentTimeMillis();
                        if (now - WMediaPlayer.this.seekTime > 2000) {
                            WMediaPlayer.this.play.onStateChanged("buffering");
                            stateChanged.onStateChanged("buffering");
                        }
                        break;
                    // Code 702 reports playing without any seek window check.
                    case 702:
                        WMediaPlayer.this.play.onStateChanged("playing");
                        stateChanged.onStateChanged("playing");
                        break;
                }
                if (WMediaPlayer.this.mInfoListener != null) {
                    WMediaPlayer.this.mInfoListener.onInfo(iMediaPlayer, what, extra);
                }
                // Returns false on every path, ignoring what the caller's info listener returns.
                return false;
            }
        };

        //设置流准备完成事件
        this.internalOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The caller's listener runs first, then metadata is built if needed and the
                // tracker is told preparation succeeded.
                if (WMediaPlayer.this.mPreparedListener != null) {
                    WMediaPlayer.this.mPreparedListener.onPrepared(iMediaPlayer);
                }
                if (WMediaPlayer.this.meta == null) {
                    WMediaPlayer.this.meta = WMediaPlayer.this.getMetaInfo(iMediaPlayer);
                }
                WMediaPlayer.this.isPrePared = true;
                WMediaPlayer.this.play.generalEndPerparing(true, WMediaPlayer.this.meta);
            }
        };

        //设置流Seek完成事件
        this.internalOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // Seek completion restarts the 2000 ms buffering window and reports playing before
                // the caller's listener runs.
                WMediaPlayer.this.seekTime = System.currentTimeMillis();
                WMediaPlayer.this.play.onStateChanged("playing");
                stateChanged.onStateChanged("playing");
                if (WMediaPlayer.this.mSeekCompleteListener != null) {
                    WMediaPlayer.this.mSeekCompleteListener.onSeekComplete(iMediaPlayer);
                }
            }
        };

        //在流上设置监听
        super.setOnBufferingUpdateListener(internalOnBufferingUpdateListener);
        super.setOnCompletionListener(internalOnCompletionListener);
        super.setOnErrorListener(internalOnErrorListener);
        super.setOnInfoListener(internalOnInfoListener);
        super.setOnPreparedListener(internalOnPreparedListener);
        super.setOnSeekCompleteListener(internalOnSeekCompleteListener);
    }

    /**
     * Keeps the stored info and the current Play in step so later reports use the new video info.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (play != null) {
            play.setVideoInfo(this.videoInfo);
        }
    }

    public void setMeta(MetaInfo meta) {
        this.meta = meta;
    }

    /**
     * Ends the current Play, clears meta and the prepared flag so the next preparation builds
     * fresh metadata, then creates a new Play for the new type using the tracker from
     * construction; a type outside the four codes leaves the provider null.
     */
    public void resetVideoTracker(Context context, String playType, VideoInfo videoInfo) {
        this.play.endPlay();
        IInfoProvider mediaProvider = null;
        this.meta = null;
        this.isPrePared = false;
        this.context = context;
        this.videoInfo = videoInfo;
        this.playType = playType;
        if (this.playType.equals(PLAYTYPE_LIVE)) {
            mediaProvider = this.liveProvider;
        } else if (this.playType.equals(PLAYTYPE_VOD)) {
            mediaProvider = this.vodProvider;
        } else if (this.playType.equals(PLAYTYPE_SHIFT)) {
            mediaProvider = this.shiftProvider;
        } else if (this.playType.equals(PLAYTYPE_VIDEOAD)) {
            mediaProvider = this.vodProvider;
        }
        this.play = PlayFactory.getPlayInstance(playType, vt.getAppId(), this.videoInfo, mediaProvider, this.context);

    }
    /**
     * Lets callers report a state directly; "buffering" less than 2000 ms after seekTime is
     * dropped, and nothing is reported while play is null.
     */
    public void onStateChanged(String state){
        if("buffering".equals(state)){
            if(System.currentTimeMillis() - seekTime < 2000){
                return;
            }
        }
        if(this.play != null){
            this.play.onStateChanged(state);
            stateChanged.onStateChanged(state);
        }
    }
    /**
     * Builds metadata matching playType; for on-demand and ad it stores the duration in whole
     * seconds by integer division, e.g. 90500 ms becomes 90, and a type outside the four codes
     * yields null.
     */
    private MetaInfo getMetaInfo(IMediaPlayer iMediaPlayer) {
        MetaInfo meta = null;
        if (playType.equals(PLAYTYPE_VIDEOAD)) {
            meta = new VodMetaInfo();
            ((VodMetaInfo) meta).videoDuration = iMediaPlayer.getDuration() / 1000L;

        } else if (playType.equals(PLAYTYPE_VOD)) {
            meta = new VodMetaInfo();
            ((VodMetaInfo) meta).videoDuration = iMediaPlayer.getDuration() / 1000L;

        } else if (playType.equals(PLAYTYPE_LIVE)) {
            meta = new LiveMetaInfo();
        } else if (playType.equals(PLAYTYPE_SHIFT)) {
            meta = new ShiftMetaInfo();
        }
        return meta;
    }

    /**
     * The paused state is reported before the base player pauses.
     */
    public void pause() throws IllegalStateException {
        this.play.onStateChanged("paused");
        stateChanged.onStateChanged("paused");
        super.pause();
    }

    /**
     * Opens the preparing phase on the tracker before asynchronous preparation starts, so the
     * later onPrepared or onError callback closes it.
     */
    public void prepareAsync() throws IllegalStateException {
        this.play.beginPerparing();
        this.play.onStateChanged("preparing");
        stateChanged.onStateChanged("preparing");

        super.prepareAsync();

    }

    /**
     * Ends tracking for the current Play before the base player is released.
     */
    public void release() {
        this.play.endPlay();
        super.release();
    }

    /**
     * seekTime is set before the seek starts so buffering caused by the seek falls inside the 2000
     * ms window.
     */
    public void seekTo(int msec) throws IllegalStateException {
        seekTime = System.currentTimeMillis();
        this.play.onStateChanged("seeking");
        stateChanged.onStateChanged("seeking");
        super.seekTo(msec);
    }

    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(context, uri);
    }

    public void setDataSource(FileDescriptor fileDescriptor) throws IOException, IllegalArgumentException, IllegalStateException {
        super.setDataSource(fileDescriptor);
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        super.setDataSource(path);
    }

    public void setLooping(boolean looping) {
        super.setLooping(looping);
    }

    /**
     * Stores the caller's listener rather than registering it, because the internal listener stays
     * registered and forwards to it; the other listener setters below work the same way.
     */
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.mBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.mCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.mErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.mInfoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.mPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        this.mSeekCompleteListener = listener;
    }

    /**
     * Reports playing and keeps the screen on before the base player starts.
     */
    public void start() throws IllegalStateException {
        this.play.onStateChanged("playing");
        stateChanged.onStateChanged("playing");
        setScreenOnWhilePlaying(true);
        super.start();
    }

    public void stop() throws IllegalStateException {
        this.play.onStateChanged("stopped");
        stateChanged.onStateChanged("stopped");
        super.stop();
    }

    /**
     * Lets the caller end preparation with its own result; a null meta keeps the stored one, and
     * if none is stored no report is sent.
     */
    public void endPrepared(Boolean success, MetaInfo meta) {

        if (meta != null) this.meta = meta;
        if(this.meta != null){
            this.play.generalEndPerparing(success, this.meta);
        }

    }

    public boolean traceEvent(String eventType, String eventContent, String tag, int value) {

        return this.play.traceEvent(eventType, eventContent, tag, value);
    }

    /**
     * The shorter traceEvent overloads fill a missing content or tag with "-" and a missing value
     * with 1 before delegating.
     */
    public boolean traceEvent(String eventType, String eventContent) {

        return this.play.traceEvent(eventType, eventContent, "-", 1);
    }

    public boolean traceEvent(String eventType, int value) {

        return this.play.traceEvent(eventType, "-", "-", value);
    }

    public boolean traceEvent(String eventType) {

        return this.play.traceEvent(eventType, "-", "-", 1);
    }

    /**
     * beginEvent overloads use the same "-" and 1 defaults; the int from play is returned
     * unchanged, and endEvent takes such an int back.
     */
    public int beginEvent(String eventType, String eventContent, String tag, int value) {
        return this.play.beginEvent(eventType, eventContent, tag, value);

    }

    public int beginEvent(String eventType, int value) {
        return this.play.beginEvent(eventType, "-", "-", value);

    }

    public void setVisible(boolean visibility) {

        this.play.setVisibility(visibility);
    }

    public int beginEvent(String eventType) {
        return this.play.beginEvent(eventType, "-", "-", 1);

    }

    public int beginEvent(String eventType, String eventContent) {
        return this.play.beginEvent(eventType, eventContent, "-", 1);

    }

    public boolean endEvent(int eventHandle) {
        return this.play.endEvent(eventHandle);
    }

    public int getCurrentBitrate() {
        return play.getCurrentBitrate();
    }

    /**
     * Sending is started and stopped on the current Play; stopSend also logs at error level first.
     */
    public void startSend() {
        play.startSend();
    }

    public void stopSend() {
        Log.e("OTVMediaPlayer", "--------------------stopSend");
        play.stopSend();
    }

    /**
     * Bundles the tracker, play type and video info that the constructor reads into its own
     * fields.
     */
    static public class TrackerInfo {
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
