package com.dralador.kdds.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.NoticeBean;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.bean.SKLogOrderBean;
import com.dralador.kdds.data.bean.SKLogPlayExitBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.LiveOneAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Player screen that takes the surface callbacks and all player callbacks itself: buffering,
 * completion, error, info, prepared and video size change.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private int x169;

    /**
     * Start of the current play session in milliseconds; setVideoUrl subtracts it from the current
     * time to get the watched seconds.
     */
    private long startTimePlay;
    /**
     * Set to the current time whenever a new channel is granted playback.
     */
    private long trackerPlayTime;

    private TimeCount timeCount;

    private ChannelProgramReviewAdapter mReviewAdapter0;

    private Context mContext;

    private float playingX;
    public Timer timer;

    private boolean isThree;//当前是否是三级

    /**
     * Level of the channel last requested, set before the rights check; isThree changes only once
     * playback is granted.
     */
    private boolean isShortThree;
    /**
     * Watched seconds, from whole-second division; 95 400 ms since startTimePlay gives 95.
     */
    private long duration;

    private LiveOneAdapter liveOneAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private DataLoader loader;
    /**
     * Both disposables are disposed whenever a channel is granted playback.
     */
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable buyProductExpireDisposable;

    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;

    @BindView(R.id.llIcon)
    LinearLayout llIcon;

    @BindView(R.id.imgIcon)
    ImageView imgIcon;

    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;

    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvChannelId)
    TextView tvChannelId;

    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    //登录
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;

    //产品
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.signalRv)
    WheelView signalRv;

    // Checks playback rights for the chosen channel, then either plays it and refreshes
    // the lists and program guide, or shows the login or purchase panels.
    private void setVideoUrl(boolean isThreeLevel, LiveBeanNew.Contents contents, String title_name) {
        // Reset before each request; only the callback sets canRight back to true, and only on the
        // failure and no-rights paths.
        playStateTemp="live";canRight=false;
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        // contents.programIndex is 1-based, so the lookup below subtracts one; a value of 0 would
        // throw.
        programShortIndex = contents.programIndex;

        if (isPlayFavorite) {
            // Favourites sit in entry 0 of dateList, so their indexes come from
            // favoritesProgramIndexShort, not from the channel number.
            videoShortName = dateList.get(0).contents.get(favoritesProgramIndexShort).element_name;
            oneIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).oneIndex;
            twoIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).twoIndex;
            threeIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).threeIndex;
        } else {
            videoShortName = phychannelList.get(programShortIndex - 1).element_name;
            oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
            twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
            threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
        }

        // Counted on every call, even when the guard below sends no request.
        requestUrl++;

        isShortThree = isThreeLevel;
        // The request is sent only when oneIndex points at a non-empty group; otherwise nothing
        // changes and canRight stays false.
        if (dateList != null && dateList.size() > 0
                   && oneIndex < dateList.size() && dateList.get(oneIndex).contents != null
                   && dateList.get(oneIndex).contents.size() > 0) {
                       programId = contents.element_id;
                       channelType=contents.element_type;

            Log.e("bbbbbb_开始访问鉴权接口",System.currentTimeMillis()+"");
            // An empty open id is sent as "0".
            loader.programAuthenticationBig(programId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this),"Live","0",new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                @Override
                public void onDataLoaded(final ProgramAuthenticationBigBean urlBean, String extra) {

                    // With no data, a toast is shown. Code 0 means the channel may play. Any other
                    // code leads to the login or purchase panels.
                    if (urlBean.data != null) {
                        Log.e("bbbbbb_鉴权接口访问成功",System.currentTimeMillis()+"");
                        if (urlBean.data.code == 0) {

                            if (isPlayFavorite) {
                                favoritesProgramIndex = favoritesProgramIndexShort;
                            }
                            // Leaving on-demand or review playback marks the next seek as the
                            // first one.
                            if (trueState.equals("dianbo")||trueState.equals("review")) {
                                isFirstSeek = true;
                                if (playingX>0)
                                llPlayingCircle2.setX(x21 / 3 + 11.0F);
                            }
                            source = shortSource;
                            isNormalPlay = true;
                            trackerPlayTime = System.currentTimeMillis();
                            // Computed before the exit log is sent, so the log carries the time
                            // spent on the channel being left.
                            duration = (System.currentTimeMillis() - startTimePlay) / 1000;
                            if (App.getInstance().isShiYun&&isPlaying) {
                                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                    @Override
                                    public void onDataLoaded(String res, String extra) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Runs on its own thread once auth data returns. The
                                                // event name is the lookback exit when the state was
                                                // review or time shift, else the live exit. The
                                                // timestamp is in whole seconds.
                                                SKLogUtils.LogSender("{\"event\":\"" + (trueState.equals("review") || isShiYi ? "dralador_lookback_exit" : "dralador_live_play_exit") + "\",\"properties\":" + JsonUtils.toJson(new SKLogPlayExitBean(App.getInstance().sn, App.getInstance().modelName, channelId, channel_title, programName, source, duration, App.getInstance().ip, MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}");
                                            }
                                        }).start();
                                    }
                                });
                            }
                            programIndex=programShortIndex;
                            oneFocusIndex=isPlayFavorite?0:phychannelList.get(programIndex - 1).oneIndex;
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlfullScreenWechatLogin.setVisibility(View.GONE);

                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            // Stops the countdown and the order and purchase expiry streams so
                            // none of them acts on the new channel.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            // Clears both exchange-code inputs and restores their hint colour, so
                            // codes typed for the old channel do not carry over.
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

                            // Drops messages 3000 to 3004 still queued from before the switch.
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            isThree = isThreeLevel;
                            oneFocusIndex = oneIndex;
                            if (isThreeLevel) {
                                threeIndex = contents.threeIndex;
                                threeFocusIndex = contents.threeIndex;
                            } else {
                                twoIndex = contents.twoIndex;
                                twoFocusIndex = contents.twoIndex;

                                // In the two-level case, otherPos is reset to -1 on both the
                                // granted and the refused path.
                                liveTwoChannelAdapter.otherPos = -1;
                            }
                            isLiveBackSeek=true;
                            // The selection is cleared first and then set, so only the new group
                            // and channel stay marked. Reversing the order would unmark them.
                            clearCheck();
                            dateList.get(oneIndex).isCheck = true;
                            dateList.get(oneIndex).isFocuseCheck = true;
                            contents.isCheck = true;
                            contents.focusCheck = true;
                            videoId = contents.element_id;
                            channelId = contents.element_id;
                            channelType=contents.element_type;
                            videoName = contents.element_name;
                            channel_title = contents.element_name;

                            // An empty url leaves mVideoUrl at its previous value, and originalUrl
                            // copies whatever it holds.
                            if (urlBean.data.url != null && !urlBean.data.url.isEmpty()) {
                                mVideoUrl = NdkTest.decrypt(urlBean.data.url);
                            }
                            originalUrl = mVideoUrl;
                            if (urlBean.data.sourceurl != null && !urlBean.data.sourceurl.isEmpty()) {
                                mVideoUrl2 = NdkTest.decrypt(urlBean.data.sourceurl);
                            } else {
                                mVideoUrl2 = "";
                            }
                            // Rebuilt on every switch with one label per non-empty url, in url
                            // order, so the list holds 0, 1 or 2 entries.
                            signalList.clear();
                            if (mVideoUrl!=null&&!mVideoUrl.isEmpty()) {
                                signalList.add("信号源1");
                            }
                            if (mVideoUrl2!=null&&!mVideoUrl2.isEmpty()) {
                                signalList.add("信号源2");
                            }
                            signalRv.setData(signalList);
                            originalUrl2 = mVideoUrl2;
            // isLiveBackSeek was set just above, so this always runs. 2*60*60*1000 is 7 200 000
            // ms, two hours.
            if (isLiveBackSeek){
                mTempPosition = 2*60*60*1000;
            }
                            // From here the screen counts as live playback, not time shift.
                            trueState="live";
                            isShiYi=false;

                            isPlayFirst=true;

                            liveOneAdapter.setData(dateList);
                            liveOneAdapter.notifyDataSetChanged();


                            // For two-level channels both lists show the group's channels. For
                            // three-level ones they show the children of the entry at twoIndex.
                            if (!isThree) {
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                mReviewAdapter0.setData(dateList.get(oneIndex).contents);

                                liveTwoAdapter.setFocPos(contents.twoIndex);
                                liveTwoAdapter.notifyDataSetChanged();
                                liveTwoChannelAdapter.notifyDataSetChanged();
                            } else {
                                // Clears every flag in the group, then marks the entry that
                                // phychannelList records for this channel.
                                for (int i=0;i<dateList.get(oneIndex).contents.size();i++) {
                                    dateList.get(oneIndex).contents.get(i).isCheck = false;
                                    dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                }
                                dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                // twoIndex here is the value looked up at the top of the method;
                                // only the two-level branch replaces it with contents.twoIndex.
                                liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                liveThreeAdapter.notifyDataSetChanged();
                            }
                            mReviewAdapter0.notifyDataSetChanged();

                            // Three-level channels move the list left and two-level ones move it
                            // right, with argument 0 in both cases.
                            if (isThreeLevel) {
                                moveLeft(0);
                            } else {
                                moveRight(0);
                            }
                            // When the channel list is showing, it is hidden together with the
                            // user, settings, contact and activity panels. A track is sent for
                            // each of codes 0, 2 and 1.
                            if (llRv.getVisibility() == View.VISIBLE) {
                                llRv.setVisibility(View.GONE);
                                rlContact.setVisibility(View.GONE);
                                llSetting.setVisibility(View.GONE);
                                rlUser.setVisibility(View.GONE);
                                rlUserLogin.setVisibility(View.GONE);
                                mAddProgramRelative.setVisibility(View.GONE);
                                rlAddNoprogram.setVisibility(View.GONE);
                                mActivityRelative.setVisibility(View.GONE);
                                sendTrack(0);

                                rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                sendTrack(2);
                                rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                sendTrack(1);

                            } else {
                                if (llRvReview.getVisibility() == View.VISIBLE) {
                                    llRvReview.setVisibility(View.GONE);
                                }
                            }

                            // Signal source 1 plays the second url when one exists and falls back
                            // to the first. check and isSign record which url was used: 2 or 0.
                            if (SignalSourceKeeper.getSignalSource()==1){
                                if (mVideoUrl2!=null&&!mVideoUrl2.isEmpty()) {
                                    urlBean.data.check="2";
                                    playVideo(mVideoUrl2, videoId, videoName);
                                    isSign=2;
                                } else {
                                    urlBean.data.check="0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                    isSign=0;
                                }
                            } else {
                                urlBean.data.check="0";
                                playVideo(mVideoUrl, videoId, videoName);
                                isSign=0;
                            }

                            // Kept only when playback was granted; the refused paths leave the
                            // stored urlBean alone.
                            LVPLPlayActivity.this.urlBean = urlBean;
                            // The time-shift list is requested before canGetTimeShiftProgram is
                            // set to true.
                            getShiyiProgramList(channelId);
                            canGetTimeShiftProgram = true;

                            Log.e("bbbbbb_开始访问节目预告接口",System.currentTimeMillis()+"");
                            loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                @Override
                                public void onDataLoaded(final NoticeBean noticeBean, String extra) {

                                        Log.e("bbbbbb_节目预告接口访问完毕",System.currentTimeMillis()+"");
                                    // A guide that arrives after the user has moved to another
                                    // channel is ignored, so it cannot overwrite the new channel's
                                    // tips.
                                    if (channelId.equals(noticeBean.channel_id)) {
                                        tvChannelName.setText(videoName);
                                        tvChannelId.setText(channelId);

                                        if (!MainLogoKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                            KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                            // Skipped once the activity is destroyed, so Glide
                                            // gets no dead context.
                                            if (keyValueBean!=null&&keyValueBean.data!=null&&(!isDestroy(LVPLPlayActivity.this))) {
                                                GlideUtils.loadImage(keyValueBean.data.keyValue==null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                                if (keyValueBean.data.remark==null) {
                                                    tvName.setText("");
                                                } else {
                                                    // The name is cut at the first ASCII or full-width
                                                    // opening bracket; "Name(HD)" and "Name（HD）" both
                                                    // give "Name". Without a bracket, the whole remark
                                                    // is kept.
                                                    tvName.setText(keyValueBean.data.remark.contains("(") ? keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")) : keyValueBean.data.remark.contains("（") ? keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")) : keyValueBean.data.remark);
                                                }
                                            }
                                        }

                                        rlChannelTips.setVisibility(View.VISIBLE);
                                        // Status "1" fills the now label and "2" fills the next
                                        // label. Only the first two entries are read.
                                        if (noticeBean.data != null&&noticeBean.data.size() > 0) {
                                            programName = noticeBean.data.get(0).program_name;
                                            // With two entries whose statuses do not match these
                                            // cases, one or both labels keep their earlier text.
                                            if (noticeBean.data.size() > 1) {
                                                if (noticeBean.data.get(0).status.equals("1")) {
                                                    tvNowProgram.setText(noticeBean.data.get(0).program_name);
                                                    if (noticeBean.data.get(1).status.equals("2")) {
                                                        tvNextProgram.setText(noticeBean.data.get(1).program_name);
                                                    }

                                                } else if (noticeBean.data.get(0).status.equals("2")) {
                                                    tvNextProgram.setText(noticeBean.data.get(0).program_name);
                                                    if (noticeBean.data.get(1).status.equals("1")) {
                                                        tvNowProgram.setText(noticeBean.data.get(1).program_name);
                                                    }
                                                }
                                            } else if (noticeBean.data.size() == 1) {
                                                if (noticeBean.data.get(0).status.equals("1")) {
                                                    tvNowProgram.setText(noticeBean.data.get(0).program_name);
                                                    tvNextProgram.setText("暂无节目信息");
                                                } else if (noticeBean.data.get(0).status.equals("2")) {
                                                    tvNowProgram.setText("暂无节目信息");
                                                    tvNextProgram.setText(noticeBean.data.get(0).program_name);
                                                }
                                            }
                                        } else {
                                            programName = "";
                                            tvNowProgram.setText("暂无节目信息");
                                            tvNextProgram.setText("暂无节目信息");
                                        }

                                        loader.getAdvertisementsTv(channelId, "1", new AsyncDataLoadListener<ADBean>() {
                                            @Override
                                            public void onDataLoaded(ADBean data, String extra) {
                                                // Any missing level of the ad response loads an
                                                // empty path, which clears the image instead of
                                                // leaving the last channel's ad.
                                                if (data==null||data.statusCode==null||data.data==null||data.data.size()<=0||data.data.get(0).adList==null||data.data.get(0).adList.size()<=0) {
                                                    if (!isDestroy(LVPLPlayActivity.this)) {
                                                        GlideUtils.loadCornerImage("", LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    }
                                                } else {
                                                    if (!isDestroy(LVPLPlayActivity.this)) {
                                                        GlideUtils.loadCornerImage(data.data.get(0).adList.get(0).image, LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    }
                                                }
                                            }
                                        });

                                        // The previous timer is disposed first, so only the latest
                                        // one fires; each switch restarts the 10 second countdown.
                                        disposeComposite1(channelTipsDisposable);
                                        channelTipsDisposable = new CompositeDisposable();
                                        channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) {
                                                        // Hides the tips on the main thread after 10 s and
                                                        // then releases its own disposable.
                                                        rlChannelTips.setVisibility(View.GONE);
                                                        disposeComposite1(channelTipsDisposable);
                                                    }
                                                }));
                                    }
                                }
                            });
                        } else {
                            // Not allowed to play. The requested channel is kept in the short
                            // fields, while the playing channel's fields stay as they were.
                            isNormalPlay = false;

                            short_channel_title = contents.element_name;
                            shortChannelId = contents.element_id;

                            if (!isThreeLevel) {
                                liveTwoChannelAdapter.otherPos = -1;
                            }
                            liveOneAdapter.setData(dateList);
                            liveOneAdapter.notifyDataSetChanged();
                            // caterender_type 1 or 3 refreshes the two-level list; any other value
                            // refreshes the three-level list under twoIndex.
                            if (contents.caterender_type == 1 || contents.caterender_type == 3) {
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                            } else {
                                liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                liveThreeAdapter.notifyDataSetChanged();
                            }
                            if (isThreeLevel) moveLeft(0);
                            else moveRight(0);
                            canRight = true;
                            liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            isHome = false;

                            // A logged-out user gets the login panel: half screen in windowed
                            // mode, full screen otherwise.
                            if (!AcKeeper.isLogin(mContext)) {
                                if (App.getInstance().isShiYun) {
                                    App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String res, String extra) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":" + JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken, contents.element_id, short_channel_title, "channel", MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}");
                                                }
                                            }).start();
                                        }
                                    });
                                }
                                if (!is_fullScreen) {
                                    // With zero duration, the update runs straight away with the
                                    // end value. The end listener then sets the width to the
                                    // R.dimen.x169 size and the height to match parent.
                                    ValueAnimator animator = ValueAnimator.ofInt(x269, x169);
                                    animator.setDuration(0);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//数值监听
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();
                                            llIcon.requestLayout();
                                        }
                                    });
                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                            llIcon.setLayoutParams(layoutParams);
                                        }
                                    });
                                    animator.start();
                                    // The view reset runs before the half-screen login is shown.
                                    resetView(false);
                                    showLoginLive();//显示半屏登陆页面

                                } else {
                                    showLoginFull(0);
                                    isFavoritesLogin = false;
                                }

                            } else {
                                // A logged-in user sees products only when the response lists
                                // some; with an empty list, no panel is shown.
                                if (urlBean.data != null && urlBean.data.productlist != null && urlBean.data.productlist.size() > 0) {
                                    if (App.getInstance().isShiYun) {
                                        App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                            @Override
                                            public void onDataLoaded(String res, String extra) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn, App.getInstance().modelName, shortChannelId, short_channel_title, "channel", App.getInstance().ip, MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000))) + "}");
                                                    }
                                                }).start();
                                            }
                                        });
                                    }
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String call) {
                                            // VIP state is saved only when both flags are present;
                                            // the other user fields are written back unchanged.
                                            if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance())
                                                        , AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                            }
                                            // Product groups are flattened in order; groups of 2
                                            // and 3 items give a list of 5.
                                            List saveBeanList = new ArrayList<>();
                                            for (int x = 0; x < urlBean.data.productlist.size(); x++) {
                                                for (int y = 0; y < urlBean.data.productlist.get(x).list.size(); y++) {
                                                    saveBeanList.add(urlBean.data.productlist.get(x).list.get(y));
                                                }
                                            }
                                            // Windowed mode narrows the icon column and shows the
                                            // half-screen purchase panel; full screen shows the
                                            // full-screen panel.
                                            if (!is_fullScreen) {
                                                ValueAnimator animator = ValueAnimator.ofInt(x269, x169);
                                                animator.setDuration(0);
                                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//数值监听
                                                    @Override
                                                    public void onAnimationUpdate(ValueAnimator animation) {
                                                        llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();
                                                        llIcon.requestLayout();
                                                    }
                                                });
                                                animator.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                                        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                                        llIcon.setLayoutParams(layoutParams);
                                                    }
                                                });
                                                animator.start();
                                                resetView(false);
                                                setProductHalfScreenLive(saveBeanList, short_channel_title);

                                            } else {
                                                setProductFullScreen(saveBeanList, short_channel_title);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                    } else {
                        canRight = true;
                        ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                    }

                    // Runs 500 ms after every response, granted or not. It clears focus from all
                    // four lists when the channel list is hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (llRv.getVisibility() != View.VISIBLE) {
                                recyclerOne.clearFocus();
                                recyclerTwo.clearFocus();
                                recyclerTwoChannel.clearFocus();
                                recyclerThree.clearFocus();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

}
