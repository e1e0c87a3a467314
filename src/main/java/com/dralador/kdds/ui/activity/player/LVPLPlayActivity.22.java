package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.SKLogPlayExitBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.pause_image)
    ImageView mPauseImage;

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;

    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.duration_time)
    TextView mDurationTime;


    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;




    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;

    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;

    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;


    private Context mContext;

    private DataLoader loader;
    private OTVMediaPlayer3 mMediaPlayer;

    private int timeShiftPosition;//操作时移时

    private int timeShiftStartPosition;//操作时移时:点击开始移动时候

    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private String trueState = "live";
    private boolean isShiYi = false;

    private String mStartDateTime2;

    /**
     * Position reached during a seek. It is compared with 7200000 in doShiyi and reset to 0
     * afterwards.
     */
    private int mTempPosition = 0;

    private boolean isSeek = true;
    private boolean isLiveBackSeek = true;
    private String videoId = "";
    private String channelId = "";
    private String channelType = "Live";
    private String videoName = "";
    private boolean isPause = false;
    /**
     * While true, onPause stops and releases the player.
     */
    private boolean isHome = true;

    private boolean isPlayFirst = true;

    private String channel_title = "";
    private String programName = "";
    long defaultLongValue = 1l;

    private long duration ;
    private boolean isPlaying = false;


    private long startTimePlay;

    private long startTimeShiyi;
    /**
     * Limits the time-shift program list request to once per authorised playback.
     */
    private boolean canGetTimeShiftProgram = true;

    private TimeCount timeCount;

    /**
     * Ends a time-shift or seek operation. It hides the seek panels and, unless paused,
     * re-authorises the channel and restarts playback from the returned URL.
     */
    public void doShiyi(){

        if (mMediaPlayer != null) {
            // Each seek keeps the state the user chose: it resumes unless paused, then re-arms
            // message 1003 for 1500 ms later.
            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(OTVPlayer otvPlayer) {

                    if (!isPause) {
                        otvPlayer.start();
                    } else {
                        otvPlayer.pause();
                    }

                    mHandlerHost.removeMessages(1003);
                    mHandlerHost.sendEmptyMessageDelayed(1003, 1500);
                }
            });


            LogUtil.w("isSeek-------"+isSeek+"---------"+mMediaPlayer.isPlaying());

            if ( !isSeek){
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mHandlerHost.sendEmptyMessageDelayed(1007, 5000);
                }
            }

            mHandlerHost.removeMessages(1007);
            mPauseImage.setVisibility(View.GONE);


            // isLiveBackSeek is true only when mTempPosition is at least 7200000. playPause uses
            // it to choose between the seek bar and the time-shift panel, so this must be set
            // before mTempPosition is reset to 0 below.
            isLiveBackSeek = mTempPosition >= 7200000;

            mSeekBottomPanel.setVisibility(View.GONE);
            timeSeekBottomPanel.setVisibility(View.GONE);

            LogUtil.w(timeShiftStartPosition + "SEEK_TIME_END-------222222" + timeShiftPosition);

            // While paused, no re-authorisation or replay happens; only the panels are hidden and
            // time-shift state is reset.
            if (!isPause) {
                String requestType = "Live";
                // live and dianbo use the stored channelType, review uses "Review", and any other
                // state falls back to "Live".
                if (trueState.equals("live") || trueState.equals("dianbo")) {
                    requestType = channelType;
                } else if (trueState.equals("review")) {
                    requestType = "Review";
                }

                LogUtil.w("SEEK_TIME_END-------isPause" + isPause);

                // An empty open id is sent as "0".
                loader.programAuthenticationBig(channelId,
                        AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this),
                        requestType, "0",
                        new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                            /**
                             * 节目鉴权数据接口(包括鉴权 直播/直播回看/点播 和付费产品数据)
                             */
                            @Override
                            public void onDataLoaded(ProgramAuthenticationBigBean response, String errMssage) {
                                String url ="";
                                // A reply without data gets only a toast. The current playback and
                                // overlays are left as they are.
                                if (response.data != null) {
                                    // Code 0 means playback is allowed. Every login and purchase
                                    // overlay is hidden, countdowns and order/expiry subscriptions
                                    // are cancelled, and pending messages 3000 to 3004 are dropped
                                    // before replay.
                                    if (response.data.code == 0) {

                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        rlLoginHalfReview.setVisibility(View.GONE);
                                        //正常情况，播放视频
                                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                        if (null != timeCount) {
                                            timeCount.cancel();
                                        }
                                        disposeComposite1(orderDisposable);
                                        disposeComposite1(buyProductExpireDisposable);

                                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                                        etExchangeHalfLive.getText().clear();
                                        tvExchangeHalfLive.setVisibility(View.GONE);

                                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                                        etExchangeHalfReview.getText().clear();
                                        tvExchangeHalfReview.setVisibility(View.GONE);

                                        llGoLive.setVisibility(View.VISIBLE);
                                        llGoReview.setVisibility(View.VISIBLE);
                                        llTwoGoReview.setVisibility(View.VISIBLE);

                                        if (messageHandler != null) {
                                            messageHandler.removeMessages(3000);
                                            messageHandler.removeMessages(3001);
                                            messageHandler.removeMessages(3002);
                                            messageHandler.removeMessages(3003);
                                            messageHandler.removeMessages(3004);
                                        }
                                        disposeComposite1(loginExpireDisposable);

                                        // The URL is only decrypted when present. Otherwise
                                        // playVideo receives an empty string.
                                        if (response.data.url != null && !response.data.url.isEmpty()) {
                                            url = NdkTest.decrypt(response.data.url);
                                        }
                                        // Elapsed play time in whole seconds since startTimePlay,
                                        // e.g. 95500 ms elapsed gives 95.
                                        duration  = (System.currentTimeMillis() - startTimePlay)/1000;
                                        if(App.getInstance().isShiYun){
                                            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                @Override
                                                public void onDataLoaded(String t, String message) {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // trueState, isShiYi and duration are fields read
                                                            // when this background thread runs, not when
                                                            // playback was authorised. Reviews and time-shifted
                                                            // viewing are logged as lookback exits, everything
                                                            // else as live exits.
                                                            SKLogUtils.LogSender(new StringBuilder()
                                                                    .append("{\"event\":\"").append(trueState.equals("review")||isShiYi ? "dralador_lookback_exit" : "dralador_live_play_exit").append("\",")
                                                                    .append("\"properties\":").append(JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                    App.getInstance().modelName,
                                                                    channelId,channel_title, programName, "push-button",
                                                                    duration,App.getInstance().ip,
                                                                    MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000)))).append("}").toString());
                                                        }
                                                    }).start();
                                                }
                                            });
                                        }

                                        playVideo(url, videoId, videoName);
                                        // These resets happen after playVideo. The next pause may
                                        // fetch the time-shift program list again.
                                        isShiYi = false;

                                        isPlayFirst = true;
                                        canGetTimeShiftProgram = true;
                                    }else{
                                        // Clearing isHome keeps onPause from stopping and
                                        // releasing the player while the login or purchase overlay
                                        // is shown.
                                        isHome = false;
                                        if(!AcKeeper.isLogin(mContext)){
                                            // The visible half-screen panel decides which prompt
                                            // is shown, live or review. If neither is visible,
                                            // nothing is shown.
                                            if(llRv.getVisibility() == View.VISIBLE){
                                                showLoginLive();
                                            }else if(llRvReview.getVisibility() == View.VISIBLE){
                                                showLoginReview();
                                            }
                                        }else{
                                            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                /**
                                                 * 个人中心的vip信息
                                                 * 可能 会员 非会员 和普通 免费会员
                                                 * 包括免费接口
                                                 */
                                                @Override
                                                public void onDataLoaded(VipInfoBean t, String errMssage) {
                                                    // Cached user info is only updated when both isVip
                                                    // and isFree are present. Products are shown either
                                                    // way.
                                                    if(t!=null&&t.data!=null&&t.data.isVip!=null&&t.data.isFree!=null){
                                                        AcKeeper.setUserInfo(
                                                                App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                                                AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()),
                                                                t.data.isVip, t.data.isFree);
                                                    }


                                                    //开始显示商品
                                                    List productlist = new ArrayList<>();

                                                    // Flattens the product groups into one list. Empty
                                                    // groups add nothing.
                                                    for(int i = 0; i < response.data.productlist.size();i++){
                                                        for(int j = 0;  j <response.data.productlist.get(i).list.size(); j++){
                                                            productlist.add(response.data.productlist.get(i).list.get(j));
                                                        }
                                                    }

                                                    if(llRv.getVisibility() == View.VISIBLE){
                                                        setProductHalfScreenLive(productlist, videoName);
                                                    }else if(llRvReview.getVisibility() == View.VISIBLE){
                                                        setProductHalfScreenReview(productlist, videoName);
                                                    }


                                                }
                                            });
                                        }
                                    }
                                }else{
                                    ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                }
                            }
                        });

            }

            LogUtil.w("SEEK_TIME_END-------22isPause" + isPause);

            // Dropping the time-shift subscriptions and zeroing mTempPosition makes the next
            // operation start from a clean position.
            disposeComposite(timeShiftDisposable);

            mTempPosition = 0;
        }
        // This runs even when mMediaPlayer is null. Message 1002 is pushed back to 4000 ms after
        // each call while not paused.
        if (!isPause) {
            mHandlerHost.removeMessages(1002);
            mHandlerHost.sendEmptyMessageDelayed(1002, 4000);
        }
    }

    /**
     * isPause is set even if the player is not playing. The panels only change when it was
     * actually playing.
     */
    public void playPause(){
        isPause = true;
        if( mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
            // Non-live content always gets the normal seek bar. Live content gets it only after a
            // long back-seek; otherwise it gets the time-shift panel.
            if (!trueState.equals("live")) {
                mSeekBottomPanel.setVisibility(View.VISIBLE);

                timeSeekBottomPanel.setVisibility(View.GONE);
            } else {
                if (isLiveBackSeek) {

                    mSeekBottomPanel.setVisibility(View.VISIBLE);

                    timeSeekBottomPanel.setVisibility(View.GONE);

                    mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));

                    if (trueState.equals("review")) {
                        mCurrentPositionTime.setText(mStartDateTime2);
                        // The end time is startTimeShiyi plus the stream duration, formatted as
                        // "yyyy-MM-dd HH:mm:ss". Only the part after the space ("HH:mm:ss") is
                        // shown.
                        String time1 = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss");

                        String[] arrTime1 = time1.split(" ");
                        if (arrTime1.length > 1) {
                            mDurationTime.setText(arrTime1[1]);
                        }
                        long restoreTime2 = startTimeShiyi + mMediaPlayer.getDuration();
                        tvSeekTime2.setText(TimeUtils.setTime2(restoreTime2));
                    }

                    if (trueState.equals("dianbo")) {
                        mCurrentPositionTime.setText("00:00:00");
                    }

                } else {

                    mSeekBottomPanel.setVisibility(View.GONE);

                    // The time-shift program list is requested once. The flag is only re-armed
                    // after a successful re-authorisation in doShiyi.
                    if(canGetTimeShiftProgram) {
                        getShiyiProgramList(channelId);
                        canGetTimeShiftProgram = false;
                    }

                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Only acts when the player exists and is not already playing. It clears isPause, shows the
     * start icon, then schedules 1003 at 1000 ms and 1007 at 2000 ms.
     */
    public void playStart(){

        LogUtil.i("--------------------playStart");

        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            isPause = false;
            mPauseImage.setVisibility(View.VISIBLE);
            mPauseImage.setImageResource(R.drawable.startbtm);
            mHandlerHost.sendEmptyMessageDelayed(1007, 2000);
            mHandlerHost.sendEmptyMessageDelayed(1003, 1000);
            mMediaPlayer.start();
        }


    }
    /**
     * Needs a live player; onPause sets mMediaPlayer to null when isHome is true.
     */
    public int getPositionInfo(){
        return  mMediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        // The player is only torn down when isHome is set. The authorisation-failure path clears
        // it so the player survives while the overlays are up.
        if (mMediaPlayer != null && isHome) {
            mMediaPlayer.stop();
            MediaPlayerFactory3.release();
            mMediaPlayer = null;
        }

        if(App.getInstance().isShiYun){
            duration = (System.currentTimeMillis() - startTimePlay)/1000;
            // An exit event is only sent if isPlaying is set. duration is recomputed above, so it
            // covers the whole session up to this pause.
            if(isPlaying) {
                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                    @Override
                    public void onDataLoaded(String t, String message) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SKLogUtils.LogSender(new StringBuilder()
                                        .append("{\"event\":\"").append(trueState.equals("review")||isShiYi ? "dralador_lookback_exit" : "dralador_live_play_exit").append("\",")
                                        .append("\"properties\":").append(JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                        App.getInstance().modelName,
                                        channelId,channel_title, programName, "EXIT",
                                        duration,App.getInstance().ip,
                                        MacKeeper.getMac(), (int)(System.currentTimeMillis() / 1000)))).append("}").toString());
                            }
                        }).start();
                    }
                });
            }
        }


    }

}
