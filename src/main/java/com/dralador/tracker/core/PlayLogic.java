/*
 * Tracks one playback session and turns it into statistics sends. The constructor builds the
 * shared GeneralStatisticsVideoResult and puts the session in the "initialized" state.
 * beginLoading starts a 60-second Timer whose ticks call SendGeneralStatistics(false). openSuccess
 * marks the video ready and replays any state the caller reported early, because
 * OnCurrentStateChanged only records states until then. State changes swap VideoStateHandler
 * objects. Sends chain previousData from one DataSender to the next, and end forces a last send,
 * stops the timer and blocks later sends. The expected order is constructor, beginLoading,
 * setMetaData, openSuccess, state changes, then end.
 */
package com.dralador.tracker.core;

import android.content.Context;

import com.dralador.tracker.Tracker;
import com.dralador.tracker.config.TrackerConfig;
import com.dralador.tracker.entity.ActionInfo;
import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.provider.IInfoProvider;
import com.dralador.tracker.provider.IShiftInfoProvider;
import com.dralador.tracker.provider.IVodInfoProvider;
import com.dralador.tracker.store.CookieStore;
import com.dralador.tracker.util.HashMapSerialize;
import com.dralador.tracker.util.TrackerLog;
import com.dralador.tracker.util.UniqueIDGenerator;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/// <summary>
/// 为底层统计SDK提供业务接口。
/// </summary>
public class PlayLogic {
    //<editor-fold desc="字段和属性">
    /// <summary>
    /// 通用统计字段对象
    /// </summary>
    protected GeneralStatisticsVideoResult videoResult = null;
    /// <summary>
    /// 视频信息对象
    /// </summary>
    protected VideoInfo videoInfo = null;
    /// <summary>
    /// 正在播放的视频已经播放的次数
    /// </summary>
    protected int playedCount = 0;
    /// <summary>
    /// 视频当前所处的状态
    /// </summary>
    protected String videoState = null;
    /// <summary>
    /// 状态处理对象
    /// </summary>
    protected VideoStateHandler stateHandler = null;
    /// <summary>
    /// 发送时间发生器
    /// </summary>
    protected Timer sendTimer = null;
    /**
     * Kept alongside sendTimer so end can cancel the task as well as the timer.
     */
    protected TimerTask sendTimerTask = null;

    /// <summary>
    /// 需要注意此处发送间隔
    /// </summary>
    protected final int sendInterval = 5000;

    /// <summary>
    /// 发送数据间隔，最小。现在为30s
    /// </summary>
    protected final int longSendInterval = 30000;

    /// <summary>
    /// 播放逻辑ID
    /// </summary>
    protected String playId = null;
    /// <summary>
    /// 对应的父播放逻辑ID
    /// </summary>
    protected String parentPlayId = null;
    /// <summary>
    /// Application ID
    /// </summary>
    protected String appId = null;
    /// <summary>
    /// 密钥
    /// </summary>
    protected String appKey = null;
    /// <summary>
    /// 包含主要的播放信息
    /// </summary>
    protected MetaInfo metaInfo = null;
    /// <summary>
    /// 加载时间
    /// </summary>
    protected int loadingTime = -1;
    /// <summary>
    /// 视频信息提供者
    /// </summary>
    protected IInfoProvider infoProvider = null;
    /// <summary>
    /// 保存点播是否正确打开的标识符，如果没有不能发送统计，这样可以降低无效数据量。同时也作为能否改变属性的一个重要标识。
    /// </summary>
    protected Boolean videoReady = false;

    /// <summary>
    /// 记录此视频播放完成状态
    /// </summary>
    protected Boolean endFlag = false;

    /// <summary>
    /// 记录本播放逻辑是否已结束
    /// </summary>
    protected Boolean isEnded = false;

    /// <summary>
    /// 保存pending等待其他变化的状态名字，目前支持 play seeking buffering
    /// </summary>
    protected String pendingState = null;
    /// <summary>
    /// 记录上一个发送数据的时间片，以确定时间间隔是否可以发送
    /// </summary>
    protected Date lastSendTime = null;
    /// <summary>
    /// 记录上次详细信息发送时间片
    /// </summary>
    protected Date lastDetailSendTime = null;
    /// <summary>
    /// 保存前一个发送数据,因为default sending逻辑
    /// </summary>
    protected String previousData = null;
    /// <summary>
    /// 播放逻辑类型，此处有四种,adpl, vopl, lvpl, sfpl
    /// </summary>
    protected String playCmd = "vopl";
    /**
     * Becomes true only after a setVideoInfo call whose VideoID matches; rejected calls leave it
     * false so a later correct call can still succeed.
     */
    private Boolean isVideoInfoSetted = false;
    /**
     * While this is 0, SendGeneralStatistics skips every non-forced send.
     */
    private int visibility = 1;    //播放器是否可见 0为不可见 1为可见
    /**
     * Base for totalPlayTime and for the 24-hour reset in DataSendingTimerTick; resetPlayer
     * replaces it.
     */
    private Date playerCreateTime = null;
    /**
     * Maps the Integer ids handed out by beginEvent to their ActionInfo until endEvent removes
     * them.
     */
    private HashMap actionList = null;//用户行为列表
    /**
     * Next id for beginEvent; it starts at 1, so -1 can mean a rejected call.
     */
    private int eventId = 1;//用户行为起始id

