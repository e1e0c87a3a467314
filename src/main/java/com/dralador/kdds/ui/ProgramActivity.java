/*
 * Shows one channel in a small player beside seven dates and a four-row programme list, and plays
 * either its live stream or a replay of a past programme. On create it asks the entitlement
 * service about the channel and turns the answer into a BaseRequest through toBaseRequest.
 * Depending on that answer it plays the returned URL, opens the trial page or shows a toast.
 * setOnProgramGuides loads a guide into the list, and a chosen row plays live, builds a replay URL
 * or refuses a future item. Playback goes through one WMediaPlayer held by MediaPlayerFactory, and
 * a Handler checks the position once a second to stop unopened users at their trial length.
 */
package com.dralador.kdds.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.common.ui.focus.SimpleFocusGroup;
import com.dralador.common.ui.focus.X;
import com.dralador.kdds.util.DateTimeUtil;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ShiyiProgramBean;
import com.dralador.kdds.data.bean.ShiyiProgramDate;
import com.dralador.kdds.data.model.BaseRequest;
import com.dralador.kdds.data.model.DateInfo;
import com.dralador.kdds.data.model.PlayVideoUrlData;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.ProgramData;
import com.dralador.kdds.data.model.ProgramGuide;
import com.dralador.kdds.focus.ProgramDateGroup;
import com.dralador.kdds.focus.ProgramListGroup;
import com.dralador.kdds.focus.ProgramMediaGroup;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MediaPlayerFactory;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.tracker.WMediaPlayer;
import com.dralador.tracker.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 单个的节目播放功能
 */
public class ProgramActivity extends BaseActivity implements SurfaceHolder.Callback, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {

    @BindView(R.id.background_image)
    SimpleDraweeView mBackgroundImage;

    /**
     * Created in initData and used for every entitlement and guide request.
     */
    private DataLoader mDataLoader;

    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;
    // Group
    private ProgramDateGroup mProgramDateGroup;
    private ProgramListGroup mProgramListGroup;
    private ProgramMediaGroup mProgramMediaGroup;

    // 播放视图相关
    @BindView(R.id.media_container)
    RelativeLayout mMediaContainerView;
    /**
     * The live surface holder: set in surfaceCreated and cleared in surfaceDestroyed, so it is
     * null whenever no surface exists.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * The holder taken from mSurfaceView in initView. The first playVideo falls back to it when
     * the surface has not been created yet.
     */
    private SurfaceHolder mCreateHolder;

    @BindView(R.id.surface)
    SurfaceView mSurfaceView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    // 显示节目的Title
    @BindView(R.id.channel_name)
    TextView mChannelName;
    @BindView(R.id.try_see_title)
    TextView mTrySeeTitleView;

    private WMediaPlayer mMediaPlayer; // 该对象负责全局视频播放调度，它是一个单例

    @BindViews({R.id.date_one, R.id.date_two, R.id.date_three, R.id.date_four, R.id.date_five, R.id.date_six, R.id.date_seven})
    RelativeLayout[] mDateViews;

    @BindViews({R.id.program_one, R.id.program_two, R.id.program_three, R.id.program_four})
    RelativeLayout[] mProgramViews;

    /**
     * The one error code that onErrorListener reports as unhandled by returning false.
     */
    private static final int MEDIA_ERROR_WHAT = -10104;
    /**
     * The what of the Handler's once-a-second trial check, removed before each new loop starts so
     * that only one loop runs.
     */
    private static final int TRY_TIME = 0x6e;

    private int mElementId;
    private String mElementType;

