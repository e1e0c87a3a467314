package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.SystemUtils;
import com.dralador.kdds.util.ToastUtils;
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
 * Player screen whose asc and desc step to the next or previous item, in the channel list, the
 * favourites list or the current day's review list, depending on the playback state.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvChannelId)
    TextView tvChannelId;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    private Context mContext;
    public Timer timer;
    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();
    private int oneIndex = 1;
    private int twoIndex = 0;
    private int threeIndex = 0;
    private int reviewTrueIndex = 0;//回看真实索引
    private String trueState = "live";//默认直播
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    /**
     * 0-based index into the list that reviewMap holds for the day at reviewTrueIndex.
     */
    private int reviewProgramIndex = 0;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    /**
     * programIndex and programShortIndex are 1-based positions in phychannelList, so one is
     * subtracted before indexing it.
     */
    private int programIndex = 1;
    private int programShortIndex = 1;
    private Boolean is_fullScreen = false;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private boolean getListFinished = false;
    private boolean isThree;
    private String shortSource = "push-button";
    private boolean isPlayFavorite = false;
    /**
     * favoritesProgramIndex and favoritesProgramIndexShort are 0-based indexes into the contents
     * of the first dateList entry.
     */
    private int favoritesProgramIndex = 0;
    private int favoritesProgramIndexShort = 0;

    //下一频道
    public void asc() {
        // Channel keys act only when the signal-source panel, both list panels and the buy-product
        // panel are all hidden. Otherwise the key is ignored.
        if (changeSignalSource.getVisibility() == View.GONE&&llRv.getVisibility() == View.GONE
                && llRvReview.getVisibility() == View.GONE&&rlIncludeBuyProduct.getVisibility() == View.GONE) {
            //正在加载频点列表
            if (!getListFinished || phychannelList.size() <= 0) {
                return;
            }
            is_fullScreen = true;

            // Without a network connection the key does nothing and no message is shown.
            if (SystemUtils.isNetworkConnected()) {
                // "live" and "dianbo" step through channels. Any other state steps through the
                // review programmes of the day selected by reviewTrueIndex.
                if(trueState.equals("live")||trueState.equals("dianbo")) {
                    if (!isPlayFavorite) {
                        // programShortIndex is 1-based and is rebuilt from programIndex, not
                        // stepped from its own last value. At or past the end of the list it
                        // restarts: with size 5 and programIndex 5 it becomes 0, then 1 after the
                        // increment, so element 0 plays.
                        if (programIndex >= phychannelList.size()) {
                            programShortIndex = 0;
                        } else {
                            // When programIndex is 0 or negative, programShortIndex keeps its
                            // previous value and is still stepped by one below.
                            if (programIndex > 0) {
                                programShortIndex = programIndex;
                            }
                        }
                        programShortIndex++;
                        // isThree uses the same caterender_type test that is passed as the first
                        // argument to setVideoUrl.
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);
                        shortSource = "push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        //当前频道tips
                        if (!MainLogoKeeper.getData().isEmpty()) {
                            if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                if (keyValueBean != null) {
                                    if (keyValueBean.data != null) {
                                        if (!isDestroy(this)) {
                                            // A null keyValue is passed on as an empty string
                                            // rather than null.
                                            GlideUtils.loadImage(keyValueBean.data.keyValue == null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                            if (keyValueBean.data.remark == null) {
                                                tvName.setText("");
                                            } else {
                                                // The ASCII parenthesis is checked before the
                                                // full-width one, and only the text before the first
                                                // one found is kept, so "Name(HD)" shows "Name". A
                                                // remark that starts with a bracket shows as empty.
                                                if (keyValueBean.data.remark.contains("(")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")));
                                                } else if (keyValueBean.data.remark.contains("（")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")));
                                                }else{
                                                    tvName.setText(keyValueBean.data.remark);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        disposeComposite1(channelTipsDisposable);
                        // A disposed CompositeDisposable disposes anything added to it later, so a
                        // fresh one is needed before the new timer. Disposing the old one first
                        // restarts the 10-second countdown on every key press.
                        channelTipsDisposable = new CompositeDisposable();
                        channelTipsDisposable.add(Observable.timer(10,
                                TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        // The timer hides the tips panel once and then releases
                                        // its own container.
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                }));
                    } else {
                        // favoritesProgramIndex is a 0-based index into the contents of the first
                        // dateList entry and wraps to 0 past the end. dateList must have at least
                        // one entry here.
                        favoritesProgramIndexShort = favoritesProgramIndex + 1;
                        if (favoritesProgramIndexShort >= dateList.get(0).contents.size()) {
                            favoritesProgramIndexShort = 0;
                        }
                        shortSource = "push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort), shortSource);
                    }

                }else{
                    if (reviewDateBeanList != null) {
                        if (reviewDateBeanList.size() > 0) {
                            // The index is advanced before the bounds check and stepped back in
                            // the else branch. At the last programme of the day it ends up
                            // unchanged and only the toast shows.
                            reviewProgramIndex = reviewProgramIndex + 1;
                            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
                                    // Playback starts after a one-second delay. The callback reads
                                    // reviewProgramIndex and reviewMap only when it fires, so
                                    // several presses within that second all play the latest
                                    // index. This timer is not held in any disposable.
                                    Observable.timer(1,
                                            TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    // The day's list is looked up again when the timer
                                                    // fires, so it is checked for null and empty once
                                                    // more here.
                                                    if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                        shortSource = "push-button";
                                                        setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));

                                                    } else {
                                                        ToastUtils.shortShow("当前无该回放");
                                                    }
                                                }
                                            });
                                } else {
                                    reviewProgramIndex = reviewProgramIndex - 1;
                                    ToastUtils.shortShow("当前已是这天最后一个回看");
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    public void desc() {
        //正在加载频点列表
        if (changeSignalSource.getVisibility() == View.GONE&&llRv.getVisibility() == View.GONE
                && llRvReview.getVisibility() == View.GONE&&rlIncludeBuyProduct.getVisibility() == View.GONE) {
            if (!getListFinished || phychannelList.size() <= 0) {
                return;
            }
            is_fullScreen = true;
            if (SystemUtils.isNetworkConnected()) {
                if(trueState.equals("live")||trueState.equals("dianbo")) {
                    if (!isPlayFavorite) {
                        // This mirrors asc but wraps at the front. With size 5, programIndex 3
                        // gives 2 (element 1), while a programIndex of 1 or less jumps to 5, the
                        // last element.
                        if (programIndex > 1) {
                            programShortIndex = programIndex;
                            programShortIndex--;
                        } else if (programIndex <= 1) {
                            programShortIndex = phychannelList.size();
                        }
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);
                        shortSource = "push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        //当前频道tips
                        if (!MainLogoKeeper.getData().isEmpty()) {
                            if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                if (keyValueBean != null) {
                                    if (keyValueBean.data != null) {
                                        if (!isDestroy(this)) {
                                            GlideUtils.loadImage(keyValueBean.data.keyValue == null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                            if (keyValueBean.data.remark == null) {
                                                tvName.setText("");
                                            } else {
                                                if (keyValueBean.data.remark.contains("(")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")));
                                                } else if (keyValueBean.data.remark.contains("（")) {
                                                    tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")));
                                                }else{
                                                    tvName.setText(keyValueBean.data.remark);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        disposeComposite1(channelTipsDisposable);
                        // A new container is needed for the same reason as in asc, and each press
                        // restarts the 10-second countdown.
                        channelTipsDisposable = new CompositeDisposable();
                        channelTipsDisposable.add(Observable.timer(10,
                                TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                }));
                    } else {
                        // Stepping back from index 0 wraps to the last favourite.
                        favoritesProgramIndexShort = favoritesProgramIndex - 1;
                        if (favoritesProgramIndexShort < 0) {
                            favoritesProgramIndexShort = dateList.get(0).contents.size() - 1;
                        }
                        shortSource = "push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort), shortSource);
                    }
                }else{

                    if (reviewDateBeanList != null) {
                        if (reviewDateBeanList.size() > 0) {
                            // Going back works the same way. Below 0 the index is restored to 0
                            // and the toast shows.
                            reviewProgramIndex = reviewProgramIndex - 1;
                            if (reviewProgramIndex >= 0) {
                                Observable.timer(1,
                                        TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
                                                    shortSource = "push-button";
                                                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));

                                                } else {
                                                    ToastUtils.shortShow("当前无该回放");
                                                }
                                            }
                                        });
                            } else {
                                reviewProgramIndex = reviewProgramIndex + 1;
                                ToastUtils.shortShow("当前已是这天第一个回看");
                            }
                        }
                    }
                }
            }

        }
    }

}