    /**
     * True from openSuccess until end; OnCurrentStateChanged uses it to decide between handling a
     * state now and only recording it.
     */
    public Boolean getIsVideoReady() {
        return videoReady;
    }

    public GeneralStatisticsVideoResult getVideoResult() {
        return videoResult;
    }

    /**
     * Whatever the last DataSender returned; the next sender is built with it, and resetPlayer
     * clears it.
     */
    public String getPreviousData() {
        return previousData;
    }

    public String getPlayCmd() {
        return playCmd;
    }
    //</editor-fold>

    private WeakReference<Context> context;

    //<editor-fold desc="构造函数">
    /// <summary>
    /// 初始化。
    /// </summary>
    /// <param name="_playId">播放ID</param>
    /// <param name="_parentPlayId">与之相联系的播放ID</param>
    /// <param name="_appID">应用ID</param>
    /// <param name="vidInfo">视频信息</param>
    /// <param name="_infoProvider">视频信息提供者</param>
    /// <param name="_playCmd">逻辑命令，四种:vopl,lvpl,sfpl,adpl</param>
    /// <param name="context">上下文</param>
    public PlayLogic(String _playId, String _parentPlayId, String _appID, VideoInfo vidInfo, IInfoProvider _infoProvider, String _playCmd, Context context) {
        // Held weakly so this object does not keep the context alive; context.get() can return
        // null once the context is collected.
        this.context = new WeakReference<Context>(context);
        this.playId = _playId;
        this.parentPlayId = _parentPlayId;
        this.appId = _appID;
        // The app ID also serves as the key that getPlayedCount uses to pick its CookieStore
        // instance.
        this.appKey = _appID;
        this.videoReady = false;

        //赋视频信息对象对私有变量，稍后当loadedmetadata时更新内部
        this.videoInfo = vidInfo;

        //赋infoProvider
        infoProvider = _infoProvider;

        //初始化各种状态
        videoState = "initialized";

        //下面的代码完整生成初始化状态的对象。以后如果在状态初始化前改变状态无效。
        stateHandler = new InitialVideoStateHandler(this);
        // The initial handler must have begun before any state change, because
        // HandleVideoStateChanged calls endHandle on the current handler.
        stateHandler.beginHandle("initialized");

        //设置上一个发送时间
        lastSendTime = new Date();
        // Back-dating by sendInterval lets the first non-forced send pass at once: created at t,
        // lastSendTime is t-5000, and a send at t sees 5000 >= 5000.
        lastSendTime.setTime(lastSendTime.getTime() - sendInterval);
        lastDetailSendTime = new Date();
        // Back-dated by longSendInterval in the same way, so the first send also carries the
        // detail information.
        lastDetailSendTime.setTime(lastDetailSendTime.getTime() - longSendInterval);

        //初始化部分数据
        playCmd = _playCmd;
        actionList = new HashMap();
        playerCreateTime = new Date(); //记录创建时间
        // Every value initGeneralStatistics reads (playCmd, the ids, videoInfo, context) is
        // assigned before it runs below.
        TrackerLog.i("Info",playId + " is " + playCmd);

        //生成基础通用信息
        initGeneralStatistics();
    }
    //</editor-fold>

    //<editor-fold desc="设置专用方法">

    /// <summary>
    /// 为当前正在播放的视频赋值。该方法在视频正式开始播放后执行。
    /// </summary>
    /// <param name="vidInfo">视频信息</param>
    public void setVideoInfo(VideoInfo vidInfo) {
        // The new info is accepted only once, and only when its VideoID equals the VideoID
        // captured at construction in videoResult.vidInfo.
        if (isVideoInfoSetted == false) //防止重复赋值
        {
            if (vidInfo == null) {
                TrackerLog.e("Error", "[CPlayLogic.setVideoInfo] Parameter pVideoInfo should not be NULL");
                return;
            }
            if (vidInfo.VideoID == null) {
                TrackerLog.e("Error", "[CPlayLogic.setVideoInfo] pVideoInfo->lpszVideoID should not be NULL.");
                return;
            }
            //检查此时传进来的VideoInfo是否一致
            if (videoResult.vidInfo.VideoID == null) {
                //VideoID不能为空
                TrackerLog.e("Error", "[CPlayLogic.SetVideoInfo] Original VideoID should not be NULL.");
                return;
            } else if (vidInfo.VideoID.equals(videoResult.vidInfo.VideoID)) {
                // Only videoResult's copy is replaced; the videoInfo field keeps the constructor's
                // object, which getPlayedCount keys on.
                videoResult.vidInfo = vidInfo;
                isVideoInfoSetted = true;
            } else {
                // The flag stays false here, so a later call with the matching VideoID can still
                // be accepted.
                TrackerLog.e("Error", "[CPlayLogic.setVideoInfo] VideoID conflicts.");
            }

        } else {
            TrackerLog.e("Error", "[CPlayLogic.setVideoInfo] VideoInfo cannot be set more than once.");
        }
    }

