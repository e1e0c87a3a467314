package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ChannelProgramBean;
import com.dralador.kdds.data.model.UrlBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.NetSpeed;
import com.dralador.kdds.util.NetSpeedTimer;
import com.dralador.kdds.util.RsaKit;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.player.OTVPlayer;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Player screen for live channels and review programs. It binds the live channel lists and the
 * review lists, and receives player, surface and net speed callbacks.
 */
public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnVideoSizeChangedListener, Handler.Callback {
    @BindView(R.id.recycler_date)
    VerticalGridView recyclerDate;
    @BindView(R.id.recyclerProgram)
    VerticalGridView recyclerProgram;


    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.time_seek_bottom_panel)
    LinearLayout timeSeekBottomPanel;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.ivTips)
    ImageView ivTips;
    public Timer timer;

    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;

    private ChannelProgramReviewAdapter mReviewAdapter0;
    private DateReviewAdapter mReviewAdapter;
    private ProgramReviewAdapter mReviewAdapter2;

    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvNowProgram)
    TextView tvNowProgram;
    @BindView(R.id.tvNextProgram)
    TextView tvNextProgram;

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
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;

    private Context mContext;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;

    private DateAdapter mAdapter;
    private ProgramAdapter mAdapter2;

    /**
     * 播放地址
     */
    private String mVideoUrl = "";
    private SurfaceHolder mHolder;

    private MMKV kv;
    private int guideCode;

    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable tipsDisposable = new CompositeDisposable();

    //数据加载器
    private DataLoader2 loader;

    private CompositeDisposable programDisposable;

    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();

    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();

    private int index = 0;
    private int reviewIndex = 0;
    private int trueIndex = 0;
    private int foucusIndex = 0;

    private boolean isPay = true;
    private long backSpTime;

    private long stayTime = 0;

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();

    private String videoId;
    private String videoName;
    private String phy_id;
    private String channelId;
    private String programId = "1";

    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private String originalUrl = "";

    private boolean isRecomend = false;

    private int totalProgram = 0;
    private int programIndex = 1;


    private int temporaryPos = 1;

    // 标识VIP购买框界面来源于直播还是回看
    private boolean isHome = true;

    private Boolean is_fullScreen = false;

    private NetSpeedTimer mNetSpeedTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play_new);
        ButterKnife.bind(this);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader = new DataLoader2();
        kv = MMKV.defaultMMKV();
        // The handler uses this activity as its Handler.Callback, so messages from NetSpeedTimer
        // reach this activity on the main thread.
        Handler handler = new Handler(this);
        // The speed timer first fires after 1000 ms and then every 1000 ms.
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler).setDelayTime(1000).setPeriodTime(1000);
        mNetSpeedTimer.startSpeedTimer();
        phy_id = getIntent().getStringExtra("program_element_id");
        channelId = getIntent().getStringExtra("program_element_channel_id");
        // Defaults to an empty string because the channel lookup after loading calls
        // channelId.equals(...), which would throw on null.
        if (channelId == null) {
            channelId = "";
        }
        mVideoUrl = getIntent().getStringExtra("program_element_url");
        videoName = getIntent().getStringExtra("program_element_name");
        isRecomend = getIntent().getBooleanExtra("is_recommend", false);
        // Keeps the URL from the intent. It is replaced only if the channel is found in the loaded
        // list.
        originalUrl = mVideoUrl;
        // 0 means the "first" key has never been written, so the guide tip has not been shown yet.
        guideCode = kv.decodeInt("first", 0);

        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        initView();
        programDisposable = new CompositeDisposable();

        mAdapter = new DateAdapter(mContext);
        recyclerDate.setAdapter(mAdapter);
        mAdapter2 = new ProgramAdapter(mContext);
        recyclerProgram.setAdapter(mAdapter2);

        mReviewAdapter0 = new ChannelProgramReviewAdapter(mContext);
        reviewRecyclerChannel.setAdapter(mReviewAdapter0);
        mReviewAdapter = new DateReviewAdapter(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);
        mReviewAdapter2 = new ProgramReviewAdapter(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        mReviewAdapter0.setChannelCallback(new ChannelProgramReviewAdapter.ChannelCallback() {
            @Override
            public void refreshRight(int pos) {
                foucusIndex = pos;
                // Clears focusCheck on every channel of the current group, so only the channel at
                // pos stays marked.
                for (int j = 0; j < dateList.get(index).phychannel.size(); j++) {
                    dateList.get(index).phychannel.get(j).focusCheck = false;
                }
                dateList.get(index).phychannel.get(pos).focusCheck = true;
                getReview();
                // The adapters are refreshed 100 ms later through the calling thread's looper, not
                // inside the callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mReviewAdapter0.notifyDataSetChanged();
                        mReviewAdapter.notifyDataSetChanged();
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                }, 100);
            }
        });

        mAdapter.setDateCallback(new DateAdapter.DateCallback() {
            @Override
            public void refreshRight(int pos) {
                index = pos;
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).isCheck = false;
                }
                dateList.get(pos).isCheck = true;
                mAdapter2.setData(dateList.get(pos).phychannel);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                    }
                }, 100);
            }
        });

        mReviewAdapter.setDateCallback(new DateReviewAdapter.DateCallback() {
            @Override
            public void refreshRight(int pos) {
                reviewIndex = pos;
                for (int i = 0; i < reviewDateBeanList.size(); i++) {
                    reviewDateBeanList.get(i).isCheck = false;
                }
                reviewDateBeanList.get(reviewIndex).isCheck = true;
                mReviewAdapter.setData(reviewDateBeanList);
                mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(pos).name));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mReviewAdapter.notifyDataSetChanged();
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                }, 100);
            }
        });


        mAdapter2.setProgramCallback(new ProgramAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                is_fullScreen = false;
                // A negative position is ignored before any state changes.
                if (pos < 0) {
                    return;
                }
                if (!SystemUtils.isNetworkConnected()) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dateList != null && dateList.size() > 0) {
                    isPay = true;
                    if (timeShiftDisposable != null) {
                        timeShiftDisposable.dispose();
                    }
                    // Reads the group from the date adapter's current focus, so the channel comes
                    // from the group on screen.
                    index = mAdapter.getFocPos();
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    setVideoUrl(pos, dateList.get(index).phychannel, "1");
                }
            }
        });

        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapter.DateCallback() {
            @Override
            public void changeUrl(int pos) {
                is_fullScreen = false;
                if (!SystemUtils.isNetworkConnected()) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Plays only when the selected date has a non-empty program list in reviewMap and
                // pos is not negative.
                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0&& reviewMap.get(reviewDateBeanList.get(reviewIndex).name)!=null && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0 && pos >= 0) {
                    isPay = true;
                    if (timeShiftDisposable != null) {
                        timeShiftDisposable.dispose();
                    }
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                    // Playback starts one second later. reviewProgramList is read when the timer
                    // fires, not when it is scheduled.
                    Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    setReviewVideoUrl(pos, reviewProgramList);
                                }
                            });
                }
            }
        });

        //观影时长记录
        programDisposable.add(getProgramDisposable());
        // Adds one per second on the main thread while the subscription lives, so stayTime is the
        // elapsed seconds.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                stayTime++;
            }
        }));
        loader.getLive(new AsyncDataLoadListener<LiveBean>() {
            @Override
            public void onDataLoaded(LiveBean liveBean) {
                if (liveBean == null || liveBean.data == null) {
                    return;
                }
                if (guideCode == 0) {
                    if (liveBean.data.operation != null) {
                        ivTips.setVisibility(View.VISIBLE);
                    }
                    // The first tick comes after 5 s and disposes the subscription, so the tip
                    // hides only once.
                    tipsDisposable.add(Observable.interval(5, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            tipsDisposable.dispose();
                            ivTips.setVisibility(View.GONE);
                        }
                    }));
                    // Writes 1 so the guide is shown only on the first load that returns data.
                    kv.encode("first", 1);
                }
                dateList = liveBean.data.phychannelList;
                // totalProgram becomes the largest numeric channel_id across all groups, for
                // example ids "3", "12" and "7" give 12. Integer.parseInt throws
                // NumberFormatException if an id is not numeric.
                for (int i = 0; i < dateList.size(); i++) {
                    for (int p = 0; p < dateList.get(i).phychannel.size(); p++) {
                        if (dateList.get(i).phychannel != null && dateList.get(i).phychannel.size() > 0 && dateList.get(i).phychannel.get(p).channel_id != null) {
                            if (Integer.parseInt(dateList.get(i).phychannel.get(p).channel_id) > totalProgram) {
                                totalProgram = Integer.parseInt(dateList.get(i).phychannel.get(p).channel_id);
                            }
                        }
                    }
                }
                // Searches for the channel from the intent and stops at the first match in any
                // group.
                boolean BreakFlag = false;
                for (int i = 0; i < dateList.size(); i++) {
                    for (int p = 0; p < dateList.get(i).phychannel.size(); p++) {
                        if (channelId.equals(dateList.get(i).phychannel.get(p).channel_id)) {
                            index = i;
                            dateList.get(i).isCheck = true;
                            trueIndex = p;
                            dateList.get(index).isCheck = true;
                            dateList.get(index).phychannel.get(p).isCheck = true;
                            mVideoUrl = dateList.get(index).phychannel.get(trueIndex).play_uri;
                            channelId = dateList.get(index).phychannel.get(trueIndex).channel_id;
                            originalUrl = dateList.get(index).phychannel.get(trueIndex).play_uri;
                            videoId = dateList.get(index).phychannel.get(trueIndex).id;
                            videoName = dateList.get(index).phychannel.get(trueIndex).name;
                            programId = dateList.get(index).phychannel.get(trueIndex).channel_id;
                            BreakFlag = true;
                            // programIndex is a 1-based position across all groups. It starts at 1
                            // and adds the sizes of the groups before this one, then p. For
                            // example, group sizes 5 and 4 with a match at group 1, p = 2 give 1 +
                            // 5 + 2 = 8.
                            for (int j = 0; j < index; j++) {
                                programIndex = programIndex + dateList.get(j).phychannel.size();
                            }
                            programIndex = p + programIndex;
                            break;
                        }
                    }
                    if (BreakFlag) {
                        break;
                    }
                }
                // With no match, the id fields are cleared and the URL from the intent is kept.
                // index and trueIndex stay 0, so focus lands on the first channel of the first
                // group.
                if (!BreakFlag) {
                    videoId = "";
                    channelId = "";
                    originalUrl = mVideoUrl;
                }
                mAdapter.setFocus(index);
                mAdapter.setData(dateList);
                mAdapter.notifyDataSetChanged();
                // dateList.get(index) expects the loaded list to contain at least one group.
                mAdapter2.setData(dateList.get(index).phychannel);
                mAdapter2.setFocPos(trueIndex);
                mAdapter2.notifyDataSetChanged();

                mReviewAdapter0.setData(dateList.get(index).phychannel);

                for (int j = 0; j < dateList.get(index).phychannel.size(); j++) {
                    dateList.get(index).phychannel.get(j).focusCheck = false;
                }
                // Marks the same channel that has focus in the live list as focused in the review
                // channel list.
                dateList.get(index).phychannel.get(mAdapter2.getFocPos()).focusCheck = true;
                foucusIndex = mAdapter2.getFocPos();

                mReviewAdapter0.notifyDataSetChanged();
                // A recommended entry hides the channel list, and failed checks below then use the
                // full-screen login and purchase views.
                if (isRecomend) {
                    llRv.setVisibility(View.GONE);
                } else {
                    llRv.setVisibility(View.VISIBLE);
                }
                recyclerProgram.requestFocus();
                recyclerProgram.scrollToPosition(trueIndex);
                // Each URL request carries a fresh random UUID.
                loader.getRealUrl(UUID.randomUUID().toString(), mVideoUrl, "1", channelId, new AsyncDataLoadListener<UrlBean>() {
                    @Override
                    public void onDataLoaded(UrlBean urlBean) {
                        if (urlBean.data.able == 0) {
                            // 鉴权成功，隐藏登录及购买等组件
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlInvitation.setVisibility(View.GONE);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            llGoLive.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            // Drops any pending message 3000, so getOpenId is not called after the
                            // check has passed.
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                            }
                            // The playable address comes from decrypting the response header with
                            // AES, and it replaces the list URL in mVideoUrl.
                            mVideoUrl = RsaKit.decryptAES(urlBean.data.header, RsaKit.AesKey);
                            loader.getnotice(channelId, new AsyncDataLoadListener<ChannelProgramBean>() {
                                @Override
                                public void onDataLoaded(ChannelProgramBean channelProgramBean) {
                                    tvChannelName.setText(videoName);
                                    rlChannelTips.setVisibility(View.VISIBLE);
                                    // Only one list is hidden: the live list if visible, otherwise
                                    // the review list.
                                    if (llRv.getVisibility() == View.VISIBLE) {
                                        llRv.setVisibility(View.GONE);
                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                        llRvReview.setVisibility(View.GONE);
                                    }
                                    // Entry 0 is shown as the current program and entry 1 as the
                                    // next. With a single entry, the next-program text keeps its
                                    // previous value.
                                    if (channelProgramBean.data != null && channelProgramBean.data.size() > 0) {
                                        tvNowProgram.setText(channelProgramBean.data.get(0).program_name);
                                        if (channelProgramBean.data.size() > 1) {
                                            tvNextProgram.setText(channelProgramBean.data.get(1).program_name);
                                        }
                                    } else {
                                        tvNowProgram.setText("暂无节目信息");
                                        tvNextProgram.setText("暂无节目信息");
                                    }
                                    // Drops any earlier 6 s hide timer, so it cannot hide the
                                    // banner that was just shown.
                                    channelTipsDisposable.clear();
                                    channelTipsDisposable = new CompositeDisposable();
                                    channelTipsDisposable.add(Observable.timer(6, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong){
                                                    rlChannelTips.setVisibility(View.GONE);
                                                    channelTipsDisposable.dispose();

                                                }
                                            }));
                                }
                            });
                            playVideo(mVideoUrl, videoId, videoName);
                        } else {
                            // Remembers the channel whose check failed before the login or
                            // purchase view opens.
                            temporaryPos = trueIndex;
                            isHome = false;
                            if (AcKeeper.isLogin(mContext)) {
                                // A logged-in user gets a purchase view, and a user who is not
                                // logged in gets a login view. Full screen is used only for
                                // recommended entries.
                                if (isRecomend) {
                                    //全屏属性设为true
                                    is_fullScreen = true;
                                    setProductFullScreen(programId);
                                } else {
                                    setProductHalfScreenLive(programId);
                                }
                            } else {
                                if (isRecomend) {
                                    is_fullScreen = true;
                                    showLoginFull();
                                } else {
                                    showLoginLive();
                                }
                            }
                        }
                    }
                });
            }
        });
        //跟踪日志
        TrackerLoader.userPageAccess(this, "HOME");
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows backSpTime plus the bar progress.
                tvSeekTime.setText(TimeUtils.formatSpTime(progress + backSpTime));
                // Pixels per progress unit equal the bar width minus 15 dp on each side, divided
                // by max. For example, at 1 px per dp, a width of 1030 and a max of 500 give (1030
                // - 30) / 500 = 2.
                float offsetRate = (seekBar.getWidth() - 2 * SystemUtils.dp2px(LVPLPlayActivityNew.this, 15)) * 1.0f / Math.abs(seekBar.getMax());
                float offsetF = (offsetRate * progress);
                float offsetWidth = tvSeekTime.getWidth() / 2.0f;
                // Starts at the track's left edge and moves back by half the label width, so the
                // label is centred over the thumb position.
                float superX = seekBar.getLeft() - offsetWidth + SystemUtils.dp2px(LVPLPlayActivityNew.this, 15);
                float pos = superX + offsetF;
                tvSeekTime.setX(pos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Message 3000 triggers getOpenId. A successful URL check removes any that are pending.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3000:
                    getOpenId();
                    break;
            }
        }
    };
}