    /**
     * The live URL from the entitlement answer. Replay URLs are built from it but never stored
     * here, so onCompletion and playScreen can return to live.
     */
    private String mPlayUrl;
    private PlayVideoUrlData mPlayVideoUrlData;
    /**
     * True until the first playVideo call; it decides whether playVideo sets the display and
     * whether onResume does anything.
     */
    private boolean isFirstPlayVideo = true;
    /**
     * 1 for the small player here, 2 once screenBigMedia has opened the full-screen player;
     * onResume branches on it.
     */
    private int mScreenType = 1 ; // 默认小屏
    /**
     * 3 for live and 4 for replay. playVideo picks the tracker type by it: "lvpl" for 3 and "vopl"
     * otherwise.
     */
    private int mVideoType = 3 ; // 播放直播，默认节目单切换，就播放直播视频
    private VideoInfo mTrackerVideoInfo;
    /**
     * Id of the open "prepare" tracker event, 0 before any has begun; playVideo and quitPlay end
     * it before moving on.
     */
    private int mEventId = 0;
    private int channelId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        setBackgroundImage("",mBackgroundImage);
        mProgramDateGroup = new ProgramDateGroup(mDateViews,this);
        mProgramListGroup = new ProgramListGroup(mProgramViews,this);
        mProgramListGroup.map(0,mProgramViews);
        mProgramMediaGroup = new ProgramMediaGroup(this,mMainUpView);
        mProgramMediaGroup.setGroup(new View[][]{
           {mMediaContainerView}
        });

