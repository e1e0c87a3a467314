package com.dralador.kdds.ui.activity.player;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.VideoKeeper;
import com.dralador.player.OTVPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Player activity for live, time-shift ("dianbo") and replay ("review") playback, driven by a
 * remote's D-pad. The key logic relies on which overlay panel is visible, so visibility doubles as
 * UI state.
 */
public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener,Handler.Callback {

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.llRenewDatailHalfLive)
    LinearLayout llRenewDatailHalfLive;
    @BindView(R.id.llRenewDatailHalfReview)
    LinearLayout llRenewDatailHalfReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.rlIncludeBuyProduct)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rl_invitation)
    RelativeLayout rlInvitation;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.tvRenewTip2)
    TextView tvRenewTip2;
    @BindView(R.id.tvRenewTip2HalfLive)
    TextView tvRenewTip2HalfLive;
    @BindView(R.id.tvRenewTip2HalfReview)
    TextView tvRenewTip2HalfReview;

    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;
    private DateReviewAdapter mReviewAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private ProgramReviewAdapter mReviewAdapter2;

    private OTVPlayer mMediaPlayer;

    /**
     * Group currently shown in the live channel list; it indexes dateList.
     */
    private int index = 0;
    /**
     * Group and channel remembered for live play. On exit from replay they pick the channel that
     * VideoKeeper stores.
     */
    private int indexRember = 0;
    private int reviewIndex = 0;
    private int trueIndex = 0;
    private int reviewTrueIndex= 0;
    private long exitTime = 0;


    private int foucusIndex = 0;
    private int foucusIndexRemember = 0;
    /**
     * When false, the full-screen up/down channel and replay switching only shows the purchase
     * toast.
     */
    private boolean isPay = true;
    /**
     * One of "live", "dianbo" or "review". Any value other than the first two is handled as
     * replay.
     */
    private String trueState = "live";
    private long longTime = 0;

    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private CompositeDisposable programDisposable;
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();

    private boolean isDown = false;
    public Timer timer;

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private int reviewProgramIndex = 0;

    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private String videoId;
    private String videoName;
    private String channelId;
    private String originalUrl="";

    private int totalProgram=0;
    private boolean isExit=false;
    /**
     * 1-based position of the playing channel across all groups laid end to end. With groups of 5
     * and 4 channels, position 7 is the second channel of the second group.
     */
    private int programIndex = 1;

    private Boolean is_fullScreen=false;

    /**
     * Message 3000 triggers getOpenId(). Closing a half-screen login panel or moving into the
     * program list removes it, so it only fires while that flow is still open.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3000) {
                getOpenId();
            }
        }
    };


    /**
     * Handles remote keys in priority order. Overlays are closed first, then the list panels, and
     * only with nothing open do up and down switch channel or replay. The order of the visibility
     * checks decides which layer a key acts on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes one layer per press, starting from the topmost panel.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE){
                rlfullScreenWechatLogin.setVisibility(View.GONE);
                return true;
            }else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE){
                // With the renew detail open, Back hides only the detail and returns focus to its
                // tip. The key is then consumed by the final return.
                if (llRenewDatail.getVisibility() == View.VISIBLE){
                    llRenewDatail.setVisibility(View.GONE);
                    tvRenewTip2.requestFocus();
                }else {
                    rlIncludeBuyProduct.setVisibility(View.GONE);
                    return true;
                }
            }else if (rlLoginHalfLive.getVisibility() == View.VISIBLE){
                rlLoginHalfLive.setVisibility(View.GONE);
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
                if (mHandler != null) {
                    mHandler.removeMessages(3000);
                }
                return true;
            }else if (rlLoginHalfReview.getVisibility() == View.VISIBLE){
                rlLoginHalfReview.setVisibility(View.GONE);
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
                if (mHandler != null) {
                    mHandler.removeMessages(3000);
                }
                return true;
            }else if (rlInvitation.getVisibility() == View.VISIBLE){
                rlInvitation.setVisibility(View.GONE);
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
                return true;
            }else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE){
                if (llRenewDatailHalfLive.getVisibility() == View.VISIBLE){
                    llRenewDatailHalfLive.setVisibility(View.GONE);
                    tvRenewTip2HalfLive.requestFocus();
                }else {
                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    return true;
                }
            }else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE){
                if (llRenewDatailHalfReview.getVisibility() == View.VISIBLE){
                    llRenewDatailHalfReview.setVisibility(View.GONE);
                    tvRenewTip2HalfReview.requestFocus();
                }else {
                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    return true;
                }
            }else if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE){
                // No list is open, so two Back presses within 2000 ms leave the activity. The
                // first press only shows the toast and starts the window.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "再按一次返回首页", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    // During replay the stored video is the remembered live channel, not the
                    // replay item, so the next start resumes live.
                    if (trueState.equals("review")){
                        videoId = dateList.get(indexRember).phychannel.get(foucusIndexRemember).id;
                        channelId = dateList.get(indexRember).phychannel.get(foucusIndexRemember).channel_id;
                        videoName = dateList.get(indexRember).phychannel.get(foucusIndexRemember).name;
                        originalUrl = dateList.get(indexRember).phychannel.get(foucusIndexRemember).play_uri;
                        VideoKeeper.setVideoInfo(originalUrl, videoId, videoName, channelId);
                    }else {
                        VideoKeeper.setVideoInfo(originalUrl, videoId, videoName, channelId);
                    }
                    // The pending message is removed and the player released before finish(), so
                    // nothing runs against a released player.
                    mHandler.removeMessages(3000);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    isExit=true;
                    finish();
                }
                return true;
            } else{
                // A list panel is open. Back hides the live list, or goes from the replay list
                // back to the live list. Any key handled here restarts getProgramDisposable, so
                // its work is reset on every press.
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                if (llRv.getVisibility() == View.VISIBLE) {
                    llRv.setVisibility(View.GONE);
                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    llRvReview.setVisibility(View.GONE);
                    llRv.setVisibility(View.VISIBLE);
                    recyclerProgram.requestFocus();
                }
                programDisposable.add(getProgramDisposable());
                return true;
            }
        }else if(KeyEvent.KEYCODE_DPAD_LEFT == keyCode){
            // While a renew detail is shown, arrows are swallowed so focus stays inside it.
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            if (rlLoginHalfLive.getVisibility() == View.VISIBLE || rlLoginHalfReview.getVisibility() == View.VISIBLE) {
                llGoReview.setVisibility(View.VISIBLE);
                llGoLive.setVisibility(View.VISIBLE);
            }
            // Only the first event of a held key records the time, so longTime marks when the
            // press began, not each auto-repeat.
            if (event.getRepeatCount() == 0) {
                longTime = System.currentTimeMillis();
            }
            return true;
        }else if(KeyEvent.KEYCODE_DPAD_RIGHT == keyCode){
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            if (event.getRepeatCount() == 0) {
                longTime = System.currentTimeMillis();
            }
            return true;
        }else if(KeyEvent.KEYCODE_DPAD_UP == keyCode){
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            //up
            if (llRv.getVisibility() == View.VISIBLE) {
                if (!rlIncludeBuyProductHalfLive.hasFocus() && !rlIncludeBuyProductHalfReview.hasFocus()) {
                    // Focus on the first channel of a group, with a group above it, moves the
                    // channel list to the previous group.
                    if (mAdapter2.getFocPos() == 0) {
                        if (mAdapter.getFocPos() > 0) {
                            index = mAdapter.getFocPos() - 1;
                            mAdapter.setFocus(index);
                            for (int i = 0; i < dateList.size(); i++) {
                                dateList.get(i).isCheck = false;
                            }
                            dateList.get(index).isCheck = true;
                            mAdapter2.setData(dateList.get(index).phychannel);
                            mReviewAdapter0.setData(dateList.get(index).phychannel);
                            mReviewAdapter0.setFocPos(mAdapter2.getFocPos());
                            foucusIndex = mAdapter2.getFocPos();
                            for (int i = 0; i < dateList.get(index).phychannel.size(); i++) {
                                dateList.get(index).phychannel.get(i).focusCheck = false;
                            }
                            // Exactly one channel of the group is flagged focusCheck: the one
                            // whose position the program adapter reports.
                            dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                            // The refresh is posted 100 ms later instead of run at once. The
                            // scroll uses the group size as its position, which puts the list at
                            // its end, next to the group just left.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter2.notifyDataSetChanged();
                                    mReviewAdapter0.notifyDataSetChanged();
                                    recyclerProgram.scrollToPosition(dateList.get(index).phychannel.size());
                                }
                            }, 100);
                        }
                    }
                }
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else if (llRvReview.getVisibility() == View.VISIBLE){
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else {
                // Full-screen switching applies only when the buy panel is hidden and the network
                // is up.
                if (rlIncludeBuyProduct.getVisibility() == View.GONE){
                    is_fullScreen=true;
                    if (SystemUtils.isNetworkConnected()) {
                        if (isPay) {
                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                // Moving up from position 1 would give 0. The decrement is undone,
                                // so nothing plays and the index stays in range.
                                programIndex--;
                                if (programIndex <= 0) {
                                    programIndex++;
                                } else {
                                    // A position at or past totalProgram is also restored to its
                                    // old value without a switch.
                                    if (programIndex >= totalProgram) {
                                        programIndex++;
                                    } else {
                                        // number counts the channels in the groups already passed.
                                        // The first group whose running total reaches programIndex
                                        // holds the target. With groups of 5 and 4 and
                                        // programIndex 7, group 0 ends at 5, group 1 ends at 9, so
                                        // index is 1 and trueIndex is |5 - 7 + 1| = 1.
                                        int number = 0;
                                        for (int i = 0; i < dateList.size(); i++) {
                                            if ((number + dateList.get(i).phychannel.size()) >= programIndex) {
                                                index = i;
                                                trueIndex = Math.abs(number - programIndex + 1);
                                                // Playback starts one second later on the main
                                                // thread. The callback reads index and trueIndex
                                                // when it fires, so the latest values are used.
                                                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                        observeOn(AndroidSchedulers.mainThread()).
                                                        subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                // Any running time-shift work is disposed before the
                                                                // channel changes.
                                                                if (timeShiftDisposable != null) {
                                                                    timeShiftDisposable.dispose();
                                                                }
                                                                setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                            }
                                                        });
                                                break;
                                            } else {
                                                number += dateList.get(i).phychannel.size();
                                            }
                                        }
                                    }
                                }
                            } else {
                                List<ReviewDateBean> reviewDateBeans = reviewDateBeanList;
                                if (reviewDateBeans != null && reviewDateBeans.size() > 0) {
                                    // Replay moves to the previous item of the selected date,
                                    // keyed in reviewMap by the date's name.
                                    reviewProgramIndex--;
                                    if (reviewProgramIndex >= 0) {
                                        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                observeOn(AndroidSchedulers.mainThread()).
                                                subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                            setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                        } else {
                                                            Toast.makeText(App.getInstance().getApplicationContext(), "当前无该回放", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                    }else {
                                        // Already at item 0. The decrement is undone so the index
                                        // never goes negative.
                                        reviewProgramIndex++;
                                        Toast.makeText(App.getInstance().getApplicationContext(), "当前已是这天第一个回看", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), "请购买套餐包", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Up and down in full screen return false, so the key stays unconsumed and default
            // handling can still run.
            return false;
        }else if(KeyEvent.KEYCODE_DPAD_DOWN == keyCode){
            if (llRenewDatail.getVisibility() == View.VISIBLE || llRenewDatailHalfLive.getVisibility() == View.VISIBLE || llRenewDatailHalfReview.getVisibility() == View.VISIBLE)
                return true;
            //down
            if (llRv.getVisibility() == View.VISIBLE) {
                // The index bound guards the get. Focus on the last channel of a group, with a
                // group below it, moves the list to the next group, starting from its top.
                if (index < dateList.size() && mAdapter2.getFocPos() == dateList.get(index).phychannel.size() - 1) {
                    if (mAdapter.getFocPos() < dateList.size() - 1) {
                        index = mAdapter.getFocPos() + 1;
                        mAdapter.setFocus(index);
                        for (int i = 0; i < dateList.size(); i++) {
                            dateList.get(i).isCheck = false;
                        }
                        dateList.get(index).isCheck = true;
                        mAdapter2.setData(dateList.get(index).phychannel);
                        mReviewAdapter0.setFocPos(mAdapter2.getFocPos());
                        foucusIndex = mAdapter2.getFocPos();
                        mReviewAdapter0.setData(dateList.get(index).phychannel);
                        // Posted 100 ms later like the up case, then scrolled to position 0 of the
                        // new group.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                mReviewAdapter0.notifyDataSetChanged();
                                recyclerProgram.scrollToPosition(0);
                            }
                        }, 100);

                    }
                }
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else if (llRvReview.getVisibility() == View.VISIBLE){
                programDisposable.clear();
                programDisposable = new CompositeDisposable();
                programDisposable.add(getProgramDisposable());
            }else {
                if (rlIncludeBuyProduct.getVisibility() == View.GONE){
                    is_fullScreen=true;
                    if (SystemUtils.isNetworkConnected()) {
                        if (isPay) {
                            if (index >= 0) {
                                if (trueState.equals("live") || trueState.equals("dianbo")) {
                                    // isDown is cleared here and set again only when the delayed
                                    // switch actually runs.
                                    isDown = false;
                                    programIndex++;
                                    // The switch happens only while programIndex plus the current
                                    // group index stays below totalProgram. Otherwise playback
                                    // restarts at once at the first channel of the first group.
                                    if (programIndex > 0 && programIndex + index < totalProgram) {

                                        // This expects at least one group, because group 0 is read
                                        // without a size check.
                                        int number = dateList.get(0).phychannel.size();
                                        if (number >= programIndex) {
                                            index = 0;
                                            // The target lies in the first group, so its position
                                            // in that group is programIndex - 1.
                                            trueIndex = programIndex - 1;
                                            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).
                                                    subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) throws Exception {
                                                            if (timeShiftDisposable != null) {
                                                                timeShiftDisposable.dispose();
                                                            }
                                                            isDown = true;
                                                            Log.d("test", "accept: " + trueIndex + "," + index + "," + dateList.size());
                                                            setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                        }
                                                    });
                                        } else {
                                            // The trueIndex values set while walking are
                                            // overwritten when the matching group is found. Only
                                            // the one from the found group is played.
                                            trueIndex = programIndex - number;
                                            for (int i = 1; i < dateList.size(); i++) {
                                                if ((number + dateList.get(i).phychannel.size()) >= programIndex) {
                                                    index = i;
                                                    // With groups of 5 and 4 and programIndex 6, group 1
                                                    // matches and trueIndex is 6 - 5 - 1 = 0, its first
                                                    // channel.
                                                    trueIndex = programIndex - number - 1;
                                                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                            observeOn(AndroidSchedulers.mainThread()).
                                                            subscribe(new Consumer<Long>() {
                                                                @Override
                                                                public void accept(Long aLong) throws Exception {
                                                                    isDown = true;
                                                                    Log.d("test1", "accept1: " + trueIndex + "," + index + "," + dateList.size());
                                                                    setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
                                                                }
                                                            });
                                                    break;
                                                } else {
                                                    index = i;
                                                    number += dateList.get(i).phychannel.size();
                                                    trueIndex = programIndex - number;
                                                }
                                            }
                                        }
                                    } else {
                                        if (dateList != null && dateList.size() > 0) {
                                            index = 0;
                                            setVideoUrl(0, dateList.get(index).phychannel, "1");
                                        }
                                    }
                                } else {
                                    List<ReviewDateBean> reviewDateBeans = reviewDateBeanList;
                                    if (reviewDateBeans != null && reviewDateBeans.size() > 0) {
                                        // The next replay item of the selected date. This read
                                        // expects reviewMap to hold a list for that date.
                                        reviewProgramIndex++;
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                            if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {

                                                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                                                        observeOn(AndroidSchedulers.mainThread()).
                                                        subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                                } else {
                                                                    Toast.makeText(App.getInstance().getApplicationContext(), "当前无该回放", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        });
                                            }else {
                                                // Past the last item. The increment is undone so the
                                                // index stays below the list size.
                                                reviewProgramIndex--;
                                                Toast.makeText(App.getInstance().getApplicationContext(), "当前已是这天最后一个回看", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), "请购买套餐包", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            return false;
        }else if(KeyEvent.KEYCODE_DPAD_CENTER == keyCode){
            // Center always restarts getProgramDisposable, which is added again just before
            // returning.
            programDisposable.clear();
            programDisposable = new CompositeDisposable();
            //center
            if (llRv.getVisibility() == View.GONE) {
                // In replay, Center opens the replay list, or steps focus from the channel list to
                // the date list to the program list.
                if (!trueState.equals("live") && !trueState.equals("dianbo")) {
                    if (llRvReview.getVisibility() == View.GONE) {
                        llRvReview.setVisibility(View.VISIBLE);
                        rlChannelTips.setVisibility(View.GONE);
                        // Opening a list closes the full-screen login and buy panels and shows the
                        // go-live and go-replay buttons again.
                        if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE){
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE){
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        // The list opens on the playing date (reviewTrueIndex), with only that
                        // date checked. It scrolls to the playing item, reviewProgramIndex.
                        List<ReviewDateBean> reviewDateBeans = reviewDateBeanList;
                        if (reviewDateBeans != null && reviewDateBeans.size() > 0) {
                            reviewIndex = reviewTrueIndex;
                            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                reviewDateBeanList.get(i).isCheck = false;
                            }
                            reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                            mReviewAdapter.setData(reviewDateBeanList);
                            mReviewAdapter.notifyDataSetChanged();
                            reviewRecyclerProgram.requestFocus();
                            mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                            mReviewAdapter2.notifyDataSetChanged();
                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                        }
                    } else {

                        if (reviewRecyclerChannel.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerProgram.requestFocus();
                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                        }
                    }
                } else {
                    // Live or time-shift: open the live channel list with focus on its programs.
                    // If the replay list is already open, Center steps focus through it from the
                    // top.
                    if (llRvReview.getVisibility() == View.GONE) {
                        llRv.setVisibility(View.VISIBLE);
                        rlChannelTips.setVisibility(View.GONE);
                        if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE){
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE){
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                        if (recyclerProgram != null) {
                            recyclerProgram.requestFocus();
                        }
                    } else {
                        if (reviewRecyclerChannel.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(0);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerProgram.requestFocus();
                            reviewRecyclerProgram.scrollToPosition(0);
                        }
                    }
                }
            } else {

                //频道列表还是节目列表
                if (recyclerDate.hasFocus()) {
                    // From the group list, focus moves to the top of the channel list. The
                    // half-screen login and invitation panels close, and their pending message
                    // 3000 is cancelled.
                    recyclerProgram.requestFocus();
                    recyclerProgram.scrollToPosition(0);
                    rlLoginHalfLive.setVisibility(View.GONE);
                    rlLoginHalfReview.setVisibility(View.GONE);
                    rlInvitation.setVisibility(View.GONE);
                    llGoLive.setVisibility(View.VISIBLE);
                    llGoReview.setVisibility(View.VISIBLE);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                    }
                } else if (recyclerProgram.hasFocus()) {
                    // From the channel list, the replay channel adapter is synced to the same
                    // group and focused channel before the replay data is requested.
                    mReviewAdapter0.setData(dateList.get(index).phychannel);
                    mReviewAdapter0.setFocPos(mAdapter2.getFocPos());
                    for (int i = 0; i < dateList.get(index).phychannel.size(); i++) {
                        dateList.get(index).phychannel.get(i).focusCheck = false;
                    }
                    dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                    foucusIndex = mAdapter2.getFocPos();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mReviewAdapter0.notifyDataSetChanged();
                        }
                    }, 100);
                    getReview();
                }
            }
            programDisposable.add(getProgramDisposable());
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
        // Reached only when Back closed a renew detail. The key is consumed.
        return true;
    }

}
