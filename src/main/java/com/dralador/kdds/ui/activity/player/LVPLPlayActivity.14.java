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
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.ui.adapter.LiveOneAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.util.AppKeyBoardMgr;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * Player screen that routes D-pad left and right between the category, channel, program and review
 * lists, the side menu, the number pad and the live timeshift seek panel.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private Context mContext;

    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;

    @BindView(R.id.btnLive)
    LinearLayout btnLive;

    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;

    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;

    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;

    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;

    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;

    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable programDisposable;
    private LiveOneAdapter liveOneAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    /**
     * Distance in pixels that the live panels slide. While it is 0 the slide animations move
     * nothing.
     */
    private int oneWidth;
    private TimeCount timeCount;
    private int timeShiftPosition;
    // cursors used by the cyclic searches over dateList
    int threeSearchIndex = 0;
    int twoSearchIndex = 0;
    /**
     * Top-level categories. Each has a contents list, and caterender_type decides whether it opens
     * the two-level or the three-level panel.
     */
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();

    private boolean isLiveOneRight = true;
    /**
     * set carries the left slide and set2 the right slide. Each is checked with isRunning before
     * the opposite slide starts.
     */
    private AnimatorSet set = new AnimatorSet();
    private AnimatorSet set2 = new AnimatorSet();
    /**
     * Selecting a channel or program with right requires this flag. The code shown only ever sets
     * it to true.
     */
    private boolean canRight = true;

    /**
     * Cyclically steps upwards to the previous category of type 2 or 4.
     */
    private boolean passUpTwo() {
        // The cursor moves before it is tested, so the entry it starts on is never returned and
        // each call advances at least one step.
        twoSearchIndex--;
        if (twoSearchIndex >= 0) {
            // Entries of any other type are skipped by recursing, one stack frame per skipped
            // entry. A result is returned only once a type 2 or 4 entry is reached, and that
            // result is always true.
            if (dateList.get(twoSearchIndex).caterender_type != 2 && dateList.get(twoSearchIndex).caterender_type != 4) {
                return passUpTwo();
            }
            return true;
        }
        // Setting the cursor to size lets the recursive decrement land on the last index. With 5
        // entries it continues from index 4.
        twoSearchIndex = dateList.size();
        return passUpTwo();
    }

    /**
     * Cyclically steps downwards to the next non-empty category of type 1 or 3.
     */
    private boolean passDownThree() {
        threeSearchIndex++;
        if (threeSearchIndex <= dateList.size() - 1) {
            // Only entries with a non-empty contents list count, so contents must be non-null for
            // every entry examined.
            if (dateList.get(threeSearchIndex).contents.size() > 0
                    && (dateList.get(threeSearchIndex).caterender_type == 1 || dateList.get(threeSearchIndex).caterender_type == 3)) {
                return true;
            }
            return passDownThree();
        }
        threeSearchIndex = 0;
        return passDownThree();
    }

    /**
     * Cyclically steps downwards to the next category of type 2 or 4.
     */
    private boolean passDownTwo() {
        twoSearchIndex++;
        if (twoSearchIndex <= dateList.size() - 1) {
            // Any type other than 2 or 4 is skipped by recursion. Like passUpTwo, this only ever
            // returns true.
            if (dateList.get(twoSearchIndex).caterender_type != 2 && dateList.get(twoSearchIndex).caterender_type != 4) {
                return passDownTwo();
            }
            return true;
        }
        // -1 makes the recursive increment restart the search at index 0.
        twoSearchIndex = -1;
        return passDownTwo();
    }

    /**
     * Slides llLiveOne left by its own width. Only when the animation ends are llLiveOne hidden
     * and llLiveTwo shown, so llLiveOne stays visible while it slides.
     */
    public void moveLeft(int duration) {
        isLiveOneRight = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLiveOne, "translationX", 0.0F, -oneWidth);
        // set is a single field reused for every left slide, and each call adds its animator and
        // end listener to it.
        set.playTogether(animator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.GONE);
                llLiveTwo.setVisibility(View.VISIBLE);
            }
        });
        set.setDuration(duration);
        set.start();
        canRight = true;
    }

    /**
     * Both panels slide from -oneWidth back to 0. When the animation ends, llLiveOne is shown and
     * llLiveTwo hidden.
     */
    public void moveRight(int duration) {
        isLiveOneRight = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLiveOne, "translationX", -oneWidth, 0.0F);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(llLiveTwo, "translationX", -oneWidth, 0.0F);
        set2.playTogether(animator, animator1);
        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.VISIBLE);
                llLiveTwo.setVisibility(View.GONE);
            }
        });
        set2.setDuration(duration);
        set2.start();
        canRight = true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the update-log result is shown, every key-up is swallowed. Only center, enter and
        // back close it, and none of them reaches the panels below.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BACK:
                    llUpdateLogResult.setVisibility(View.GONE);
                    break;
            }
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left is acted on only when less than 500 ms have passed since longTime.
                // Otherwise the key falls through to super.onKeyUp.
                if (System.currentTimeMillis() - longTime < 500) {
                    // Any pending program subscription is disposed and a fresh container is used.
                    // The one subscription for this key is added just before returning.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (recyclerThree.hasFocus()) {
                            recyclerTwoChannel.requestFocus();
                            recyclerTwoChannel.scrollToPosition(liveThreeAdapter.getTwoIndex());
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            // Leaving this panel closes both half-screen login and purchase
                            // overlays and stops their countdown and subscriptions. It also
                            // empties both exchange-code fields so the next overlay opens blank.
                            // The same reset recurs in the other branches that leave a list.
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            // The hint color is restored together with visibility and an empty
                            // text, so the field shows its normal hint again.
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
                            // messageHandler may be null here. Pending messages 3000–3004 are
                            // removed with the other overlay state.
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                        } else if (recyclerTwoChannel.hasFocus()) {
                            // A right-slide is not started while the left-slide set is still
                            // running, so the two translations never overlap on llLiveOne.
                            if (!set.isRunning()) {
                                moveRight(500);
                                // When favorites are playing, the check flags are left as they are
                                // and only the adapters are refreshed.
                                if (!isPlayFavorite) {
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).isCheck = false;
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    // programIndex is 1-based into phychannelList: programIndex 1
                                    // reads entry 0, so it must be at least 1. Only category
                                    // oneIndex had its flags cleared above. The flags set here go
                                    // to the category and position stored in that phychannelList
                                    // entry.
                                    dateList.get(phychannelList.get(programIndex - 1).oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                    dateList.get(phychannelList.get(programIndex - 1).oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                }
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                recyclerOne.setVisibility(View.VISIBLE);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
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
                            }
                        } else if (recyclerTwo.hasFocus()) {
                            recyclerOne.setVisibility(View.VISIBLE);
                            recyclerOne.requestFocus();
                            recyclerOne.scrollToPosition(oneIndex);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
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

                        } else if (recyclerOne.hasFocus()) {
                            // Widens llIcon from x169 to x269 over 500 ms. At the end the width is
                            // re-read from R.dimen.x269, so the final size follows the resource
                            // rather than the last animated frame.
                            ValueAnimator animator = ValueAnimator.ofInt(x169, x269).setDuration(500);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                    llIcon.requestLayout();
                                }
                            });
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The cast needs llIcon's parent to be a LinearLayout.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x269);
                                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                    llIcon.setLayoutParams(layoutParams);
                                }
                            });
                            animator.start();
                            resetView(true);
                            resetIconIcon(0);
                            resetIconFocusable(true);
                            btnLive.requestFocus();
                        } else if (rlSequence.hasFocus() || rlUpdate.hasFocus() || rlGuide.hasFocus()) {
                            btnSetting.requestFocus();
                            resetIconIcon(0);
                        } else if (vgIncludeVipBuyProduct.hasFocus() || tvIncludeVipBuyProductGoExchange.hasFocus() || etIncludeVipExchange.hasFocus()) {
                            resetIconFocusable(true);
                            llVip.requestFocus();
                            resetIconIcon(0);
                        } else if (tvNum1.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvNum4.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvNum7.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvCancel.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        } else if (tvNum2.hasFocus()) {
                            tvNum1.setFocusable(true);
                            tvNum1.setFocusableInTouchMode(true);
                            tvNum1.requestFocus();
                        } else if (tvNum5.hasFocus()) {
                            tvNum4.setFocusable(true);
                            tvNum4.setFocusableInTouchMode(true);
                            tvNum4.requestFocus();
                        } else if (tvNum8.hasFocus()) {
                            tvNum7.setFocusable(true);
                            tvNum7.setFocusableInTouchMode(true);
                            tvNum7.requestFocus();
                            resetIconIcon(3);

                        } else if (tvNum0.hasFocus()) {
                            tvCancel.setFocusable(true);
                            tvCancel.setFocusableInTouchMode(true);
                            tvCancel.requestFocus();

                        } else if (tvNum3.hasFocus()) {
                            tvNum2.setFocusable(true);
                            tvNum2.setFocusableInTouchMode(true);
                            tvNum2.requestFocus();
                        } else if (tvNum6.hasFocus()) {
                            tvNum5.setFocusable(true);
                            tvNum5.setFocusableInTouchMode(true);
                            tvNum5.requestFocus();
                        } else if (tvNum9.hasFocus()) {
                            tvNum8.setFocusable(true);
                            tvNum8.setFocusableInTouchMode(true);
                            tvNum8.requestFocus();
                        } else if (tvCommit.hasFocus()) {
                            tvNum0.setFocusable(true);
                            tvNum0.setFocusableInTouchMode(true);
                            tvNum0.requestFocus();
                        } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            if ((rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE)
                                    && tvSureExchangeHalfLive.hasFocus()) {
                                tvSureExchangeHalfLive.clearFocus();
                                etExchangeHalfLive.requestFocus();
                            } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                                recyclerTwo.requestFocus();
                            } else if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                recyclerThree.requestFocus();
                            }
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                        } else if (tvLoginOut.hasFocus() || orderList.hasFocus()) {
                            resetIconFocusable(true);
                            // orderList is made unfocusable again when leaving. The right-key path
                            // makes it focusable before moving into the order panel.
                            orderList.setFocusable(false);
                            refreshOrder = false;
                            btnUser.requestFocus();
                            resetIconIcon(0);
                        } else if (tvIncludeVipBuyProductRule.hasFocus()) {
                            tvIncludeVipBuyProductGoExchange.requestFocus();
                            tvIncludeVipBuyProductRule.clearFocus();
                        } else if (tvIncludeVipSureExchange.hasFocus()) {
                            tvIncludeVipSureExchange.clearFocus();
                            etIncludeVipExchange.requestFocus();
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (reviewRecyclerProgram.hasFocus()) {

                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            llCodeExpireHalfReview.setVisibility(View.GONE);
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.VISIBLE);
                            llTwoGoReview.setVisibility(View.VISIBLE);
                            llGoLive.setVisibility(View.VISIBLE);
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerChannel.requestFocus();
                            // Type 2 restores the channel list to the third-level index, other
                            // types to the second-level index.
                            if (dateList.get(oneFocusIndex).caterender_type == 2) {
                                reviewRecyclerChannel.scrollToPosition(threeFocusIndex);
                            } else {
                                reviewRecyclerChannel.scrollToPosition(twoFocusIndex);
                            }
                        } else if (reviewRecyclerChannel.hasFocus()) {
                            // Leaving review for the live lists. isStopGetReview is set before
                            // levelReview runs.
                            resetIconIcon(1);
                            isStopGetReview = true;
                            levelReview(500);
                            liveOneAdapter.notifyDataSetChanged();
                            liveTwoAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) recyclerTwo.getLayoutParams());
                            // Types other than 1 and 3 use the three-level layout: recyclerTwo at
                            // x270 and focus in recyclerThree. Types 1 and 3 widen recyclerTwo to
                            // x453 and focus it.
                            if (dateList.get(oneFocusIndex).caterender_type != 1 && dateList.get(oneFocusIndex).caterender_type != 3) {
                                liveTwoAdapter.setHasProgram(false);
                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x270);

                                liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                liveThreeAdapter.notifyDataSetChanged();
                                recyclerThree.requestFocus();
                                recyclerThree.scrollToPosition(threeFocusIndex);
                            } else {
                                liveTwoAdapter.setHasProgram(true);
                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                // Exactly one category keeps isFocuseCheck set, the one at
                                // oneFocusIndex.
                                for (int i = 0; i < dateList.size(); i++) {
                                    dateList.get(i).isFocuseCheck = false;
                                }
                                dateList.get(oneFocusIndex).isFocuseCheck = true;
                                liveOneAdapter.setData(dateList);
                                liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveOneAdapter.notifyDataSetChanged();
                                liveTwoAdapter.notifyDataSetChanged();
                                recyclerTwo.requestFocus();
                                recyclerTwo.scrollToPosition(twoFocusIndex);
                            }
                            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            recyclerTwo.setLayoutParams(layoutParams);
                        } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            if ((rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE)
                                    && tvSureExchangeHalfReview.hasFocus()) {
                                tvSureExchangeHalfReview.clearFocus();
                                etExchangeHalfReview.requestFocus();
                            } else {
                                reviewRecyclerProgram.requestFocus();
                                llGoLive.setVisibility(View.GONE);
                                llGoReview.setVisibility(View.GONE);
                                llTwoGoReview.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            if (tvSureExchange.hasFocus()) {
                                tvSureExchange.clearFocus();
                                etExchange.requestFocus();
                            }
                        }
                    }

                    // Left and right drive timeshift seeking only when no list, review panel,
                    // signal-source panel or loading view is showing.
                    if (llRv.getVisibility() == View.GONE &&
                            llRvReview.getVisibility() == View.GONE &&
                            changeSignalSource.getVisibility() == View.GONE && rlProgressLoading.getVisibility() == View.GONE &&
                            changeSignalSource.getVisibility() == View.GONE) {
                        rlChannelTips.setVisibility(View.GONE);
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            if (trueState.equals("live")) {
                                // isSeek records whether the seek view was already open when the
                                // key arrived.
                                isSeek = true;
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    String[] backDateArray = backDate.split(":");
                                    // backDate is read as "HH:mm:ss" and turned into milliseconds.
                                    // For example, "01:02:03" gives (3600 + 120 + 3) * 1000 =
                                    // 3,723,000. It must have three colon-separated integer
                                    // fields, otherwise parsing throws. Int arithmetic holds any
                                    // time of day, since 23:59:59 gives 86,399,000, far below the
                                    // int limit.
                                    backSpTime = (Integer.parseInt(backDateArray[0]) * 60 * 60 + Integer.parseInt(backDateArray[1]) * 60 + Integer.parseInt(backDateArray[2])) * 1000;
                                    // The timeshift window is fixed at 2 h = 7,200,000 ms.
                                    // Position starts at the end of that window, so
                                    // timeShiftStartPosition below always comes out as 0.
                                    mTempPosition = 2 * 60 * 60 * 1000;
                                    timeShiftPosition = mTempPosition;
                                    timeShiftStartPosition = timeShiftPosition - (2 * 60 * 60 * 1000);
                                    // Clearing the flag makes this setup run once. Later left
                                    // presses keep the current position until something sets
                                    // isLiveBackSeek again.
                                    isLiveBackSeek = false;
                                }
                                switchPanel(6);
                            }
                        } else if (trueState.equals("live")) {
                            isSeek = false;
                            if (isLiveBackSeek) {
                                nowDate = TimeUtils.getNowSpTime();
                                backDate = TimeUtils.getBackTime();
                                String[] backDateArray = backDate.split(":");
                                // Same "HH:mm:ss" to milliseconds conversion as the seek-view
                                // branch, with the same need for three integer fields.
                                backSpTime = (Integer.parseInt(backDateArray[0]) * 60 * 60 + Integer.parseInt(backDateArray[1]) * 60 + Integer.parseInt(backDateArray[2])) * 1000;
                                mTempPosition = 2 * 60 * 60 * 1000;
                                timeShiftPosition = mTempPosition;
                                timeShiftStartPosition = timeShiftPosition -
                                        (2 * 60 * 60 * 1000);
                                isLiveBackSeek = false;
                            }
                            switchPanel(6);
                        }
                    }
                    // The key is consumed and a new program subscription replaces the one disposed
                    // at the start.
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Same 500 ms window against longTime as for the left key. Outside it the key goes
                // to super.onKeyUp.
                if (System.currentTimeMillis() - longTime < 500) {
                    // With an empty dateList the right key is not consumed here and reaches
                    // super.onKeyUp.
                    if (dateList != null && dateList.size() > 0) {
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        if (changeSignalSource.getVisibility() == View.GONE && rlfullScreenWechatLogin.getVisibility() == View.GONE
                                && getListFinished) {
                            if (llRv.getVisibility() == View.GONE) {
                                if (rlIncludeBuyProduct.getVisibility() == View.GONE) {
                                    // The delayed block checks focus when it runs, 500 ms after
                                    // the key, not at key time. It always clears is_fullScreen.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            is_fullScreen = false;
                                            // Outside "live" and "dianbo" the program list returns
                                            // to reviewProgramIndex. In those two states it
                                            // returns to position 0. The other moves are the same
                                            // in both branches.
                                            if (!trueState.equals("live") && !trueState.equals("dianbo")) {
                                                if (llRvReview.getVisibility() != View.GONE) {
                                                    if (reviewRecyclerChannel.hasFocus()) {
                                                        reviewRecyclerDate.requestFocus();
                                                        reviewRecyclerDate.scrollToPosition(0);
                                                    } else if (reviewRecyclerDate.hasFocus()) {
                                                        // With rlNoReview showing there is no program list
                                                        // to focus, so focus stays on the date list.
                                                        if (rlNoReview.getVisibility() == View.GONE) {
                                                            reviewRecyclerProgram.requestFocus();
                                                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                                        }
                                                    } else if (reviewRecyclerProgram.hasFocus()
                                                            && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                        rlIncludeBuyProductHalfReview.requestFocus();
                                                    } else if (etExchangeHalfReview.hasFocus()) {
                                                        tvSureExchangeHalfReview.requestFocus();
                                                    }
                                                }
                                            } else if (llRvReview.getVisibility() != View.GONE) {
                                                if (reviewRecyclerChannel.hasFocus()) {
                                                    reviewRecyclerDate.requestFocus();
                                                    reviewRecyclerDate.scrollToPosition(0);
                                                } else if (reviewRecyclerDate.hasFocus()) {
                                                    if (rlNoReview.getVisibility() == View.GONE) {
                                                        reviewRecyclerProgram.requestFocus();
                                                        reviewRecyclerProgram.scrollToPosition(0);
                                                    }
                                                } else if (reviewRecyclerProgram.hasFocus()
                                                        && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                    rlIncludeBuyProductHalfReview.requestFocus();
                                                } else if (etExchangeHalfReview.hasFocus()) {
                                                    tvSureExchangeHalfReview.requestFocus();
                                                }
                                            }
                                        }
                                    }, 500);
                                } else if (etExchange.hasFocus()) {
                                    tvSureExchange.requestFocus();
                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                recyclerOne.requestFocus();
                                // Focus returns to the live category list, and the review date
                                // list is reset to its first entry for the next visit.
                                reviewRecyclerDate.scrollToPosition(0);
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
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
                            } else if (recyclerOne.hasFocus()) {
                                // Right is consumed but ignored while favorites are shown or
                                // recyclerTwo is gone. The early return skips adding a program
                                // subscription.
                                if (llFavorites.getVisibility() == View.VISIBLE) {
                                    return true;
                                }
                                if (recyclerTwo.getVisibility() == View.GONE) {
                                    return true;
                                }
                                if (dateList != null && dateList.size() > 0) {
                                    if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                        // Categories of type 2 or 4 open the channel sub-panel
                                        // (recyclerTwoChannel, then recyclerThree). All other
                                        // types go straight to recyclerTwo.
                                        if (dateList.get(oneIndex).caterender_type != 2 && dateList.get(oneIndex).caterender_type != 4) {
                                            recyclerTwo.requestFocus();
                                            recyclerTwo.scrollToPosition(0);
                                        } else {
                                            // The mirror guard: no left-slide while the
                                            // right-slide set is running.
                                            if (!set2.isRunning()) {
                                                moveLeft(500);
                                                recyclerTwoChannel.requestFocus();
                                                recyclerTwoChannel.scrollToPosition(0);
                                            }
                                        }
                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        rlLoginHalfReview.setVisibility(View.GONE);
                                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                        if (timeCount != null) {
                                            timeCount.cancel();
                                        }
                                        disposeComposite1(orderDisposable);
                                        disposeComposite1(buyProductExpireDisposable);
                                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                                        etExchangeHalfLive.getText().clear();
                                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                        tvExchangeHalfLive.setVisibility(View.GONE);
                                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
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
                                    }
                                }


                            } else if ((recyclerTwo.hasFocus() && liveTwoAdapter.getUpPos() != -1)) {
                                if (dateList.get(oneIndex).caterender_type != 2 && dateList.get(oneIndex).caterender_type != 4) {
                                    // Selection starts only when the half-screen purchase overlay
                                    // is closed and canRight is set. Otherwise right moves focus
                                    // into that overlay.
                                    if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE && canRight) {
                                        // 设置bean选中状态
                                        for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                            dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                        }
                                        dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).focusCheck = true;
                                        twoFocusIndex = liveTwoAdapter.getFocPos();
                                        oneIndex = liveTwoAdapter.getOneIndex();
                                        isStopGetReview = false;
                                        short_channel_title = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).element_name;
                                        programShortIndex = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).programIndex;
                                        // isPlayFavorite is true only when the first category is
                                        // selected and its block_name is "我的收藏". block_name is
                                        // null-checked before the comparison.
                                        boolean isPlay = (oneIndex == 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏"));
                                        isPlayFavorite = isPlay;
                                        getReview();
                                    } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                        rlIncludeBuyProductHalfLive.requestFocus();
                                    } else if (etExchangeHalfLive.hasFocus()) {
                                        tvSureExchangeHalfLive.requestFocus();
                                    }


                                } else {
                                    recyclerOne.setVisibility(View.GONE);
                                    recyclerTwoChannel.requestFocus();
                                    recyclerTwoChannel.scrollToPosition(0);
                                }
                            } else if (recyclerTwoChannel.hasFocus()) {
                                if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                    if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                        for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                            // 设置bean选中状态
                                            dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                        }
                                        // The selected position of recyclerTwoChannel must lie
                                        // inside the current category's contents.
                                        dateList.get(oneIndex).contents.get(recyclerTwoChannel.getSelectedPosition()).focusCheck = true;
                                        recyclerThree.requestFocus();
                                        recyclerThree.scrollToPosition(0);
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
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        if (messageHandler != null) {
                                            messageHandler.removeMessages(3000);
                                            messageHandler.removeMessages(3001);
                                            messageHandler.removeMessages(3002);
                                            messageHandler.removeMessages(3003);
                                            messageHandler.removeMessages(3004);
                                        }
                                        disposeComposite1(loginExpireDisposable);
                                    }
                                }
                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getUpPos() != -1) {
                                if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE && canRight) {
                                    isStopGetReview = false;
                                    threeFocusIndex = liveThreeAdapter.getFocPos();
                                    twoFocusIndex = liveThreeAdapter.getTwoIndex();
                                    oneIndex = liveThreeAdapter.getOneIndex();
                                    // All three indices come from the adapter and must address an
                                    // existing program in dateList.
                                    short_channel_title = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).element_name;
                                    programShortIndex = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).programIndex;

                                    getThreeReview();

                                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                    rlIncludeBuyProductHalfLive.requestFocus();
                                }
                            } else if (etExchangeHalfLive.hasFocus()) {
                                tvSureExchangeHalfLive.requestFocus();
                            } else if (btnLive.hasFocus()) {
                                // Reverse of the left-key animation: llIcon narrows from x269 to
                                // x169 and ends on the R.dimen.x169 value.
                                ValueAnimator animator = ValueAnimator.ofInt(x269, x169).setDuration(500);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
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
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
                                resetIconFocusable(false);
                                resetIconIcon(1);
                            } else if (btnUser.hasFocus() && rlUserOrder.getVisibility() == View.VISIBLE) {
                                // orderList must be focusable before focus can move into the order
                                // panel.
                                orderList.setFocusable(true);
                                refreshOrder = true;
                                tvLoginOut.requestFocus();
                                resetIconIcon(2);
                                resetIconFocusable(false);
                            } else if (btnSetting.hasFocus()) {
                                rlSequence.requestFocus();
                                resetIconIcon(5);
                            } else if (mAddProgramLinearLayout.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                tvNum1.requestFocus();
                                resetIconIcon(3);
                                resetIconFocusable(false);
                            } else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            } else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            } else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            } else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            } else if (tvNum2.hasFocus()) {
                                tvNum3.setFocusable(true);
                                tvNum3.setFocusableInTouchMode(true);
                                tvNum3.requestFocus();
                            } else if (tvNum5.hasFocus()) {
                                tvNum6.setFocusable(true);
                                tvNum6.setFocusableInTouchMode(true);
                                tvNum6.requestFocus();
                            } else if (tvNum8.hasFocus()) {
                                tvNum9.setFocusable(true);
                                tvNum9.setFocusableInTouchMode(true);
                                tvNum9.requestFocus();
                            } else if (tvNum0.hasFocus()) {
                                tvCommit.setFocusable(true);
                                tvCommit.setFocusableInTouchMode(true);
                                tvCommit.requestFocus();
                            } else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            } else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            } else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            } else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            } else if (llVip.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                resetIconFocusable(false);
                                if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                                    etIncludeVipExchange.requestFocus();
                                } else {
                                    vgIncludeVipBuyProduct.requestFocus();
                                    vgIncludeVipBuyProduct.scrollToPosition(0);
                                }
                                resetIconIcon(4);
                            } else if (tvIncludeVipBuyProductGoExchange.hasFocus()) {
                                tvIncludeVipBuyProductRule.requestFocus();
                                tvIncludeVipBuyProductGoExchange.clearFocus();
                            } else if (etIncludeVipExchange.hasFocus()) {
                                etIncludeVipExchange.clearFocus();
                                // The soft keyboard is hidden before focus leaves the
                                // exchange-code field.
                                AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                                tvIncludeVipSureExchange.requestFocus();
                            }
                        }
                        if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE &&
                                changeSignalSource.getVisibility() == View.GONE && rlProgressLoading.getVisibility() == View.GONE &&
                                changeSignalSource.getVisibility() == View.GONE) {
                            rlChannelTips.setVisibility(View.GONE);
                            LogUtil.w("mSeekView.getVisibility2()======" + mSeekView.getVisibility());
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                if (trueState.equals("live")) {
                                    isSeek = true;
                                    // Right opens panel 5 only when the live back-seek setup has
                                    // already run. It then returns at once, without adding a
                                    // program subscription.
                                    if (!isLiveBackSeek) {
                                        switchPanel(5);
                                        return true;
                                    }
                                }

                            } else if (trueState.equals("live")) {
                                isSeek = false;
                                if (!isLiveBackSeek) {
                                    switchPanel(5);
                                    return true;
                                }
                            }
                        }
                        programDisposable.add(getProgramDisposable());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
