package com.dralador.kdds.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapterNew;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapterNew;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private Context mContext;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llLive)
    LinearLayout llLive;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.rlNoReview)
    RelativeLayout rlNoReview;


    private int x269, llReviewWidth;
    private DataLoader loader;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private DateReviewAdapterNew mReviewAdapter;
    private ProgramReviewAdapterNew mReviewAdapter2;
    /**
     * Column indexes across the levels; oneIndex starts at 1, not 0.
     */
    private int oneIndex = 1, oneFocusIndex = 1, twoIndex = 0, twoFocusIndex = 0;
    private boolean isThree;
    private int reviewIndex = 0, reviewTrueIndex = 0;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;//历史数据
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private int reviewProgramIndex = 0;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();         //直播首页数据
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    /**
     * True after moveReview and false after levelReview; it tracks which panel is active, not the
     * views' visibility.
     */
    private boolean isShowReview = true;

    private TimeCount timeCount;



    /**
     * 获取回看
     */
    private boolean isStopGetReview=false;
    /**
     * Loads the replay schedule for one channel. If the review panel is visible, the channel comes
     * from the review channel list's focus. Otherwise it comes from the live list's focus. It
     * returns without a request when the live list has no focus (-1).
     */
    private void getReview() {
        String element_id;
        if (llRvReview.getVisibility() == View.VISIBLE) {
            // Types 1 and 3 hold channels directly in contents; any other type nests channels one
            // level deeper, so the group index is needed as well.
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type==3) {
                int focPos = mReviewAdapter0.getFocPos();
                element_id = dateList.get(oneIndex).contents.get(focPos).element_id;
            } else {
                int towIndex = mReviewAdapter0.getFocPos();
                element_id = dateList.get(oneIndex).contents.get(twoIndex).contents.get(towIndex).element_id;
            }
        } else {
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type==3) {
                int focPos = liveTwoAdapter.getFocPos();
                if (focPos == -1) {
                    return;
                }
                element_id = dateList.get(oneIndex).contents.get(focPos).element_id;
                // Records that the channel came from the two-column live layout.
                isThree = false;
            } else {
                int towIndex = liveThreeAdapter.getFocPos();
                if (towIndex == -1) {
                    return;
                }
                // falls back to the first channel when no channel matches the focused one
                int channelIndex = 0;
                for (int i = 0; i < phychannelList.size(); i++) {
                    if (phychannelList.get(i).element_id.equals(liveThreeAdapter.getFocusPos())) {
                        channelIndex = i;
                        break;
                    }
                }
                // The group index comes from the matched physical channel rather than from
                // twoIndex, because the three-column live list can show channels from several
                // groups.
                element_id = dateList.get(oneIndex).contents.get(phychannelList.get(channelIndex).twoIndex).contents.get(towIndex).element_id;
                // Records that the channel came from the three-column live layout.
                isThree = true;
            }
        }

        loader.getReview(element_id, new AsyncDataLoadListener<ReviewBean>() {
            @Override
            public void onDataLoaded(ReviewBean reviewBean, String msg) {
                // The stop flag is one-shot: it discards exactly the next response that arrives
                // and then resets itself, so setting it again is needed to drop a later one.
                if(isStopGetReview){
                    isStopGetReview=false;
                    return;
                }
                if (reviewBean.data != null) {
                    for (int j = 0; j < dateList.get(oneIndex).contents.size(); j++) {
                        dateList.get(oneIndex).contents.get(j).focusCheck = false;
                    }
                    // twoFocusIndex must index into this channel list, or this throws.
                    dateList.get(oneIndex).contents.get(twoFocusIndex).focusCheck = true;
                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    reviewRecyclerChannel.scrollToPosition(twoFocusIndex);

                    oneFocusIndex = oneIndex;
                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();

                    reviewMap = reviewBean.data;
                    reviewDateBeanList.clear();
                    reviewIndex = 0;
                    reviewProgramIndex = 0;
                    // Date order follows the map's key iteration order, so the first date shown
                    // depends on the map type the response carries.
                    Iterator<String> keys = reviewMap.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        reviewDateBeanList.add(new ReviewDateBean(key));
                    }
                    //重置日期的选中和焦点状态
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        reviewDateBeanList.get(i).isCheck = false;
                        reviewDateBeanList.get(i).isFocuseCheck = false;
                    }
                    if (reviewDateBeanList.size() > 0) {
                        reviewIndex = 0;
                        reviewDateBeanList.get(reviewIndex).isFocuseCheck = true;
                        mReviewAdapter.setFoucus(reviewIndex);
                        mReviewAdapter.setData(reviewDateBeanList);
                        mReviewAdapter.notifyDataSetChanged();
                    }


                    if (reviewDateBeanList.size() > 0) {
                        // The "no replay" view is hidden only when the first date has a non-null
                        // list whose first element is non-null.
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(reviewIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0 && reviewMap.get(reviewDateBeanList.get(reviewIndex).name).get(0) != null ? View.GONE : View.VISIBLE);
                        // This may be null when the map has no list for the date, and it is passed
                        // to the adapter unchanged.
                        reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                        reviewProgramIndex = 0;
                        reviewTrueIndex = 0;
                        mReviewAdapter2.setData(reviewProgramList);
                        reviewRecyclerProgram.scrollToPosition(0);
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                    //直播显示的时候，需要焦点给program
                    if (llRvReview.getVisibility() == View.GONE) {
                        reviewRecyclerProgram.requestFocus();
                    }
                    llGoLive.setVisibility(View.VISIBLE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llTwoGoReview.setVisibility(View.VISIBLE);

                    // Only on the switch from live to review: the countdown, order and expiry
                    // subscriptions, pending messages 3000 to 3004, and both exchange inputs are
                    // reset before the panel slides in.
                    if (llRvReview.getVisibility() != View.VISIBLE) {
                        oneFocusIndex = oneIndex;
                        llRvReview.setVisibility(View.VISIBLE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));////直播倒计时输入框颜色
                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                        etExchangeHalfLive.getText().clear();
                        tvExchangeHalfLive.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));////回看倒计时输入框颜色
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                        }
                        disposeComposite1(loginExpireDisposable);////登录过期订阅时间取消
                        moveReview(500);
                    }
                } else {
                    ToastUtils.shortShow("当前无回看");
                    rlNoReview.setVisibility(View.VISIBLE);
                    mReviewAdapter2.setData(null);
                    mReviewAdapter2.notifyDataSetChanged();
                    // Empties the previous schedule so no stale dates remain when a channel has no
                    // replay.
                    if (reviewMap != null && reviewMap.size() > 0) {
                        reviewMap.clear();
                    }
                }

            }
        });

    }

    private CompositeDisposable orderDisposable = new CompositeDisposable();

    private CompositeDisposable buyProductExpireDisposable;////产品到期订阅时间
    private CompositeDisposable loginExpireDisposable;////登录过期订阅时间

    /**
     * Width scales linearly with progress, multiplied before dividing so integer division keeps
     * precision. For example, progress 284 of max 568 with a full width of 646 gives 284 * 646 /
     * 568 = 323. Zero or negative progress or max leaves the width unchanged.
     */
    private void setViewLLRv(int progress, int max, int x646) {
        if (progress > 0 && max > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRvReview.getLayoutParams();
            params.width = progress * x646 / max;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            llRvReview.setLayoutParams(params);
        }
    }

    private void setViewRv(int progress, int max, int x646) {
        if (progress > 0 && max > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRv.getLayoutParams();
            params.width = progress * x646 / max;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            llRv.setLayoutParams(params);
        }
    }

    /**
     * Slides the live list back in from -x269 to 0 and hides the review panel straight away. Its
     * width grows as the offset shrinks toward 0.
     */
    public void levelReview(int duration) {
        isShowReview = false;
        llRv.setVisibility(View.VISIBLE);
        final int progressTemp = getResources().getDimensionPixelSize(R.dimen.x269);
        llRvReview.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRv, "translationX", new float[]{-progressTemp, 0F});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) ((float) animation.getAnimatedValue());
                // At the start the offset is -x269, which gives progress 0; that frame is skipped,
                // so the width stays as it was until the first later frame.
                setViewRv(progressTemp - Math.abs(progress), progressTemp, llReviewWidth);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llRvReview.setVisibility(View.GONE);
                llLive.setVisibility(View.VISIBLE);
                llRv.setVisibility(View.VISIBLE);
            }
        });
        // The way back to live runs three times as long as the given duration, while moveReview
        // uses it unscaled.
        animatorSet.setDuration(duration * 3);
        animatorSet.start();
    }

    /**
     * Slides the review panel in from +x568 to 0 while its width grows from nothing to
     * llReviewWidth, in step with the offset.
     */
    public void moveReview(int duration) {
        isShowReview = true;
        final int progressTemp = getResources().getDimensionPixelSize(R.dimen.x568);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRvReview, "translationX", new float[]{progressTemp, 0F});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) ((float) animation.getAnimatedValue());
                // Distance travelled so far: 0 on the first frame, which setViewLLRv skips, and
                // x568 on the last frame, which gives the full width.
                setViewLLRv(Math.abs(progressTemp - progress), progressTemp, llReviewWidth);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so this forces the full width even if
                // the slide stopped part-way.
                super.onAnimationEnd(animation);
                llRv.setVisibility(View.GONE);
                setViewLLRv(llReviewWidth, llReviewWidth, llReviewWidth);
            }
        });
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

}
