package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ChannelProgramBean;
import com.dralador.kdds.data.model.UrlBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.Phychannel;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.DateAdapter;
import com.dralador.kdds.ui.adapter.ProgramAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.RsaKit;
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
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnCompletionListener, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnVideoSizeChangedListener, Handler.Callback {




    private DataLoader2 loader;
    private String videoName;
    private String mVideoUrl = "";

    private DateAdapter mAdapter;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    public Timer timer;

    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();

    private int index = 0;
    private int indexRember = 0;//记录集
    private int reviewIndex = 0;
    private int trueIndex = 0;
    private int reviewTrueIndex = 0;
    private int foucusIndex = 0;
    private int foucusIndexRemember = 0;
    private String trueState = "live";
    private boolean isDown = false;

    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();


    private String programId = "1";
    private int reviewProgramIndex = 0;
    private boolean isLiveBackSeek = true;//是否是直播回看之后的seek
    private List<LiveBean.phychannelList> dateList = new ArrayList<>();
    private String originalUrl = "";
    private boolean isPause = false;
    private ProgramAdapter mAdapter2;
    private ProgramReviewAdapter mReviewAdapter2;
    private int programIndex = 1;
    private int temporaryPos = 1;
    private boolean isHome = true;
    private String channelId;

    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvNowProgram)
    TextView tvNowProgram;
    @BindView(R.id.tvNextProgram)
    TextView tvNextProgram;

    private Context mContext;

    private String videoId;

    private Boolean is_fullScreen = false;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3000) {
                getOpenId();
            }
        }


    };


    /**
     * Starts live playback of item pos of the current group. Nothing happens when dateList is
     * empty or index or pos is out of range for the current group.
     */
    private void setVideoUrl(final int pos, final List<Phychannel> phychannelList, String PsiTableIndex) {
        // Switching to a live channel swaps the review panel back to the live list.
        if (llRvReview.getVisibility() == View.VISIBLE) {
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        if (dateList != null && dateList.size() > 0) {
            if (index < dateList.size()) {
                if (dateList.get(index).phychannel != null && dateList.get(index).phychannel.size() > 0) {
                    if (pos < dateList.get(index).phychannel.size()) {
                        // Each request carries a fresh random id.
                        loader.getRealUrl(UUID.randomUUID().toString(), phychannelList.get(pos).play_uri, PsiTableIndex, dateList.get(index).phychannel.get(pos).channel_id, new AsyncDataLoadListener<UrlBean>() {
                            @Override
                            public void onDataLoaded(UrlBean urlBean) {
                                // able == 0 means the channel can be played now. Any other value
                                // goes to login or product selection.
                                if (urlBean.data.able == 0) {
                                    if (mHandler != null) {
                                        // A granted stream cancels any pending message 3000, which
                                        // would otherwise run getOpenId.
                                        mHandler.removeMessages(3000);
                                    }
                                    // programIndex is the 1-based position across all groups: the
                                    // sizes of the earlier groups plus pos + 1. With group sizes 3
                                    // and 4, index 1 and pos 2, it is 3 + 3 = 6.
                                    programIndex = 0;
                                    for (int i = 0; i < index; i++) {
                                        programIndex += dateList.get(i).phychannel.size();
                                    }
                                    programIndex += pos + 1;
                                    mAdapter.setFocus(index);

                                    // These fields mark live mode before the stream starts, so
                                    // later callbacks see the new state.
                                    isLiveBackSeek = true;
                                    programId = dateList.get(index).phychannel.get(pos).channel_id;
                                    trueState = "live";

                                    // Only one group and one channel stay checked: all marks are
                                    // cleared first, then the played ones are set.
                                    clearCheck();
                                    dateList.get(index).isCheck = true;
                                    trueIndex = pos;
                                    phychannelList.get(trueIndex).isCheck = true;

                                    videoId = phychannelList.get(trueIndex).id;
                                    channelId = phychannelList.get(trueIndex).channel_id;
                                    videoName = phychannelList.get(trueIndex).name;
                                    originalUrl = phychannelList.get(trueIndex).play_uri;
                                    // The playable address is the decrypted header, not play_uri.
                                    // play_uri is kept in originalUrl.
                                    mVideoUrl = RsaKit.decryptAES(urlBean.data.header, RsaKit.AesKey);
                                    playVideo(mVideoUrl, videoId, videoName);
                                    mAdapter.setData(dateList);
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter2.setData(phychannelList);
                                    mAdapter2.setFocPos(trueIndex);
                                    mAdapter2.notifyDataSetChanged();
                                    // The channel tips replace whichever list panel is open.
                                    loader.getnotice(channelId, new AsyncDataLoadListener<ChannelProgramBean>() {
                                        @Override
                                        public void onDataLoaded(ChannelProgramBean channelProgramBean) {
                                            tvChannelName.setText(videoName);
                                            rlChannelTips.setVisibility(View.VISIBLE);
                                            if (llRv.getVisibility() == View.VISIBLE) {
                                                llRv.setVisibility(View.GONE);
                                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                llRvReview.setVisibility(View.GONE);
                                            }
                                            // The first entry is the current programme and the
                                            // second the next one. With a single entry, the
                                            // next-programme text keeps its previous value.
                                            if (channelProgramBean.data != null && channelProgramBean.data.size() > 0) {
                                                tvNowProgram.setText(channelProgramBean.data.get(0).program_name);
                                                if (channelProgramBean.data.size() > 1) {
                                                    tvNextProgram.setText(channelProgramBean.data.get(1).program_name);
                                                }
                                            } else {
                                                tvNowProgram.setText("暂无节目信息");
                                                tvNextProgram.setText("暂无节目信息");
                                            }

                                            // Dropping the old timer keeps only one 6-second hide
                                            // pending, so quick channel changes don't hide the new
                                            // tips early.
                                            channelTipsDisposable.clear();
                                            channelTipsDisposable = new CompositeDisposable();
                                            channelTipsDisposable.add(Observable.timer(6, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    rlChannelTips.setVisibility(View.GONE);
                                                    // The timer fires once, so it disposes its own
                                                    // container after hiding the tips.
                                                    channelTipsDisposable.dispose();
                                                }
                                            }));

                                        }
                                    });

                                } else {
                                    //判断是否需要鉴权
                                    temporaryPos = pos;
                                    // While isDown is set, index is moved back one before login or
                                    // product selection is shown.
                                    if (isDown) {
                                        index = index - 1;
                                    }
                                    isHome = false;
                                    // Logged-out users get a login view, logged-in users get
                                    // product selection, each in the half-screen or full-screen
                                    // variant.
                                    if (!AcKeeper.isLogin(mContext)) {
                                        if (!is_fullScreen) {
                                            showLoginLive();
                                        } else {
                                            showLoginFull();
                                        }
                                    } else {
                                        if (!is_fullScreen) {
                                            setProductHalfScreenLive(phychannelList.get(pos).channel_id);
                                        } else {
                                            setProductFullScreen(phychannelList.get(pos).channel_id);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Plays review item pos of the selected date. It uses "2" as the table index where live
     * playback passes PsiTableIndex.
     */
    private void setReviewVideoUrl(final int pos, final List<ReviewItem.ObjBean> phychannelList) {
        if (timeShiftDisposable != null) {
            // Ends any running time-shift subscriptions before the new request.
            timeShiftDisposable.dispose();
        }
        loader.getRealUrl(UUID.randomUUID().toString(), phychannelList.get(pos).playUrl, "2", phychannelList.get(pos).channel_id, new AsyncDataLoadListener<UrlBean>() {
            @Override
            public void onDataLoaded(UrlBean urlBean) {
                if (urlBean.data.able == 0) {
                    // Remembers the group and focus position that the review started from.
                    indexRember = index;
                    foucusIndexRemember = foucusIndex;
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                    }
                    programId = phychannelList.get(pos).channel_id;
                    // Review mode keeps the live channel in focus (foucusIndex) checked along with
                    // the review date and item.
                    trueState = "review";
                    reviewProgramIndex = pos;
                    // A new review stream always starts unpaused.
                    isPause = false;

                    // reviewTrueIndex fixes the date being played, independent of later changes to
                    // reviewIndex.
                    reviewTrueIndex = reviewIndex;
                    isLiveBackSeek = true;
                    clearCheck();
                    trueIndex = foucusIndex;
                    dateList.get(index).isCheck = true;
                    dateList.get(index).phychannel.get(trueIndex).isCheck = true;

                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                    phychannelList.get(pos).isCheck = true;
                    mReviewAdapter2.setData(phychannelList);

                    mVideoUrl = RsaKit.decryptAES(urlBean.data.header, RsaKit.AesKey);
                    originalUrl = phychannelList.get(pos).playUrl;
                    videoId = phychannelList.get(pos).id;
                    channelId = phychannelList.get(pos).channel_id;
                    videoName = phychannelList.get(pos).program_name;
                    playVideo(mVideoUrl, videoId, videoName);
                    mReviewAdapter2.notifyDataSetChanged();

                } else {
                    if (reviewDateBeanList != null) {
                        // Without access, every review item under every date is unchecked, so no
                        // item appears to be playing.
                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                            }
                        }

                    }
                    mReviewAdapter2.notifyDataSetChanged();
                    isHome = false;
                    if (!AcKeeper.isLogin(mContext)) {
                        if (!is_fullScreen) {
                            showLoginReview();
                        } else {
                            showLoginFull();
                        }

                    } else {
                        // Half-screen product selection uses programId, which still holds the
                        // channel last played because this branch does not update it. Full screen
                        // uses the item's channel_id.
                        if (!is_fullScreen) {
                            setProductHalfScreenReview(programId);
                        } else {
                            setProductFullScreen(phychannelList.get(pos).channel_id);

                        }
                    }
                }

            }
        });
    }


}