    /// <summary>
    /// 获得该视频已播放次数
    /// </summary>
    /// <returns>改视频已经播放的次数</returns>
    public int getPlayedCount() {
        // A count of 0 means it has not been resolved yet; once resolved it is cached, and later
        // calls return it without touching storage.
        if (playedCount == 0) //表明需要从cookie里查找该视频播放次数
        {
            // Play counts persist as a serialized VideoID-to-count map under one cookie key, so
            // they survive across sessions of the same app key.
            CookieStore cookieStore = CookieStore.getInstance(appKey,context.get());
            String str = cookieStore.getValue("OTVTRACKERPlayedCountKey");
            HashMap playList = null;
            // No stored map yet, so this is the first recorded play of any video, and the count
            // becomes 1.
            if (str == null) {
                playList = new HashMap();
                playList.put(videoInfo.VideoID, 1);
                playedCount = 1;
                cookieStore.addOrSetValue("OTVTRACKERPlayedCountKey", HashMapSerialize.Serialize(playList));
                return playedCount;
            } else {
                playList = HashMapSerialize.Deserialize(str);
                if (playList.containsKey(videoInfo.VideoID)) {
                    // A known video increments its stored count, for example a stored 3 gives
                    // playedCount 4, and 4 is written back.
                    playedCount = ((Integer) playList.get(videoInfo.VideoID)).intValue() + 1;
                    playList.put(videoInfo.VideoID, playedCount);
                } else {
                    //如果超出设定的容量，则随机移除一个已有的字符串对。
                    int len = playList.size();
                    // The map is capped at 40 videos: before a new one is added, one random entry
                    // is dropped. Math.random() is below 1, so the index falls in 0..len-1, for
                    // example len 40 with 0.51 gives 20 and removes the 21st key.
                    if (len >= 40) {
                        int removeIndex = (int) (Math.floor(Math.random() * len));
                        if (removeIndex == len) {
                            removeIndex--;
                        }
                        // 遍历删除
                        for (Iterator it = playList.keySet().iterator(); it.hasNext(); ) {
                            Object key = it.next();
                            if (removeIndex > 0) {
                                removeIndex--;
                            } else {
                                // The loop breaks right after the removal, so the iterator is
                                // never advanced over a modified map, which would throw
                                // ConcurrentModificationException.
                                playList.remove(key);
                                break;
                            }
                        }
                    }
                    playList.put(videoInfo.VideoID, 1);
                    playedCount = 1;
                }
            }
            // The updated map is written back for both the incremented and the newly added case.
            cookieStore.addOrSetValue("OTVTRACKERPlayedCountKey", HashMapSerialize.Serialize(playList));
            TrackerLog.i("PlayedCount", "PlayedCount:" + playedCount);
            return playedCount;
        } else {
            TrackerLog.i("PlayedCount", "PlayedCount:" + playedCount);
            return playedCount;
        }
    }

    /// <summary>
    /// 确定当前的片源位置。如果是点播逻辑，返回用时间长度表示的位置。如果是回看逻辑，此处返回应该是当天的几点几分几秒？或者日期加时间？
    /// </summary>
    /// <returns>点播逻辑返回位置，单位为秒，如果没有则表示为-1</returns>
    public double getVideoPosition() {
        // The infoProvider must implement the interface that matches playCmd, otherwise the cast
        // throws ClassCastException; live ("lvpl") and a missing provider both yield -1.
        if (infoProvider != null) {
            if ("vopl".equals(playCmd)|| "adpl".equals(playCmd))//点播或广告
            {
                IVodInfoProvider temp = (IVodInfoProvider)infoProvider;
                return temp.getPosition();
            } else if ("sfpl".equals(playCmd)) //回看
            {
                IShiftInfoProvider temp = (IShiftInfoProvider)infoProvider;
                Date date = temp.getPosition();
                // Time shift positions become seconds since midnight, for example 14:05:30 gives
                // 50400 + 300 + 30 = 50730.
                return date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds();
            }
        }

        return -1;
    }

    /// <summary>
    /// 返回当前视频的实际比特率。
    /// </summary>
    /// <returns></returns>
    public int getCurrentBitrate() {
        // metaInfo is null until setMetaData runs, so this must not be called before it;
        // fixed-bitrate media always reports the metadata value.
        if (metaInfo.getIsBitrateChangeable() && infoProvider != null)
            return (int) infoProvider.getBitrate();
        else
            return metaInfo.getBitrateKbps();
    }

