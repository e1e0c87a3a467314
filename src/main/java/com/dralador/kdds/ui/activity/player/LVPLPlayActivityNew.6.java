package com.dralador.kdds.ui.activity.player;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Player screen driven by D-pad keys. The live panel (llRv, a date list and a program list) and
 * the review panel (llRvReview, with channel, date and program lists) are switched and navigated
 * with left and right. It also implements several player and surface listener interfaces and
 * Handler.Callback.
 */
public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener
        , OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener
        , SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener,
        Handler.Callback {
    private DataLoader2 loader;
    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;
    private OTVPlayer mMediaPlayer;
    private DateReviewAdapter mReviewAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private ProgramReviewAdapter mReviewAdapter2;
    private CompositeDisposable programDisposable;
    /**
     * Position in dateList of the entry whose channels feed the live program list. Several
     * branches call dateList.get(index) without a bounds check.
     */
    private int index = 0;
    private int reviewIndex = 0;
    /**
     * Date row last chosen in the review panel. Reopening review restores reviewIndex from it, so
     * it must stay below reviewDateBeanList.size().
     */
    private int reviewTrueIndex = 0;
    /**
     * Channel position copied from the live program list when entering review. It is reused to
     * scroll the channel and program lists back to that row.
     */
    private int foucusIndex = 0;
    private String trueState = "live";
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    private long backSpTime;


    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;

    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;


    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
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
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private long longTime = 0L;
    private String nowDate = "";
    private String backDate = "";

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private int reviewProgramIndex = 0;
    private int mTempPosition = 0;
    /**
     * Stays true until the first held-left on a live stream sets up the time-shift window. That
     * setup then runs once, and held-right on live stays inert until it has happened.
     */
    private boolean isLiveBackSeek = true;
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private boolean isRight = false;
    /**
     * Message 3000 runs getOpenId(). The focus moves below cancel a pending one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 3000) {
                getOpenId();
            }
        }
    };

    /**
     * Key-up navigation between panels. Nothing happens unless the key comes up within 500 ms of
     * longTime; otherwise the event falls through to super.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (System.currentTimeMillis() - longTime < 500) {
                    // The running program subscription is dropped before the panels change, and a
                    // fresh one is added once the new state is set.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        // Left walks focus backwards: program list to date list, and from the date
                        // list the live panel closes.
                        if (recyclerProgram.hasFocus()) {

                            //滚动到焦点位置
                            recyclerDate.requestFocus();
                            recyclerDate.scrollToPosition(index);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);

                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);

                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                            }

                        } else if (recyclerDate.hasFocus()) {
                            llRv.setVisibility(View.GONE);
                        } else if (rlIncludeBuyProductHalfLive.hasFocus()) {
                            recyclerProgram.requestFocus();
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        // In review, left goes from programs to dates to channels. From channels
                        // it returns to the live panel with the program list focused on the same
                        // channel row.
                        if (reviewRecyclerProgram.hasFocus()) {
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerChannel.requestFocus();
                            reviewRecyclerChannel.scrollToPosition(foucusIndex);
                        } else if (reviewRecyclerChannel.hasFocus()) {
                            llRvReview.setVisibility(View.GONE);
                            llRv.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            recyclerProgram.requestFocus();
                            recyclerProgram.scrollToPosition(foucusIndex);
                        } else if (rlIncludeBuyProductHalfReview.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            reviewRecyclerProgram.requestFocus();
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                    // Left reports the key as not consumed, although the handling above has
                    // already run.
                    return false;
                }

            }
            break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (System.currentTimeMillis() - longTime < 500) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    // Right with the live panel hidden opens a panel. Any state other than "live"
                    // or "dianbo" opens review; those two open the live list.
                    if (llRv.getVisibility() == View.GONE) {
                        if (!trueState.equals("live") && !trueState.equals("dianbo")) {

                            //切换列表刷新页面
                            if (llRvReview.getVisibility() == View.GONE) {
                                llRvReview.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);
                                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                                    rlIncludeBuyProduct.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }

                                //刷新回看数据

                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    // Reopening review restores the last chosen date. Exactly one
                                    // date row is checked, and its program list is reloaded from
                                    // reviewMap.
                                    reviewIndex = reviewTrueIndex;
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        reviewDateBeanList.get(i).isCheck = false;
                                    }
                                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                    mReviewAdapter0.setData(dateList.get(index).phychannel);
                                    mReviewAdapter0.notifyDataSetChanged();
                                    mReviewAdapter.setData(reviewDateBeanList);
                                    mReviewAdapter.notifyDataSetChanged();
                                    reviewRecyclerProgram.requestFocus();

                                    mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                    mReviewAdapter2.notifyDataSetChanged();
                                    reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);

                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                reviewRecyclerDate.requestFocus();
                                reviewRecyclerDate.scrollToPosition(reviewTrueIndex);
                            } else if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                            } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                rlIncludeBuyProductHalfReview.requestFocus();
                            }
                        } else {

                            if (llRvReview.getVisibility() == View.GONE) {
                                llRv.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);

                                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                                    rlIncludeBuyProduct.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                // The live list reopens on the date row the adapter last reported
                                // as focused.
                                index = mAdapter.getFocPos();
                                mAdapter.notifyDataSetChanged();
                                mAdapter2.notifyDataSetChanged();
                                if (recyclerProgram != null) {
                                    recyclerProgram.requestFocus();
                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                reviewRecyclerDate.requestFocus();
                                // In this branch the lists restart at row 0 instead of the saved
                                // review positions.
                                reviewRecyclerDate.scrollToPosition(0);
                            } else if (reviewRecyclerDate.hasFocus()) {
                                reviewRecyclerProgram.requestFocus();
                                reviewRecyclerProgram.scrollToPosition(0);
                            } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                rlIncludeBuyProductHalfReview.requestFocus();
                            }
                        }
                    } else if (recyclerDate.hasFocus()) {
                        recyclerProgram.requestFocus();
                        recyclerProgram.scrollToPosition(0);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlInvitation.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);

                        llGoLive.setVisibility(View.VISIBLE);
                        llGoReview.setVisibility(View.VISIBLE);
                        if (mHandler != null) {
                            mHandler.removeMessages(3000);
                        }

                    } else if (recyclerProgram.hasFocus() && mAdapter2.getFocPos() >= 0 && rlIncludeBuyProductHalfLive.getVisibility() == View.GONE) {
                        //处理回看页面问题
                        mReviewAdapter0.setData(dateList.get(index).phychannel);
                        mReviewAdapter0.setFocPos(mAdapter2.getFocPos());


                        mReviewAdapter0.setData(dateList.get(index).phychannel);
                        mReviewAdapter0.setFocPos(mAdapter2.getFocPos());

                        for (int i = 0; i < dateList.get(index).phychannel.size(); i++) {
                            dateList.get(index).phychannel.get(i).focusCheck = false;
                        }

                        dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                        foucusIndex = mAdapter2.getFocPos();


                        // The channel adapter refresh is deferred by 100 ms instead of running
                        // inside this key event.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mReviewAdapter0.notifyDataSetChanged();
                            }
                        }, 100);
                        // isRight lets getReview's result through even though the live panel is
                        // still visible at that moment.
                        isRight = true;
                        getReview();

                    } else if (recyclerProgram.hasFocus() && rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                        rlIncludeBuyProductHalfLive.requestFocus();
                    }
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
            }
            break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Loads review data for the channel under the review channel adapter's focus. It does nothing
     * if index, the channel list or that focus position is out of range, or if the live program
     * list's up position is -1.
     */
    private void getReview() {

        if (index >= 0 && mAdapter2.getUpPos() != -1 && dateList.size() > 0 && index < dateList.size() && dateList.get(index).phychannel.size() > 0 && mReviewAdapter0.getFocPos() < dateList.get(index).phychannel.size()) {

            loader.getReview("" + dateList.get(index).phychannel.get(mReviewAdapter0.getFocPos()).id, dateList.get(index).phychannel.get(mReviewAdapter0.getFocPos()).channel_id, new AsyncDataLoadListener<ReviewBean>() {
                @Override
                public void onDataLoaded(ReviewBean o) {
                    // A result that arrives while the live panel is showing is applied only if it
                    // was requested by a right press. Otherwise it is dropped. isRight is then
                    // cleared, so only one result passes per request.
                    if (llRv.getVisibility() == View.VISIBLE && isRight == false) {
                        return;
                    }
                    isRight = false;
                    // On empty data both review lists are cleared, but only while the review panel
                    // is visible.
                    if (o.data == null || o.data.size() <= 0) {
                        Toast.makeText(App.getInstance().getApplicationContext(), "当前无回看", Toast.LENGTH_SHORT).show();

                        if (llRvReview.getVisibility() == View.VISIBLE) {
                            mReviewAdapter.setData(null);
                            mReviewAdapter2.setData(null);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mReviewAdapter.notifyDataSetChanged();
                                    mReviewAdapter2.notifyDataSetChanged();
                                }
                            }, 100);
                        }


                    }
                    if (o.data != null && o.data.size() > 0) {

                        if (o.data != null && o.data.size() > 0) {
                            reviewRecyclerDate.clearFocus();
                            reviewRecyclerProgram.clearFocus();

                            reviewMap = o.data;
                            //只要切换频道到别的频道把时间索引回归到0
                            reviewDateBeanList.clear();
                            reviewIndex = 0;
                            reviewTrueIndex = 0;
                            reviewProgramIndex = 0;
                            mReviewAdapter.setFoucus(0);
                            // Date rows follow reviewMap's key iteration order. Row 0 is the one
                            // shown first.
                            for (String item : reviewMap.keySet()) {
                                reviewDateBeanList.add(new ReviewDateBean(item));
                            }
                            for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                reviewDateBeanList.get(i).isCheck = false;
                            }

                            if (reviewDateBeanList.size() > 0) {
                                reviewIndex = 0;
                                reviewTrueIndex = 0;
                                reviewDateBeanList.get(0).isCheck = true;
                                mReviewAdapter.setData(reviewDateBeanList);
                                mReviewAdapter.notifyDataSetChanged();
                            }
                            if (reviewDateBeanList.size() > 0) {
                                reviewProgramList = reviewMap.get(reviewDateBeanList.get(0).name);
                                reviewProgramIndex = 0;
                                mReviewAdapter2.setData(reviewProgramList);
                                mReviewAdapter2.notifyDataSetChanged();
                            }

                            // Focus is requested only when the review panel is opening. If it is
                            // already open, focus stays where the user left it.
                            if (llRvReview.getVisibility() == View.GONE) {
                                reviewRecyclerProgram.requestFocus();
                            }

                            llRv.setVisibility(View.GONE);
                            llRvReview.setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), "当前无回看", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
        }
    }

    /**
     * Held D-pad keys (repeat count above 0) start seeking. A stream with duration <= 0 is treated
     * as live; a positive duration means an on-demand stream.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (event.getRepeatCount() > 0 && trueState.equals("live")) {
                        if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                            if (isLiveBackSeek) {
                                nowDate = TimeUtils.getNowSpTime();
                                backDate = TimeUtils.getBackTime();
                                String[] ss = backDate.split(":");
                                // backDate is parsed as "H:M:S" into milliseconds. For example,
                                // "01:30:05" gives (3600 + 1800 + 5) * 1000 = 5,405,000.
                                backSpTime = (60 * 60 * Integer.parseInt(ss[0]) + 60 * Integer.parseInt(ss[1]) + Integer.parseInt(ss[2])) * 1000;
                                // The window is 7,200,000 ms, which is 2 hours. The seek position
                                // starts at its end, so timeShiftStartPosition comes out as 0.
                                mTempPosition = 7200000;

                                timeShiftPosition = mTempPosition;
                                timeShiftStartPosition = (int) (timeShiftPosition - 7200000);
                                isLiveBackSeek = false;
                            }
                            switchPanel(6);
                            return true;
                        }
                    }
                    if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                        switchPanel(4);
                        return true;
                    }
                }
                break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    //右快进
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        //判断是直播流还是点播流来执行快进
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer.getDuration() <= 0) {
                            // Live fast-forward needs a time-shift window, so it is ignored until
                            // a held left has set one up.
                            if (!isLiveBackSeek) {
                                switchPanel(5);  //直播流快进
                                return true;
                            }
                        }

                        if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(3);//点播流快进
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
