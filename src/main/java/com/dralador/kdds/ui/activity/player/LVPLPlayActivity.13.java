package com.dralador.kdds.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.DateReviewAdapterNew;
import com.dralador.kdds.ui.adapter.LiveOneAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapterNew;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {


    @BindView(R.id.btnLive)
    LinearLayout btnLive;

    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;

    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;

    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;

    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.llLive)
    LinearLayout llLive;

    private int x269;
    private int x169;

    private LiveTwoAdapter liveTwoAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveOneAdapter liveOneAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private boolean isThree;

    private long trackerMenuTime;

    private CompositeDisposable programDisposable;

    private int oneIndex = 1;
    private int oneFocusIndex = 1;
    private int twoIndex = 0;
    private int twoFocusIndex = 0;
    private int threeIndex = 0;

    private int reviewIndex = 0;

    // Walks backwards through the category list (wrapping around) until it finds a non-empty accordion category
    private boolean passUpThree() {
        // The category at index 0 is never returned: when the position drops below 1 it jumps to
        // dateList.size() and the next call looks at size - 1. At least one category at index 1 or
        // above must have contents and caterender_type 1 or 3. The recursion only stops on such a
        // match, so this never returns false.
        this.c--;
        int c = this.c;
        if (c >= 1) {
            if (dateList.get(c).contents.size() > 0 && (dateList.get(this.c).caterender_type == 1 ||
                    dateList.get(this.c).caterender_type == 3)) {

                return true;
            } else {
                return passUpThree();
            }
        } else {
            this.c = dateList.size();
            return passUpThree();
        }
    }

    /**
     * Category position shared with passUpThree, which decrements it before each check.
     */
    int c = 0;

    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private int reviewProgramIndex = 0;
    private DateReviewAdapterNew mReviewAdapter;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    /**
     * 1-based position: phychannelList.get(programIndex - 1) reads the channel, so programIndex 1
     * is element 0.
     */
    private int programIndex = 1;

    private Boolean is_fullScreen = false;

    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;

    private int reviewTrueIndex = 0;
    /**
     * "live" and "dianbo" open the normal channel menu; any other value opens the review menu.
     */
    private String trueState = "live";
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private boolean isLiveOneRight = true;
    private boolean isShowReview = true;
    private boolean getListFinished = false;
    private boolean isPlayFavorite = false;
    private int favoritesProgramIndex = 0;

    private void callMenu() {
        rlAddNoprogram.setVisibility(View.GONE);
        mSeekView.setVisibility(View.GONE);
        // Pending program subscriptions are disposed and a fresh container is made.
        // programDisposable must already be set before the first call.
        programDisposable.clear();
        programDisposable = new CompositeDisposable();
        // The menu only opens when the signal-source, login and purchase overlays are all hidden.
        if (changeSignalSource.getVisibility() == View.GONE
                && rlfullScreenWechatLogin.getVisibility() == View.GONE
                && rlIncludeBuyProduct.getVisibility() == View.GONE) {
            // The menu also needs the category list loaded, at least one channel, and the menu not
            // already open.
            if (dateList == null || dateList.size() <= 0 || !getListFinished ||
                    phychannelList.size() <= 0 || llRv.getVisibility() != View.GONE
                    || rlIncludeBuyProduct.getVisibility() != View.GONE) {
                //什么都不用做，当前没有频道
            } else {
                // The Handler posts to the calling thread's looper, so the panels are updated
                // there 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Timing starts inside the runnable, so the reported duration leaves out
                        // the 500 ms delay.
                        trackerMenuTime = System.currentTimeMillis();

                        is_fullScreen = false;
                        if (trueState.equals("live") || trueState.equals("dianbo")) { //普通直播
                            if (llRvReview.getVisibility() == View.GONE) {
                                llLive.setVisibility(View.VISIBLE);
                                llRv.setVisibility(View.VISIBLE);
                                llLiveOne.setVisibility(View.VISIBLE);
                                recyclerTwo.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);
                                llFavorites.setVisibility(View.GONE);
                                oneIndex = oneFocusIndex;
                                btnLive.clearFocus();
                                // A playing favorite always opens category 0. Otherwise the
                                // category is looked up from the current channel.
                                oneIndex = isPlayFavorite ? 0 : findOneIndex(programIndex);
                                oneFocusIndex = oneIndex;
                                // A negative lookup result is clamped to 0 for the focused
                                // category.
                                oneFocusIndex = oneFocusIndex < 0 ? 0 : oneFocusIndex;
                                twoIndex = findTwoIndex(programIndex);
                                // Types 1 and 3 use the two-column accordion layout; every other
                                // type uses the three-column layout with a program list.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) { //手风琴
                                    isThree = false;
                                } else {
                                    threeIndex = findThreeIndex(programIndex);
                                    isThree = true;
                                }

                                if (isThree) {
                                    // All category and channel flags are cleared first, so only
                                    // the current path stays highlighted.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                        for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                            dateList.get(i).contents.get(j).isCheck = false;
                                            dateList.get(i).contents.get(j).focusCheck = false;
                                        }
                                    }
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                    // The channel's stored twoIndex must fall inside the focused
                                    // category, and that channel must have program entries.
                                    // Otherwise the third column keeps its previous data.
                                    if (oneFocusIndex < dateList.size()
                                            && programIndex - 1 < phychannelList.size()
                                            && phychannelList.get(programIndex - 1).twoIndex < dateList.get(oneFocusIndex).contents.size()
                                            && dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents != null
                                            && dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.size() > 0) {
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                        twoFocusIndex = phychannelList.get(programIndex - 1).twoIndex;
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.get(threeIndex).isCheck = true;
                                        liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents);
                                    }
                                    liveThreeAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    // Three-column layout: the category column is hidden and the
                                    // channel column narrowed to x270.
                                    llLiveOne.setVisibility(View.GONE);
                                    llLiveTwo.setVisibility(View.VISIBLE);
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(threeIndex);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    params.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(params);
                                } else {
                                    // If the first column was shifted away, it is moved back
                                    // before showing the accordion.
                                    if (!isLiveOneRight)
                                        moveRight(0);
                                    // Duration 0 makes the width jump from x269 to x169 at once.
                                    // The end listener then fixes the final width from the x169
                                    // dimension resource.
                                    ValueAnimator mValueAnimator = ValueAnimator.ofInt(x269, x169).setDuration(0);
                                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            //更新参数
                                            llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();
                                            llIcon.requestLayout();
                                        }
                                    });
                                    mValueAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                            params.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                            llIcon.setLayoutParams(params);
                                        }
                                    });
                                    mValueAnimator.start();
                                    resetView(false);
                                    // Category flags are cleared so only the focused category
                                    // shows as selected.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    // In the accordion layout the channel column is widened to
                                    // x453.
                                    params.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(params);
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setHasProgram(true);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    recyclerTwo.requestFocus();
                                    // For a favorite, no channel is marked checked and the list
                                    // scrolls to favoritesProgramIndex. Otherwise the current
                                    // channel, at its twoIndex, is marked and scrolled to.
                                    if (isPlayFavorite) {
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        recyclerTwo.scrollToPosition(favoritesProgramIndex);

                                    } else {
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        recyclerTwo.scrollToPosition(phychannelList.get(programIndex - 1).twoIndex);

                                    }
                                    llLiveOne.setVisibility(View.VISIBLE);
                                    llLiveTwo.setVisibility(View.GONE);

                                }
                            }
                        } else { //回看直播
                            if (llRvReview.getVisibility() == View.GONE) {
                                // If the review panel was shifted away, it is moved back first.
                                if (!isShowReview)
                                    moveReview(0);

                                llLive.setVisibility(View.VISIBLE);
                                llRvReview.setVisibility(View.VISIBLE);
                                oneIndex = oneFocusIndex;
                                rlChannelTips.setVisibility(View.GONE);

                                // Accordion categories also shift the first column in review mode.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) { //手风琴
                                    moveRight(0);
                                }

                                // The review panel is only filled once dates have been loaded.
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    reviewIndex = reviewTrueIndex;
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        reviewDateBeanList.get(i).isCheck = false;
                                        reviewDateBeanList.get(i).isFocuseCheck = false;
                                    }
                                    //都没有选择的
                                    if (reviewTrueIndex == 0) {
                                        // reviewMap needs an entry for every date name. The
                                        // program list for the chosen date is looked up by that
                                        // name.
                                        for (int i = 0; i < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size(); i++) {
                                            if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).get(i).isCheck) {
                                                reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                    }
                                    // Focus always goes to the stored date, whether or not it is
                                    // highlighted.
                                    reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;
                                    mReviewAdapter.setData(reviewDateBeanList);
                                    mReviewAdapter.notifyDataSetChanged();
                                    mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                    mReviewAdapter2.notifyDataSetChanged();
                                    reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                    reviewRecyclerProgram.requestFocus();
                                }
                            }
                        }

                        // Runs for both menu kinds, even when the panel was already visible and
                        // nothing was rebuilt.
                        resetIconFocusable(false);
                        resetIconIcon(1);
                        TrackerLoader.loadingTime(System.currentTimeMillis() - trackerMenuTime, "菜单响应时长");
                    }
                }, 500);
            }
        }
        // A program subscription is added on every call, whether or not the menu opens.
        programDisposable.add(getProgramDisposable());

    }


}