    /// <summary>
    /// 获取当前片源总长
    /// </summary>
    /// <returns>点播逻辑返回总时长，单位为秒，其它逻辑返回-1</returns>
    public double getTotalTime() {
        // For vopl and adpl, setMetaData must have been given a VodMetaInfo, or the cast fails.
        if ("vopl".equals(playCmd)|| "adpl".equals(playCmd))
            return ((VodMetaInfo) metaInfo).videoDuration;
        else
            return -1;
    }

    /// <summary>
    /// 获取当前正在播放的视频的日期。如果是回看，该函数返回相关内容，否则返回NULL。
    /// </summary>
    /// <returns>回看逻辑返回片源日期，其它逻辑返回null</returns>
    public Date getVideoDate() {
        if ("sfpl".equals(playCmd)) {
            IShiftInfoProvider temp = (IShiftInfoProvider) infoProvider;
            Date tempdate = temp.getPosition();
            // Keeps only year, month and day, so the result is that date at local midnight.
            return new Date(tempdate.getYear(),tempdate.getMonth(),tempdate.getDate());
        } else
            return null;
    }
    //</editor-fold>

    //<editor-fold desc="主要的云数据发送部分">
    /// <summary>
    /// 用于在视频开始加载后调用
    /// </summary>
    public void beginLoading() {
        // Marks the start of loading; the timer scheduled next fires its first tick immediately.
        videoResult.loadingBeginTime = new Date();
        TrackerLog.i("Info","beginLoading准备初始化数据发送");
        initDataSendingTimer();
    }

    /// <summary>
    /// 用于在视频加载完毕后调用
    /// </summary>
    /// <param name="_metaInfo">播放媒体信息</param>
    public void setMetaData(MetaInfo _metaInfo) {
        // getCurrentBitrate and getTotalTime read metaInfo from here on; clip views are only
        // created for vopl and sfpl.
        this.metaInfo = _metaInfo;
        videoResult.setMetaData(this.metaInfo);

        if ("vopl".equals(playCmd)|| "sfpl".equals(playCmd)) {
            videoResult.createClipViews();
        }
    }

    /// <summary>
    /// 设置页面URL
    /// </summary>
    /// <param name="url">页面URL</param>
    public void setPageUrl(String url) {
        // Replaces the URL that initGeneralStatistics derived from the context class name.
        videoResult.hostingPageUrl = url;
    }

    /// <summary>
    /// 设置页面名称
    /// </summary>
    /// <param name="title">页面名称</param>
    public void setPageTitle(String title) {
        videoResult.hostingPageTitle = title;
    }

    /// <summary>
    /// 视频打开 成功 后调用该方法
    /// </summary>
    public void openSuccess() {
        // Only the first call acts. isPlayFailed 0 records success, which also stops setVisibility
        // from adjusting loading time, since it only does so while the value is -1.
        if (videoReady == false) {
            videoReady = true;
            loadingTime = getVideoResult().getLoadingTime();
            videoResult.isPlayFailed = 0;
            videoResult.loadingTime = loadingTime;
            TrackerLog.i("Info", "opensuccess init timer");
            //在视频就绪后，有可能外围程序已经决定了后续事件，如果设置过，现在就要执行下一步操作
            if (pendingState != null && pendingState.isEmpty() == false) {
                String tPendingState = pendingState;
                //此pendingState变量不能设为空，这样在OnCurrentStateChanged函数里仍然可以进入此环节。
                OnCurrentStateChanged(pendingState);
                TrackerLog.i("Info", "openSuccess into state:" + tPendingState);
            }
        }
        else {
            TrackerLog.i("Info", "openSuccess function should not be executed more than once.");
        }
    }

    /// <summary>
    /// 视频打开 失败 后调用该方法
    /// 点播或广告失败了调用这个函数，就什么都不做了。因为没有播放成功，所以不会生成相关统计数据。
    /// </summary>
    public void openFailed() {
        // This local shadows the field; only a positive measurement overwrites
        // videoResult.loadingTime, so a 0 leaves any earlier value.
        int loadingTime = getVideoResult().getLoadingTime();

        if (loadingTime > 0) //如果是0则可能视频还没加载，或者已经获得统计或待生成的对象。
        {
            videoResult.loadingTime = loadingTime;
        }

        // The failure is recorded before end so that the forced final send carries it; end(false)
        // also stops the timer.
        videoResult.isPlayFailed = 1;
        end(false);
    }

