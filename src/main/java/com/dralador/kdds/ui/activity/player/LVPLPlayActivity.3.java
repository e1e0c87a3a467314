package com.dralador.kdds.ui.activity.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * Player screen for "live", "review" and "dianbo" playback, with time-shift seeking inside a
 * back-window of 7,200,000 ms. It is its own listener for the surface, OTVPlayer and handler
 * callbacks. Playback state is kept in the fields below and driven by mHandlerHost messages.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private String mStartDateTime2;
    /**
     * True while a seek is being applied. 1003 then skips progress updates, and 1009 clears it.
     */
    private boolean isSeekLoading;
    /**
     * timeShiftPosition is the live-edge bound: a seek whose timeShiftStartPosition +
     * mTempPosition reaches it returns to live.
     */
    private int timeShiftPosition;
    private int timeShiftStartPosition;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;

    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;

    private float playingX;
    private long startTimeShiyi;
    private long startTimePlay;
    private DataLoader loader;
    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;
    private int x21;
    long defaultLongValue = 1L;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;

    private long duration;


    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    /**
     * Playback mode, compared below as "live", "review" or "dianbo". Any other value is
     * authenticated as "Live".
     */
    private String trueState = "live";
    /**
     * Set while a time-shift stream plays; it selects the look-back exit event.
     */
    private boolean isShiYi = false;
    /**
     * Seek target passed to seekTo and used for the time-shift start. It is reset to 0 on
     * returning to live.
     */
    private int mTempPosition = 0;
    private boolean isFirstSeek = true;
    private boolean isSeek = true;
    private boolean isLiveBackSeek = true;
    private String videoId = "";
    private String channelId = "";
    private String channelType = "Live";
    private String videoName = "";
    /**
     * When true, a seek end requests no new stream and does not re-arm 1002, and progress ticks
     * skip their updates.
     */
    private boolean isPause = false;
    private TimeCount timeCount;
    /**
     * Base added to the offset before formatTime builds the time part of starttime.
     */
    private long backSpTime = 0;
    private boolean isHome = true;
    private boolean isPlayFirst = true;
    private String channel_title = "";
    private String programName = "";
    private boolean isPlaying = false;
    private boolean isSeekTimePlaying = true;

    /**
     * All player UI timers go through this handler. It is built with no Looper, so it binds to the
     * thread that constructs the activity (the main thread) and may touch views directly. Most
     * delayed messages are removed before being re-sent, so repeats do not pile up.
     */
    private Handler mHandlerHost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1001: move the player to mTempPosition, only while it is playing. The
                // seek-complete listener is set after seekTo. When it fires, play resumes, and one
                // second later the progress tick (1003) restarts and the seek-loading state ends
                // (1009).
                case 1001: {
                    LogUtil.w("isSeek------" + isSeek);
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            Log.e("11110", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());
                            mMediaPlayer.seekTo(mTempPosition);
                            Log.e("11111", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());

                            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete(OTVPlayer mp) {
                                    isSeekTimePlaying = true;
                                    mp.start();
                                    Log.e("11112", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());
                                    removeMessages(1003);
                                    sendEmptyMessageDelayed(1003, 1000);
                                    removeMessages(1009);
                                    sendEmptyMessageDelayed(1009, 1000);

                                }
                            });
                        }
                    } else if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {
                                mp.seekTo(mTempPosition);
                                removeMessages(1003);
                                sendEmptyMessageDelayed(1003, 1000);
                            }
                        });
                    }
                    // Runs whether or not a seek was issued: panel auto-hide is pushed back to 4 s
                    // from now.
                    isFirstSeek = true;
                    removeMessages(1002);
                    sendEmptyMessageDelayed(1002, 4000);
                    sendEmptyMessageDelayed(3005, 2000);
                }
                break;
                // 1002: panel timeout. Each seek removes and re-sends it, so switchPanel(0) runs
                // only 4 s after the last one.
                case 1002:
                    switchPanel(0);
                    break;

                // 1003: progress tick, re-armed every second while mMediaPlayer is non-null. Views
                // are updated only while playing and not paused.
                case 1003:
                    LogUtil.w("PLAYBACK_UPDATE-------" + "000");
                    if (mMediaPlayer != null) {
                        LogUtil.w("PLAYBACK_UPDATE-------" + "00000" + mMediaPlayer.isPlaying() + "---" + isPause);
                        if (mMediaPlayer.isPlaying() && !isPause) {
                            LogUtil.w("PLAYBACK_UPDATE-------" + "111");
                            if (trueState.equals("review")) {
                                mCurrentPositionTime.setText(mStartDateTime2);
                                // The review position is startTimeShiyi plus the playback offset;
                                // e.g. 36,000,000 + 90,000 = 36,090,000 is handed to setTime2.
                                long playTime = startTimeShiyi + mMediaPlayer.getCurrentPosition();
                                LogUtil.w("PLAYBACK_UPDATE-------" + "2222");
                                // While a seek is loading, the tick leaves the bar and
                                // mTempPosition alone, so a pending target is not overwritten.
                                // 1009 lifts this.
                                if (!isSeekLoading) {
                                    LogUtil.w("PLAYBACK_UPDATE-------" + "3333");
                                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                    tvSeekTime2.setText(TimeUtils.setTime2(playTime));
                                    mTempPosition = getPositionInfo();
                                }
                            }

                            // dianbo counts from 00:00:00 and formats the raw playback offset,
                            // with no start time added.
                            if (trueState.equals("dianbo")) {
                                mCurrentPositionTime.setText("00:00:00");
                                if (!isSeekLoading) {
                                    mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                    tvSeekTime2.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                                    mTempPosition = getPositionInfo();
                                }

                            }


                        }
                        // Re-armed inside the null check. Once mMediaPlayer is null the tick loop
                        // ends and only a new 1003 restarts it.
                        removeMessages(1003);
                        sendEmptyMessageDelayed(1003, 1000);
                    }
                    break;
                case 1004:
                    mWatchRecordContainer.setVisibility(View.GONE);
                    break;
                // 1005: end of a user seek. The listener set first decides what happens when the
                // player finishes seeking: play resumes unless paused, and the tick restarts after
                // 1.5 s.
                case 1005:
                    LogUtil.w("SEEK_TIME_END-------" + "11111");
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {

                                if (!isPause) {
                                    mp.start();
                                } else {
                                    mp.pause();
                                }
                                removeMessages(1003);
                                sendEmptyMessageDelayed(1003, 1500);
                            }
                        });
                        LogUtil.w("isSeek-------" + isSeek + "---------" + mMediaPlayer.isPlaying());
                        if (isSeek) {
                            // A pending hide (1007) is cancelled and the seek panels are hidden at
                            // once.
                            mHandlerHost.removeMessages(1007);
                            mPauseImage.setVisibility(View.GONE);
                            // isLiveBackSeek becomes true once mTempPosition reaches 7,200,000. It
                            // is computed here, before the live-edge branch can reset
                            // mTempPosition to 0.
                            isLiveBackSeek = mTempPosition >= 7200000;
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            LogUtil.w(timeShiftStartPosition + "SEEK_TIME_END-------" + "222222" + timeShiftPosition);
                            // The live-edge test runs first, so it wins when both tests would
                            // hold. timeShiftStartPosition + mTempPosition is the chosen point, in
                            // the same units as mTempPosition.
                            if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                                // Seek reached the live edge: authenticate again and return to the live stream

                                LogUtil.w("SEEK_TIME_END-------" + "222222");

                                // When paused, no stream is requested. Only the cleanup after this
                                // block runs.
                                if (!isPause) {
                                    // Authentication channel type: "live" and "dianbo" pass
                                    // channelType through, "review" always sends "Review", and any
                                    // other state falls back to "Live".
                                    String channelTypeQuQuan = "";
                                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                                        channelTypeQuQuan = channelType;
                                    } else if (trueState.equals("review")) {
                                        channelTypeQuQuan = "Review";
                                    } else {
                                        channelTypeQuQuan = "Live";
                                    }
                                    LogUtil.w("SEEK_TIME_END-------" + "isPause" + isPause);
                                    // An empty open id is sent as "0". The reply is handled in the
                                    // callback; the statements after this call in the branch run
                                    // first.
                                    loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelTypeQuQuan, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(ProgramAuthenticationBigBean obj, String msg) {
                                            String activity_url = "";
                                            // A missing data object only shows a short toast;
                                            // playback and overlays are left as they are.
                                            if (obj.data != null) {
                                                // code 0 grants playback. Every login, purchase and
                                                // exchange overlay is reset, and its countdown,
                                                // subscriptions and pending messages are cancelled,
                                                // before the new stream starts.
                                                if (obj.data.code == 0) {
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    if (timeCount != null) {
                                                        timeCount.cancel();
                                                    }
                                                    disposeComposite1(orderDisposable);
                                                    disposeComposite1(buyProductExpireDisposable);
                                                    // The exchange inputs go back to their initial
                                                    // state: hint colour restored, field shown and
                                                    // emptied, result label hidden.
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
                                                    // Pending 3000-3004 on messageHandler are dropped so
                                                    // none of them fires after access was granted.
                                                    if (messageHandler != null) {
                                                        messageHandler.removeMessages(3000);
                                                        messageHandler.removeMessages(3001);
                                                        messageHandler.removeMessages(3002);
                                                        messageHandler.removeMessages(3003);
                                                        messageHandler.removeMessages(3004);
                                                    }
                                                    disposeComposite1(loginExpireDisposable);
                                                    // The URL is decrypted only when present. Otherwise
                                                    // activity_url stays "", and that is what gets
                                                    // played.
                                                    if (obj.data.url != null && !obj.data.url.isEmpty()) {
                                                        activity_url = NdkTest.decrypt(obj.data.url);
                                                    }

                                                    // Watch time in whole seconds since startTimePlay;
                                                    // e.g. 95,400 ms gives 95, because integer division
                                                    // drops the remainder.
                                                    duration = ((System.currentTimeMillis() - startTimePlay) / 1000);
                                                    // The exit event is reported only when isShiYun is
                                                    // set, and only after getAuthData answers.
                                                    if (App.getInstance().isShiYun) {
                                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String obj, String msg) {

                                                                // The report goes out on a new thread. trueState,
                                                                // isShiYi and duration are read when it runs, not
                                                                // when it is queued, and isShiYi is reassigned just
                                                                // after this block.
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        String eventPlayType = "dralador_live_play_exit";
                                                                        if (trueState.equals("review") || isShiYi) {
                                                                            eventPlayType = "dralador_lookback_exit";
                                                                        } else {
                                                                            eventPlayType = "dralador_live_play_exit";
                                                                        }
                                                                        // The payload is concatenated as
                                                                        // {"event":...,"properties":<bean JSON>}. The last
                                                                        // bean field is the current epoch time in seconds,
                                                                        // cast to int. This path reports "push-button"; the
                                                                        // time-shift paths report "seek_Lookback".
                                                                        SKLogUtils.LogSender("{\"event\":\"" + eventPlayType + "\"," +
                                                                                "\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                                App.getInstance().modelName,
                                                                                channelId,
                                                                                channel_title,
                                                                                programName,
                                                                                "push-button",
                                                                                duration,
                                                                                App.getInstance().ip,
                                                                                MacKeeper.getMac(),
                                                                                (int) (System.currentTimeMillis() / 1000))) + "}");

                                                                    }
                                                                }).start();
                                                            }
                                                        });
                                                    }
                                                    // At the live edge the decrypted URL is played
                                                    // unchanged and isShiYi is cleared. sendTrack(4) is
                                                    // sent only on this path.
                                                    playVideo(activity_url, videoId, videoName);
                                                    isShiYi = false;
                                                    sendTrack(4);
                                                    isPlayFirst = true;
                                                } else {
                                                    // Any non-zero code clears isHome. The user is then
                                                    // sent to login or purchase on whichever half-screen
                                                    // panel is visible: live (llRv) or review
                                                    // (llRvReview). With neither visible, nothing is
                                                    // shown.
                                                    isHome = false;
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (llRv.getVisibility() == View.VISIBLE) {
                                                            showLoginLive();
                                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                            showLoginReview();
                                                        }
                                                    } else {
                                                        // Logged in: VIP flags are refreshed first, then the
                                                        // product list is shown.
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                // Stored user info is rewritten only when both isVip
                                                                // and isFree came back. The other fields are read
                                                                // back and written unchanged.
                                                                if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance())
                                                                            , AcKeeper.getUserName(App.getInstance())
                                                                            , AcKeeper.getHeadImg(App.getInstance())
                                                                            , AcKeeper.getTel(App.getInstance())
                                                                            , AcKeeper.getOpenId(App.getInstance())
                                                                            , bean.data.isVip
                                                                            , bean.data.isFree);
                                                                }

                                                                // Flattens the obj.data.productlist groups into one
                                                                // list, in order. obj is the authentication reply
                                                                // from the outer callback. The list is built even
                                                                // when the VIP lookup returned nothing.
                                                                List productList = new ArrayList<>();
                                                                for (int i = 0; i < obj.data.productlist.size(); i++) {
                                                                    for (int j = 0; j < obj.data.productlist.get(i).list.size(); j++) {
                                                                        productList.add(obj.data.productlist.get(i).list.get(j));
                                                                    }
                                                                }
                                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenLive(productList, videoName);
                                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenReview(productList, videoName);
                                                                }

                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                            }
                                        }
                                    });
                                }
                                LogUtil.w("SEEK_TIME_END-------" + "22" + "isPause" + isPause);
                                // Leaving time-shift: the time-shift subscription is stopped and,
                                // unlike in the other two branches, not restarted.
                                disposeComposite(timeShiftDisposable);
                                // This reset runs whether or not the player is paused, and before
                                // the authentication reply arrives. Later ticks and seeks
                                // therefore start from offset 0.
                                mTempPosition = 0;
                            } else if (timeShiftStartPosition + mTempPosition <= timeShiftStartPosition) {
                                // Seek at or before the start of the time-shift window

                                LogUtil.w("SEEK_TIME_END-------" + "3333333");

                                if (!isPause) {
                                    String channelTypeQuQuan = "";
                                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                                        channelTypeQuQuan = channelType;
                                    } else if (trueState.equals("review")) {
                                        channelTypeQuQuan = "Review";
                                    } else {
                                        channelTypeQuQuan = "Live";
                                    }

                                    loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelTypeQuQuan, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(ProgramAuthenticationBigBean obj, String msg) {
                                            String activity_url = "";
                                            if (obj.data != null) {
                                                // Same access handling as the live-edge reply; only
                                                // the URL, the reported reason and isShiYi differ.
                                                if (obj.data.code == 0) {
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    if (timeCount != null) {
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
                                                    if (obj.data.url != null && !obj.data.url.isEmpty()) {
                                                        activity_url = NdkTest.decrypt(obj.data.url);
                                                    }
                                                    // Window-start seek: the date is taken from the
                                                    // instant 7,200,000 ms (two hours) before now, and
                                                    // the time part from backSpTime +
                                                    // timeShiftStartPosition, so playback starts at the
                                                    // first point of the window. Every "/live/" segment
                                                    // becomes "/timeshift/". If the URL was empty, the
                                                    // result is only the "&starttime=..." suffix.
                                                    activity_url = activity_url.replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.setNowDate((System.currentTimeMillis() - 7200000L)) + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition);

                                                    duration = ((System.currentTimeMillis() - startTimePlay) / 1000);
                                                    if (App.getInstance().isShiYun) {
                                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String obj, String msg) {

                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        String eventPlayType = "dralador_live_play_exit";
                                                                        if (trueState.equals("review") || isShiYi) {
                                                                            eventPlayType = "dralador_lookback_exit";
                                                                        } else {
                                                                            eventPlayType = "dralador_live_play_exit";
                                                                        }
                                                                        SKLogUtils.LogSender("{\"event\":\"" + eventPlayType + "\"," +
                                                                                "\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                                App.getInstance().modelName,
                                                                                channelId,
                                                                                channel_title,
                                                                                programName,
                                                                                "seek_Lookback",
                                                                                duration,
                                                                                App.getInstance().ip,
                                                                                MacKeeper.getMac(),
                                                                                (int) (System.currentTimeMillis() / 1000))) + "}");

                                                                    }
                                                                }).start();
                                                            }
                                                        });
                                                    }
                                                    playVideo(activity_url, videoId, videoName);
                                                    // Time-shift playback sets isShiYi, so the next exit
                                                    // report uses the look-back event. No sendTrack call
                                                    // is made here.
                                                    isShiYi = true;
                                                    isPlayFirst = true;
                                                } else {
                                                    isHome = false;
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (llRv.getVisibility() == View.VISIBLE) {
                                                            showLoginLive();
                                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                            showLoginReview();
                                                        }
                                                    } else {
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance())
                                                                            , AcKeeper.getUserName(App.getInstance())
                                                                            , AcKeeper.getHeadImg(App.getInstance())
                                                                            , AcKeeper.getTel(App.getInstance())
                                                                            , AcKeeper.getOpenId(App.getInstance())
                                                                            , bean.data.isVip
                                                                            , bean.data.isFree);
                                                                }

                                                                List productList = new ArrayList<>();
                                                                for (int i = 0; i < obj.data.productlist.size(); i++) {
                                                                    for (int j = 0; j < obj.data.productlist.get(i).list.size(); j++) {
                                                                        productList.add(obj.data.productlist.get(i).list.get(j));
                                                                    }
                                                                }
                                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenLive(productList, videoName);
                                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenReview(productList, videoName);
                                                                }

                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                            }
                                        }
                                    });
                                }
                                // The running time-shift subscription is disposed before a new one
                                // is added, so a repeat seek does not stack them. This also
                                // happens when paused and no new stream was requested.
                                timeShiftDisposable.clear();
                                timeShiftDisposable = new CompositeDisposable();
                                timeShiftDisposable.add(getTimeShiftDisposable());
                            } else {

                                // Remaining case: mTempPosition is above 0 and the target is short
                                // of timeShiftPosition, so it lies inside the window.
                                LogUtil.w("SEEK_TIME_END-------" + "4444444");

                                if (!isPause) {
                                    String channelTypeQuQuan = "";
                                    if (trueState.equals("live") || trueState.equals("dianbo")) {
                                        channelTypeQuQuan = channelType;
                                    } else if (trueState.equals("review")) {
                                        channelTypeQuQuan = "Review";
                                    } else {
                                        channelTypeQuQuan = "Live";
                                    }

                                    loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), channelTypeQuQuan, "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(ProgramAuthenticationBigBean obj, String msg) {
                                            String activity_url = "";
                                            // Same access handling as the other two branches, with
                                            // the mid-window start time.
                                            if (obj.data != null) {
                                                if (obj.data.code == 0) {
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    if (timeCount != null) {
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
                                                    if (obj.data.url != null && !obj.data.url.isEmpty()) {
                                                        activity_url = NdkTest.decrypt(obj.data.url);
                                                    }
                                                    activity_url = activity_url.replace("/live/", "/timeshift/");
                                                    // Mid-window seek: the start instant is now minus
                                                    // the part of the 7,200,000 ms window still ahead of
                                                    // mTempPosition. With mTempPosition at 1,800,000 the
                                                    // date is taken from now minus 5,400,000 ms (ninety
                                                    // minutes back), and the time part from backSpTime +
                                                    // 1,800,000. The date part comes from that instant,
                                                    // not from the current time.
                                                    activity_url = activity_url + "&starttime=" + TimeUtils.setNowDate((System.currentTimeMillis() - (7200000 - mTempPosition))) + "T" + TimeUtils.formatTime(backSpTime + mTempPosition);
                                                    duration = ((System.currentTimeMillis() - startTimePlay) / 1000);
                                                    if (App.getInstance().isShiYun) {
                                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String obj, String msg) {

                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        String eventPlayType = "dralador_live_play_exit";
                                                                        if (trueState.equals("review") || isShiYi) {
                                                                            eventPlayType = "dralador_lookback_exit";
                                                                        } else {
                                                                            eventPlayType = "dralador_live_play_exit";
                                                                        }
                                                                        SKLogUtils.LogSender("{\"event\":\"" + eventPlayType + "\"," +
                                                                                "\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn,
                                                                                App.getInstance().modelName,
                                                                                channelId,
                                                                                channel_title,
                                                                                programName,
                                                                                "seek_Lookback",
                                                                                duration,
                                                                                App.getInstance().ip,
                                                                                MacKeeper.getMac(),
                                                                                (int) (System.currentTimeMillis() / 1000))) + "}");
                                                                    }
                                                                }).start();
                                                            }
                                                        });
                                                    }
                                                    playVideo(activity_url, videoId, videoName);
                                                    isShiYi = true;
                                                    isPlayFirst = true;
                                                } else {
                                                    isHome = false;
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (llRv.getVisibility() == View.VISIBLE) {
                                                            showLoginLive();
                                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                            showLoginReview();
                                                        }
                                                    } else {
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String msg) {
                                                                if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance())
                                                                            , AcKeeper.getUserName(App.getInstance())
                                                                            , AcKeeper.getHeadImg(App.getInstance())
                                                                            , AcKeeper.getTel(App.getInstance())
                                                                            , AcKeeper.getOpenId(App.getInstance())
                                                                            , bean.data.isVip
                                                                            , bean.data.isFree);
                                                                }

                                                                List productList = new ArrayList<>();
                                                                for (int i = 0; i < obj.data.productlist.size(); i++) {
                                                                    for (int j = 0; j < obj.data.productlist.get(i).list.size(); j++) {
                                                                        productList.add(obj.data.productlist.get(i).list.get(j));
                                                                    }
                                                                }
                                                                if (llRv.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenLive(productList, videoName);
                                                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                    setProductHalfScreenReview(productList, videoName);
                                                                }

                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                            }
                                        }
                                    });
                                }
                                // Same replacement as in the window-start branch: dispose the old
                                // time-shift subscription, then add one new one.
                                timeShiftDisposable.clear();
                                timeShiftDisposable = new CompositeDisposable();
                                timeShiftDisposable.add(getTimeShiftDisposable());
                            }
                        } else {
                            // isSeek false: no stream switch. If playing, the seek UI hides after
                            // 5 s via 1007. The break skips the 1002 and 3005 sends at the end.
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                mHandlerHost.sendEmptyMessageDelayed(1007, 5000);
                            }
                            break;
                        }
                    }
                    // The auto-hide (1002) is re-armed here only when not paused.
                    if (!isPause) {
                        removeMessages(1002);
                        sendEmptyMessageDelayed(1002, 4000);
                    }

                    sendEmptyMessageDelayed(3005, 2000);
                    break;
                // 1009: seek settled, so progress updates resume. The playing marker moves to
                // playingX plus a third of x21, only when playingX is positive. Integer division
                // applies: x21 = 100 adds 33.
                case 1009:
                    isSeekLoading = false;
                    if (playingX > 0) {
                        llPlayingCircle2.setX(playingX + x21 / 3);
                    }
                    // The log concatenates rather than adds: playingX 50.0 and x21 100 print as
                    // "50.033".
                    LogUtil.w("changeUrl222" + "---------------" + playingX + x21 / 3);
                    break;

                case 1007:
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    break;
                // 1008 also hides the time-shift label but leaves the bottom panels as they are.
                case 1008:
                    mSeekView.setVisibility(View.GONE);
                    tvTimeShift.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * True when the activity is null, finishing, or (on API 17+) destroyed. isDestroyed() exists
     * only from API 17; && binds tighter than ||, so the version check guards only that call.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

}