        // Lays out focus with the date group on top and, below it, the media area with the
        // programme list to its right; the empty top-right cell is routed with X.W.
        SimpleFocusGroup simpleFocusGroup = new SimpleFocusGroup(new Focusable[][]{
                {mProgramDateGroup,null},
                {mProgramMediaGroup,mProgramListGroup}});
        setRootFocusGroup(simpleFocusGroup.route(new X[][]{
                {null,X.W},
                {null,null}
        }));
        // The callback is added here so that surfaceCreated can record the holder before or after
        // the first play.
        mCreateHolder = mSurfaceView.getHolder();
        mCreateHolder.addCallback(this);
    }

    private void initData(){
        mDataLoader = new DataLoader();
        // A missing extra gives id 0, which is asked for unchanged.
        mElementId = getIntent().getIntExtra("program_element_id",0);
        mElementType = getIntent().getStringExtra("program_element_type");

        // The date strip needs no request, so it is filled at once.
        mProgramDateGroup.setData(getDateInfos());
        String user_mainOpenId = (String) SharedPreferencesUtils.getParam(this,"user_open_id","");
        // An empty stored open id is sent as "0". Code 401 clears the stored id and asks again
        // through initVideoPlayUrl, and code 301 opens PilotActivity. Present data sets the
        // channel name and plays, and anything else shows the no-URL toast.
        mDataLoader.programAuthenticationBig(String.valueOf(mElementId), user_mainOpenId.isEmpty() ? "0" : user_mainOpenId, "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean bean) {
                BaseRequest baseRequest = toBaseRequest(bean);
                if(baseRequest.code == 401){ // 从服务器获取的  用户的在内存中清除
                    SharedPreferencesUtils.setParam(ProgramActivity.this,"user_open_id","");
                    initVideoPlayUrl();
                }else if(baseRequest.code == 301){ // 需要进入 试用页面
                    startActivity(new Intent(ProgramActivity.this, PilotActivity.class));
                }else if(baseRequest.data != null){
                    mPlayVideoUrlData = (PlayVideoUrlData) baseRequest.data;
                    mPlayUrl = mPlayVideoUrlData.playUrl;
                    mChannelName.setText(mPlayVideoUrlData.channelName);
                    initTrySeeVideo(mPlayVideoUrlData);
                    playVideo(mPlayUrl,mPlayVideoUrlData.channelName);
                }else{
                    Toast.makeText(ProgramActivity.this, ProgramActivity.this.getResources().getString(R.string.play_no_url), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks again for the play URL, after a 401 and from onResume, without setting the channel
     * name. With no player yet it always plays. Once a player exists it replays only for an opened
     * user, and toBaseRequest sets data only with userOpenStatus true, so any answer with data
     * replays.
     */
    private void initVideoPlayUrl(){
        String user_mainOpenId = (String) SharedPreferencesUtils.getParam(this,"user_open_id","");
        mDataLoader.programAuthenticationBig(String.valueOf(mElementId), user_mainOpenId.isEmpty() ? "0" : user_mainOpenId, "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean bean) {
                BaseRequest baseRequest = toBaseRequest(bean);
                if(baseRequest.data!= null){

                    mPlayVideoUrlData = (PlayVideoUrlData) baseRequest.data;
                    mPlayUrl = mPlayVideoUrlData.playUrl;
                    initTrySeeVideo(mPlayVideoUrlData);
                    if (mMediaPlayer == null){ // 第一次初始化视频
                        playVideo(mPlayUrl,mPlayVideoUrlData.channelName);
                    }else{
                        if(mPlayVideoUrlData.userOpenStatus){ // 当前用户已经登录，重新获取播放URL
                            playVideo(mPlayUrl,mPlayVideoUrlData.channelName);
                        }
                    }
                }else{
                    Toast.makeText(ProgramActivity.this, ProgramActivity.this.getResources().getString(R.string.play_no_url), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The entitlement answer in the form this screen reads: code 0 gives the decrypted play URL
     * for an opened user, any other code 301 (the trial page).
     */
    private BaseRequest toBaseRequest(ProgramAuthenticationBigBean bean) {
        BaseRequest baseRequest = new BaseRequest();
        if (bean.data != null && bean.data.code == 0) {
            PlayVideoUrlData data = new PlayVideoUrlData();
            data.playUrl = NdkTest.decrypt(bean.data.url);
            data.userOpenStatus = true;
            baseRequest.data = data;
        } else if (bean.data != null) {
            baseRequest.code = 301;
        }
        return baseRequest;
    }

    /**
     * Builds seven DateInfo entries for offsets -4 through 2 from now, one per date view. Each
     * entry carries a week name, an "MM/dd" label and a "yyyy-MM-dd" value.
     */
    private List<DateInfo> getDateInfos(){
        List<DateInfo> dateInfos = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (int i = -4; i< 3; i++){
            String afterOrBefore = DateTimeUtil.getDayDateString(i,currentTime,"MM/dd");
            String pathDetailTime = DateTimeUtil.getDayDateString(i,currentTime,"yyyy-MM-dd");
            String weekName = DateTimeUtil.getWeekTime(i,currentTime);
            DateInfo dateInfo = new DateInfo(weekName,afterOrBefore,pathDetailTime);
            dateInfos.add(dateInfo);
        }
        return dateInfos;
    }

    /**
     * Requests the guide for mElementId and parses each item's start and end strings in
     * "yyyy-MM-dd HH:mm:ss". The results are kept as strings, which onClickProgramGuide reads back
     * with Long.valueOf.
     */
    public void setOnProgramGuides(DateInfo dateInfo){
        mDataLoader.getShiyiProgramList(String.valueOf(mElementId),new AsyncDataLoadListener<ShiyiProgramBean>(){
            @Override
            public void onDataLoaded(ShiyiProgramBean bean) {
                // The channel's guide of the day, with times as epoch milliseconds.
                ProgramData dataObj = new ProgramData();
                dataObj.detail = new ArrayList<>();
                // A null bean or missing list leaves an empty detail list, which getOffset maps to
                // 0.
                if (bean != null && bean.data != null && bean.data.programList != null) {
                    for (ShiyiProgramDate item : bean.data.programList) {
                        ProgramGuide guide = new ProgramGuide();
                        guide.id = item.id;
                        guide.channelId = item.channel_id;
                        guide.programName = item.program_name;
                        guide.startDate = bean.data.date;
                        guide.startDateTime = String.valueOf(TimeUtils.getStringToDate(item.start_date_time, "yyyy-MM-dd HH:mm:ss"));
                        guide.endDateTime = String.valueOf(TimeUtils.getStringToDate(item.end_date_time, "yyyy-MM-dd HH:mm:ss"));
                        dataObj.detail.add(guide);
                    }
                }
                int offSet = getOffset(dataObj.detail);
                LogUtil.d("setOnProgramGuides-------offset=" + offSet);
                mProgramListGroup.setOffset(offSet);
                mProgramListGroup.setData(dataObj.detail);
            }
        });

    }

    /**
     * Picks the first row shown in the four-row list so the item in state 1 is in view. Four or
     * fewer items give 0. With ten items: index 1 or 2 gives 0, and index 6 gives 6 - 2 = 4,
     * showing rows 4 to 7 with the playing item third. Index 9 gives 10 - 4 = 6, and index 0 or no
     * item in state 1 leaves state at 0, giving 0.
     */
    private int getOffset(List<ProgramGuide> programGuides){
        int offSet = 0 ;
        if(programGuides !=null && programGuides.size()>4){
            int state = 0; // 当前正在播放的节目位置
            for (int i = 0; i< programGuides.size();i++){
                ProgramGuide data = programGuides.get(i);
                if(data.getState() == 1)// 当前的播放状态
                {
                    state = i;
                    break;
                }
            }
            if(state > 0 && state < 3){ // 当前位置在第3个位置之前
                offSet = 0;
            }else if (state >= 3 && state<programGuides.size()-1){ // 当前位置在第4个和最后一个之间（到最后一个位置之前）
                offSet = state -2 ;
            }else if(state == programGuides.size()-1){ // 当前位置在最后一个
                offSet = programGuides.size() - 4;
            }
        }else{
            offSet = 0;
        }
        return offSet;
    }

    /**
     * State 3 only shows a preview toast, state 2 plays a replay, and any other state plays the
     * live URL under the channel name. Nothing plays while mPlayUrl is empty.
     */
    public void onClickProgramGuide(ProgramGuide programGuide){
        String playUrl;
        String playTiltle;
        if(TextUtils.isEmpty(mPlayUrl)){
            Toast.makeText(App.getInstance().getApplicationContext(),App.getInstance().getString(R.string.play_no_url),Toast.LENGTH_SHORT).show();
            return;
        }
        if(programGuide.getState()== 3){ // 预告
            Toast.makeText(App.getInstance().getApplicationContext(),App.getInstance().getString(R.string.play_preview),Toast.LENGTH_SHORT).show();
            return;
        }else if(programGuide.getState()== 2){ // 回看
            // Drops the query from the first "?" and replaces every "/live" with "/review". It
            // then adds starttime as the start's yyyyMMdd, a "T" and its HHmmss, and length as
            // (end - start) / 1000 seconds, so a 30-minute item gives length=1800.
            int queryIndex = mPlayUrl.indexOf("?");
            playUrl = queryIndex >= 0 ? mPlayUrl.substring(0,queryIndex) : mPlayUrl;
            playUrl = playUrl.replace("/live","/review");
            playUrl += "?starttime="+ DateTimeUtil.toTime(Long.valueOf(programGuide.startDateTime),"yyyyMMdd") + "T" + DateTimeUtil.toTime(Long.valueOf(programGuide.startDateTime),"HHmmss") + "&length="+ (Long.valueOf(programGuide.endDateTime) - Long.valueOf(programGuide.startDateTime))/1000;
            playTiltle =  programGuide.programName;
            mVideoType = 4;
        }else{ // 正在播放，直播
            playUrl =  mPlayUrl;
            playTiltle = mChannelName.getText().toString();
            mVideoType = 3;
        }
        playVideo(playUrl,playTiltle);
    }

    private void initTrySeeVideo(PlayVideoUrlData param){
        if(!param.userOpenStatus)// 未开通用户显示试看时长
        {
            // tryToSeeTheLengthOfTime is in seconds and is shown in whole minutes by integer
            // division, so 90 shows 1 and 300 shows 5.
            mTrySeeTitleView.setText(String.format(getString(R.string.program_try_see),String.valueOf(param.tryToSeeTheLengthOfTime/60)));
        }else{
            mTrySeeTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner, rejects a null or empty URL, ends the previous tracker event and creates
     * the shared player on the first call. It then resets the player, attaches this screen's
     * listeners and prepares asynchronously, and onPrepared starts playback. Any exception hides
     * the spinner and shows the play-error toast.
     */
    private void playVideo(String urlPath,String title){
        mProgressBar.setVisibility(View.VISIBLE);
        LogUtil.d("playVideo--------------urlPath="+urlPath);
        if(urlPath == null || "".equals(urlPath)){
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(App.getInstance().getApplicationContext(),App.getInstance().getString(R.string.play_no_url),Toast.LENGTH_SHORT).show();
            return;
        }

        try{
            //开始打点   数据统计步骤（1）开始事件。
            if(mEventId>0){
                mMediaPlayer.endEvent(mEventId);
            }
            mTrackerVideoInfo = MediaPlayerFactory.getVideoInfo(String.valueOf(channelId),title,title,urlPath);
            if (mMediaPlayer == null){
                mMediaPlayer = MediaPlayerFactory.getInstance(this, MediaPlayerFactory.getTrackerInfo(this,mTrackerVideoInfo,"lvpl"));
            }
            //数据统计步骤（2）重置VideoInfo。
            if(mVideoType == 3){
                // The first live play keeps the tracker info given when the player was created, so
                // only later live plays and every replay reset it.
                if(!isFirstPlayVideo){
                    mMediaPlayer.resetVideoTracker(this, "lvpl", mTrackerVideoInfo);
                }
            }else{
                mMediaPlayer.resetVideoTracker(this, "vopl", mTrackerVideoInfo);
            }

            //数据统计步骤（3）创建事件。
            mEventId=mMediaPlayer.beginEvent("prepare");

            //数据统计步骤（4）开始发送预参数数据到服务器组件。
            mMediaPlayer.startSend();

            mMediaPlayer.reset();
            // Only the first play sets the display here; surfaceCreated attaches later surfaces
            // after checking the same flag.
            if(isFirstPlayVideo){
                mMediaPlayer.setDisplay( mSurfaceHolder == null ? mCreateHolder : mSurfaceHolder );
            }
            isFirstPlayVideo = false;
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setDataSource(urlPath);
            mMediaPlayer.prepareAsync();
        }catch (Exception e){
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(App.getInstance().getApplicationContext(),App.getInstance().getString(R.string.play_error),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Keeps the new holder. Once playback has begun, a recreated surface is attached at once;
     * before that, playVideo chooses the holder itself.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.d("surfaceCreated--------------");
        mSurfaceHolder = holder;
        if (!isFirstPlayVideo && mMediaPlayer != null){
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
    }

    /**
     * -38 is reported as handled and MEDIA_ERROR_WHAT as unhandled, and neither hides the spinner
     * nor shows a toast. Any other code hides the spinner and shows the play-error toast.
     */
    public IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            LogUtil.d("MediaPlayer----------------i="+i+" i1="+i1);

            if(i == MEDIA_ERROR_WHAT){
                return false;
            }else if (i == -38){
                // Error (-38,0)
                return true;
            }else{
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(App.getInstance().getApplicationContext(),App.getInstance().getString(R.string.play_error),Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    /**
     * Keeps the spinner in step with buffering. It is shown at buffering start and hidden at
     * rendering start, and at buffering end it is hidden only if the player is playing. Other info
     * codes return false.
     */
    final IMediaPlayer.OnInfoListener onInfoToPlayStateListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mProgressBar.setVisibility(View.VISIBLE);
                    return true;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if(mMediaPlayer.isPlaying()){
                        mProgressBar.setVisibility(View.GONE);
                    }
                    return true;
                case IMediaPlayer.MEDIA_INFO_RENDERING_START:
                    mProgressBar.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    };

    /**
     * Any pending trial check is removed before a new one starts, so repeated preparations never
     * run two loops. Opened users get no loop at all.
     */
    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mHandler.removeMessages(TRY_TIME);
        if(mPlayVideoUrlData != null ){
            if(!mPlayVideoUrlData.userOpenStatus){ // 没开通用户
                mHandler.sendEmptyMessageDelayed(TRY_TIME,1000);
            }
        }
    }

    /**
     * With an empty mPlayUrl the player is left stopped.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) { // 视频播放完成，重新播放直播
        if(!TextUtils.isEmpty(mPlayUrl)){
            mVideoType = 3;
            playVideo(mPlayUrl,mChannelName.getText().toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Nothing happens before the first playVideo, because the first play waits for the entitlement
     * answer. After full screen (type 2), playScreen reuses the factory's player; otherwise the
     * URL is asked for again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstPlayVideo){ // 第一次播放不是跳转界面进来的，是在获取到地址后才播放的。
            if(mScreenType == 2){ // 全屏
                playScreen();
            }else{
                initVideoPlayUrl(); // 重新获取播放地址
            }
        }

    }

    /**
     * Only an opened user gets PlayActivity, given mPlayUrl, screen type 2, the current video type
     * and the element id. Others have the player paused, are sent to OrderActivity and see the
     * trial message.
     */
    public void screenBigMedia(){
        if(!TextUtils.isEmpty(mPlayUrl)){
            if(mPlayVideoUrlData != null && mPlayVideoUrlData.userOpenStatus){ // 开通了用户权限
                setScreenType(2); // 大屏
                startActivity(new Intent(this, PlayActivity.class).putExtra("video_url", mPlayUrl).putExtra("screen_type", 2)
                        .putExtra("video_type", mVideoType).putExtra("program_element_id", mElementId));
            }else{
                if(mMediaPlayer != null){
                    mMediaPlayer.pause();
                }
                startActivity(new Intent(this, OrderActivity.class).putExtra("is_renew", false));
                showErrorCode(getResources().getString(R.string.play_try_video));
            }

        }else{
            showErrorCode(getResources().getString(R.string.video_no_url));
        }
    }

    public void setScreenType(int screenType){
        this.mScreenType = screenType;
    }

    /**
     * Takes the player back from MediaPlayerFactory. If it is playing, this screen's listeners are
     * put back on it without a restart; otherwise the live URL plays again from the start.
     */
    private void playScreen(){
        mMediaPlayer = MediaPlayerFactory.getInstance();
        if(mMediaPlayer.isPlaying()){ // 播放视频了，就直接重新设置
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
        }else{
            if(!TextUtils.isEmpty(mPlayUrl)){
                mVideoType = 3;
                playVideo(mPlayUrl,mChannelName.getText().toString());

            }
        }
    }

    /**
     * The trial loop is stopped first, and release runs only if quitPlay has not already cleared
     * mMediaPlayer.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeMessages(TRY_TIME);
        if(mMediaPlayer != null){
            MediaPlayerFactory.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Back on key-down is consumed and goes to quitPlay, so the default back handling never runs
     * for it; other keys and actions go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { // 按返回键退出播放
        int keyCode = event.getKeyCode();
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
            quitPlay();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Stops the trial loop, releases the factory's player and ends the open tracker event. It then
     * clears mMediaPlayer so that onDestroy does not release again, closes the data transaction
     * and finishes.
     */
    private void quitPlay() {
        mHandler.removeMessages(TRY_TIME);
        MediaPlayerFactory.release();
        if(mEventId>0){
            mMediaPlayer.endEvent(mEventId);
        }
        mMediaPlayer = null;
        endDataTransaction();
        finish();
    }

    /**
     * Each check compares the position in milliseconds with the trial length in seconds times
     * 1000. With a length of 300, the player pauses at 300000 ms and OrderActivity opens, and no
     * further check is scheduled. Below the limit, or while there is no player, it checks again
     * one second later.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == TRY_TIME) { // 计时播放时间,
                if (mMediaPlayer != null) {
                    long currentPosition = mMediaPlayer.getCurrentPosition();
                    int trySeeTime = (int) currentPosition;
                    LogUtil.d("currentPosition------------"+trySeeTime);
                    if(mPlayVideoUrlData != null && trySeeTime >= mPlayVideoUrlData.tryToSeeTheLengthOfTime*1000){
                        mMediaPlayer.pause();
                        startActivity(new Intent(ProgramActivity.this, OrderActivity.class).putExtra("is_renew", false));
                    }else{
                        mHandler.sendEmptyMessageDelayed(TRY_TIME,1000);
                    }
                }else{
                    mHandler.sendEmptyMessageDelayed(TRY_TIME,1000);
                }
            }
        }
    };
}