    /// <summary>
    /// 用户与页面发生交互时调用
    /// 函数存在的目的，是为了让开发这能随时记录用户与页面的交互数据。
    /// </summary>
    /// <param name="action">记录行为名称，此处不能为空，长度应该小于32</param>
    /// <param name="category">记录操作的模块, 此处不能为空,长度应该小于32</param>
    /// <param name="label">记录特定内容，此处不能为空,长度应该小于32</param>
    /// <param name="value">可选，记录和用户行为关联的数值</param>
    /// <returns>操作是否合法</returns>
    public Boolean traceEvent(String action, String category, String label, int value) {
        // A null argument is logged and rejected; a length over 32 is rejected without a log, and
        // exactly 32 is accepted.
        if (action == null) {
            TrackerLog.e("Error", "[CPlayLogic.traceEvent] Parameter actionName should not be NULL");
            return false;
        }
        if (category == null) {
            TrackerLog.e("Error", "[CPlayLogic.traceEvent] Parameter category should not be NULL");
            return false;
        }
        if (label == null) {
            TrackerLog.e("Error", "[CPlayLogic.traceEvent] Parameter label should not be NULL");
            return false;
        }

        int actionLength = action.length();
        int categoryLength = category.length();
        int labelLength = label.length();

        if (actionLength > 32 || categoryLength > 32 || labelLength > 32)
            return false;

        // Records a one-off action with no duration, unlike beginEvent and endEvent.
        videoResult.addUserAction(action, category, label, value);
        return true;
    }

    /// <summary>
    /// 用户与页面交互开始时调用
    /// 函数存在的目的，是为了让开发这能随时记录用户与页面的交互数据。
    /// </summary>
    /// <param name="action">记录行为名称，此处不能为空，长度应该小于32</param>
    /// <param name="category">记录操作的模块, 此处不能为空,长度应该小于32</param>
    /// <param name="label">记录特定内容，此处不能为空,长度应该小于32</param>
    /// <param name="value">可选，记录和用户行为关联的数值</param>
    /// <returns>历史列表对应id</returns>
    public int beginEvent(String action, String category, String label, int value) {
        // The validation rules are the same as in traceEvent, but failure returns -1 instead of
        // false.
        if (action == null) {
            TrackerLog.e("Error", "[CPlayLogic.beginEvent] Parameter actionName should not be NULL");
            return -1;
        }
        if (category == null) {
            TrackerLog.e("Error", "[CPlayLogic.beginEvent] Parameter category should not be NULL");
            return -1;
        }
        if (label == null) {
            TrackerLog.e("Error", "[CPlayLogic.beginEvent] Parameter label should not be NULL");
            return -1;
        }

        int actionLength = action.length();
        int categoryLength = category.length();
        int labelLength = label.length();

        if (actionLength > 32 || categoryLength > 32 || labelLength > 32)
            return -1;

        // The start time stamped here is what endEvent subtracts to get the duration.
        ActionInfo tempAction = new ActionInfo(action, category, label, value);
        tempAction.setDate(new Date());

        // The id is returned before the increment takes effect: the first call returns 1, the
        // second 2.
        actionList.put(eventId, tempAction);
        videoResult.beginAction(eventId, tempAction);
        eventId++;
        return eventId - 1;

    }

    /// <summary>
    /// 用户完成或不需要当前用户行为时调用
    /// 函数存在的目的，是为了让开发这能随时记录用户与页面的交互数据。
    /// </summary>
    /// <param name="id">由beginEvent生成的id</param>
    /// <returns>id是否存在</returns>
    public boolean endEvent(int id) {
        // The int id is autoboxed, so it matches the Integer keys stored by beginEvent. An unknown
        // id, or one already ended, returns false; otherwise the duration is now minus the start,
        // for example begun at 1000 ms and ended at 4500 ms gives 3500.
        ActionInfo action = (ActionInfo) actionList.get(id);
        if (action != null) {
            Date currentDate = new Date();
            long time = (currentDate.getTime() - action.getDate().getTime());
            videoResult.addUserAction(action, time);
            actionList.remove(id);
            videoResult.endAction(id);
            return true;
        } else {
            return false;
        }
    }

    /// <summary>
    /// 外部监听的error回调，对应AVProvider的error回调函数；字符串长度应该小于32
    /// </summary>
    /// <param name="error">错误信息，长度应该小于32</param>
    public boolean onError(String error) {
        // A null error is logged and rejected, and one longer than 32 characters is rejected
        // silently.
        if (error == null) {
            TrackerLog.e("Error", "[CPlayLogic.onError] Parameter errorName should not be NULL");
            return false;
        }
        if (error.length() > 32)
            return false;

        videoResult.addError(error);
        return true;
    }

    /// <summary>
    /// 该函数用于初始化发送数据的定时器，并开始定时器计时。
    /// </summary>
    private void initDataSendingTimer() {
        //首先需要判断是否已经有定时器了，若有则正常停止
        if (sendTimer != null) {
            // Cancelling an existing timer keeps repeated beginLoading calls from running two
            // timers at once.
            sendTimer.cancel();
            sendTimer = null;
        }

        sendTimer = new Timer();
        sendTimerTask = new TimerTask() {
            @Override
            public void run() {
                DataSendingTimerTick();
            }
        };

        //然后重新开始计时
        sendTimer.schedule(sendTimerTask, 0, 60 * 1000);//60s
    }

    /// <summary>
    /// 初始化generalstatistics，为日后情况不同，初始化方法不同留下空间
    /// 传入的videoinfo已经是检验过的非空了
    /// </summary>
    private void initGeneralStatistics() {
        videoResult = new GeneralStatisticsVideoResult(this.playCmd);
        // The Tracker instance for this app ID supplies the cookie ID that is stamped on the
        // statistics.
        Tracker tracker=Tracker.getInstance(appId, context.get(), "");
        videoResult.setCookieID(tracker.getCookieID());
        videoResult.setAppId(appId);
        videoResult.setPlayID(playId);
        videoResult.setParentPlayID(parentPlayId);
        HostingPageInfoProvider provider = new HostingPageInfoProvider(context.get());
        // The title is filled from the provider only when it is empty, null or the "-" placeholder
        // that the provider itself returns on failure.
        if ("".equals(videoResult.hostingPageTitle) || videoResult.hostingPageTitle == null || "-".equals(videoResult.hostingPageTitle)) {
            videoResult.hostingPageTitle = provider.getCurrentHostingPageTitle();
        }

        // The original URL is always the context's class name; hostingPageUrl falls back to it and
        // may later be overridden by setPageUrl.
        videoResult.hostingPageOriginalUrl = provider.getHostingPageURL();

        if ("".equals(videoResult.hostingPageUrl) || videoResult.hostingPageUrl == null || "-".equals(videoResult.hostingPageUrl)) {
            videoResult.hostingPageUrl = videoResult.hostingPageOriginalUrl;
        }
        videoResult.os = Tracker.getChipName();
        videoResult.browser  = Tracker.getMfrsName();
        videoResult.platform = Tracker.getDeviceName();
        videoResult.clientTimeZone = TimeZoneProvider.getTimeZone();
        TrackerLog.i("Info","TimeZone is " + videoResult.clientTimeZone);
        videoResult.vidInfo = videoInfo;
        // Runs once per construction, so each new PlayLogic adds one play to the stored count for
        // its VideoID.
        videoResult.playedCount = getPlayedCount();//视频播放次数
    }

    /// <summary>
    /// 用于发送数据的计时器事件，每60秒发送一次
    /// 播放器创建超过一天时先重置播放器，再进行非强制性发送。
    /// </summary>
    private synchronized void DataSendingTimerTick() {

        // A session older than 86,400,000 ms (one day) gets a new playId and creation time before
        // this tick's send.
        Date curDate = new Date();
        //1天
        if (playerCreateTime != null && (curDate.getTime() - playerCreateTime.getTime()) > 24 * 60 * 60 * 1000) {
            resetPlayer();
        }

        //非强制性发送
        TrackerLog.i("Info","开始非强制性发送数据");
        SendGeneralStatistics(false);
    }


    /// <summary>
    /// 此函数代表 最后信息完整度检查 + 真正发送。 涉及到对数据的合理性检查。
    /// </summary>
    public synchronized void SendGeneralStatistics(Boolean forceSend) {
        TrackerLog.i("Info","以强制值为 " + forceSend + "发送数据");
        // The gates are checked in this order: no result, hidden and not forced, already ended,
        // then the interval unless forced.
        if (videoResult == null) return;
        TrackerLog.i("Info","统计信息存在");
        //首先检查时间间隔，如果小于一个时间间隔则不认为可以发送。
        Date currentDate = new Date();
        //如果不可见，不能发送数据。但是强制发送的除外
        if (!forceSend && visibility != 1) return;
        //如果已经结束的就不要发送。
        if (isEnded) return;
        // For example, lastSendTime at 12:00:00.000 and a call at 12:00:04.000 gives 4000 < 5000,
        // so a non-forced send is skipped.
        if (forceSend || ((currentDate.getTime() - lastSendTime.getTime()) >= sendInterval)) {
            lastSendTime = currentDate;

            //这行代码输出日志数据，此数据用于页面的bug跟踪测试
            postLogData();

            // Ads are sent through SendAdInfo with endFlag; every other playCmd computes bounce,
            // bitrate and total time first.
            if ("adpl".equals(playCmd)) {
                DataSender sender = new DataSender(previousData);
                previousData = sender.SendAdInfo(videoResult, endFlag);
            } else {
                //首先是否跳出的问题。
                Boolean isBounce = true;
                BounceInfoProvider temp = new BounceInfoProvider();
                if ("vopl".equals(playCmd)) {
                    // A playCmd without a branch here keeps isBounce true.
                    isBounce = temp.getVodVideoIsBounce(videoResult.getClipViews(), videoResult.getPlayingTime());
                } else if ("lvpl".equals(playCmd)) {
                    isBounce = temp.getLiveVideoIsBounce((videoResult.getPlayingTime()));
                } else if ("sfpl".equals(playCmd)) {
                    isBounce = temp.getShiftVideoIsBounce(videoResult.getPlayingTime());
                }
                videoResult.isBounce = isBounce;
                //其次，确定实际的播放比特率。
                if (infoProvider != null) {
                    // The bitrate comes from the live provider first, then from the metadata, and
                    // is 0 when neither exists.
                    videoResult.currentBitrateKbps = infoProvider.getBitrate();
                } else if (videoResult.getMetaData() != null) {
                    videoResult.currentBitrateKbps = videoResult.getMetaData().getBitrateKbps();
                } else {
                    videoResult.currentBitrateKbps = 0;
                }
                //再就是确定自播放器创建以来的总播放时间，单位为秒。
                videoResult.totalPlayTime = (int) (currentDate.getTime() - playerCreateTime.getTime())/1000;
                //确定完成后，开始发送数据。
                TrackerLog.i("Info", "数据获取过程结束，构造URL，并等待发送");
                // Details go out at most once per 30 s: with sends every 5 s, only the first send
                // and then roughly every sixth send set the flag.
                Boolean isSendDetailInfo = false;
                if (currentDate.getTime() - lastDetailSendTime.getTime() >= longSendInterval) {
                    isSendDetailInfo = true;
                    lastDetailSendTime = currentDate;
                }
                // The previous payload goes into the new sender, and its return value becomes the
                // input for the next send.
                DataSender sender = new DataSender(previousData);
                previousData = sender.SendGeneralStatistics(videoResult, isSendDetailInfo);
                //如果出现问题，确定是需要重新设置。
                if (sender.cvcsCheck) {
                    // When the sender's cvcsCheck flag is set, the session continues under a fresh
                    // playId with reset counters.
                    resetPlayer();
                }

            }
        }
    }

    private void postLogData() {
        // Logging is skipped unless a Tracker.onLogPost callback is registered; the method writes
        // a readable snapshot of the current statistics.
        if (Tracker.onLogPost == null) return;
        Tracker.OnLogPost logPost = Tracker.onLogPost;
        if (videoResult.getAppId() != null) {
            logPost.log("App ID AND  Profile ID:" + videoResult.getAppId());
        }
        //生成视频信息
        VideoInfo vidInfo = videoResult.vidInfo;
        logPost.log("采样率:" + TrackerConfig.getSamplingRate());
        logPost.log("视频原始名称:" + vidInfo.VideoOriginalName);
        logPost.log("视频名称:" + vidInfo.VideoName);
        logPost.log("频道名称:" + vidInfo.VideoTVChannel);
        logPost.log("网站栏目:" + vidInfo.VideoWebChannel);
        logPost.log("专题:" + vidInfo.VideoFocus);
        logPost.log("标签:" + vidInfo.VideoTag);
        logPost.log("CDN:" + vidInfo.Cdn);

        if (videoResult.getAppId() != null && videoResult.getMetaData() != null) {
            if (!videoResult.getMetaData().getIsBitrateChangeable())//比特率不可改变时输出固定比特率
                logPost.log("比特率" + videoResult.getMetaData().getBitrateKbps());
            logPost.log("帧率：" + videoResult.getMetaData().getFramesPerSecond());
        }
        logPost.log("播放次数:" + videoResult.playedCount);
        logPost.log("加载时间:" + videoResult.getLoadingTime());
        logPost.log("播放长度:" + Math.round(videoResult.getPlayingTime()));
        logPost.log("是否播放失败:" + (videoResult.isPlayFailed == 0 ? String.valueOf(true) : String.valueOf(false)));
        logPost.log("缓冲次数:" + videoResult.getStickTimes());
        logPost.log("缓冲时长:" + videoResult.getTotalStickDuration());
    }

    /// <summary>
    /// 此方法用于调用此播放逻辑已结束。一旦执行会强行发送现有数据，并且停止定时器。
    /// 原则是已经End的Signal不允许再发送。
    /// </summary>
    public synchronized void end(Boolean _endFlag) {
        // Repeated calls do nothing. videoReady goes false before the forced send, so later state
        // changes are only recorded. isEnded is set last because SendGeneralStatistics returns
        // early once it is true.
        if (isEnded) return;
        endFlag = _endFlag;
        videoReady = false;
        SendGeneralStatistics(true);
        // Both the timer and its task are cancelled and cleared, so no further tick can run.
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }

        if (sendTimerTask != null) {
            sendTimerTask.cancel();
            sendTimerTask = null;
        }
        //记住这个标识，因为在之后发送信息都不应发送。
        isEnded = true;
    }
    //</editor-fold>

    //<editor-fold desc="状态变化">
    /// <summary>
    /// 状态改变时调用此函数。
    /// 1、先找目前正在执行的状态，在它上面调用endHandle()
    /// 2、再新建一个状态，在它上面调用beginHandle()
    /// 3、将它赋值到当前状态上。
    /// </summary>
    /// <param name="pVideoState"></param>
    public void OnCurrentStateChanged(String pVideoState) {
        //如果视频还未就绪，标记一下
        pendingState = pVideoState;

        //如果启动完成才可以发送此状态变化的信号。
        if (getIsVideoReady()) {
            // The state is always stored in pendingState, but it is acted on only once openSuccess
            // has run and before end.
            HandleVideoStateChanged(pVideoState);
        }
    }

    /// <summary>
    /// 状态变化处理函数
    /// </summary>
    /// <param name="pVideoState">视频状态</param>
    private void HandleVideoStateChanged(String pVideoState) {
        // Repeating the current state does nothing, and buffering reported during a seek is
        // ignored, so the seek handler stays active.
        if (videoState != null && videoState.equals(pVideoState)) return;
        if ("seeking".equals(videoState) && "buffering".equals(pVideoState)) return;
        // The next handler is created before the old one ends, and endHandle is told which state
        // comes next.
        VideoStateHandler newState = VideoStateHandler.getInstance(this, pVideoState);
        stateHandler.endHandle(pVideoState);

        stateHandler = newState;
        stateHandler.beginHandle(pVideoState);
        videoState = pVideoState;
    }
    //</editor-fold>

    //<editor-fold desc="外部可以调用的一些可扩充div">

    /// <summary>
    /// 向各个视图添加广告数据
    /// </summary>
    /// <param name="adv">传入的广告信息</param>
    public synchronized void addAdvertismentInfo(AdvStatusInfo adv) {
        // Each added ad triggers a non-forced send, which is still subject to the 5 s interval.
        videoResult.ownedAdvs.add(adv);
        SendGeneralStatistics(false);//非强制性发送。
    }

    /// <summary>
    /// 广告终结时的事件响应
    /// </summary>
    /// <param name="pID">广告唯一标示</param>
    /// <param name="resultStat">广告完整播放状态，对CAdvStatusInfo的isFinished参数</param>
    public boolean notifyAdvEnd(String pID, Boolean resultStat) {
        // IDs are compared null-safely, and only the first matching ad is updated.
        for (int i = 0, size = videoResult.ownedAdvs.size(); i < size; i++) {
            String advId = ((AdvStatusInfo) videoResult.ownedAdvs.get(i)).advPlayID;
            if (pID == null ? advId == null : pID.equals(advId)) {
                ((AdvStatusInfo) videoResult.ownedAdvs.get(i)).isFinished = resultStat;
                SendGeneralStatistics(false);
                return true;
            }
        }
        return false;
    }

    /// <summary>
    /// 获取信息提供者的帧率并累加
    /// </summary>
    public void checkFramerate() {

        // Readings of zero or below are skipped, so they add to neither the sum nor the count; for
        // example 25, 0 and 30 give framerateTotal 55 over 2 checks.
        if (infoProvider != null) {
            double currentFps = infoProvider.getFramesPerSecond();
            if (currentFps > 0.0) {
                videoResult.framerateTotal += currentFps;
                videoResult.framerateCheckTimes++;
            }
        }
    }

    /// <summary>
    /// 用于设置可见性参数，当状态为可见时为1，不可见时是0
    /// </summary>
    /// <param name="v"></param>
    public synchronized void setVisibility(boolean v) {
        // While isPlayFailed is -1 (still loading), time spent hidden is excluded from loading
        // time: showing restarts the clock, and hiding adds the elapsed part, for example
        // loadingTime 200 plus 1500 ms visible gives 1700.
        if (v) {
            visibility = 1;
            if (videoResult.isPlayFailed == -1) {
                videoResult.loadingBeginTime = new Date();
            }
        } else {
            visibility = 0;
            if (videoResult.isPlayFailed == -1 && videoResult.loadingBeginTime != null) {
                Date date = new Date();
                int loadingtime = videoResult.loadingTime + (int) (date.getTime() - videoResult.loadingBeginTime.getTime());
                videoResult.loadingBeginTime = null;
                videoResult.loadingTime = loadingtime;
            }
            // The send is forced because visibility is already 0, and a non-forced send would be
            // skipped.
            SendGeneralStatistics(true);
        }
    }
    //</editor-fold>

    /// <summary>
    /// 重置播放器。本函数主要是保持GeneralStatistics对象不变，但可以改变相关参数。
    /// 可以用于发送过一次Default sending之后，或者是时间间隔过长需要重置播放器。
    /// </summary>
    private void resetPlayer() {
        // The same videoResult object is kept but reset, and lastSendTime is set to now, so the
        // next non-forced send waits a full sendInterval.
        TrackerLog.i("Info","重置播放器");
        //更改相关参数
        playId = UniqueIDGenerator.Generate();  //生成新的playID号码
        videoResult.setPlayID(playId);
        playerCreateTime = new Date();  //生成新的时间作为创建时间

        //记录播放次数
        videoResult.playedCount = getPlayedCount();

        //重置各种辅助变量
        videoResult.resetVideoResult();

        //将上一条记录设为空。
        previousData = null;

        //上一个发送数据时间设为现在。
        lastSendTime = new Date();
    }

    /**
     * Both methods just forward to videoResult.
     */
    public void startSend(){
        videoResult.startSend();
    }

    public void stopSend(){
        videoResult.stopSend();
    }
}
