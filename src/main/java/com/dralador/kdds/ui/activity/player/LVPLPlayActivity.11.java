package com.dralador.kdds.ui.activity.player;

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
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.LiveOneAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.ui.adapter.OrderListAdapterNew;
import com.dralador.kdds.ui.adapter.ProductAdapterHalf;
import com.dralador.kdds.ui.adapter.ProductAdapterVip;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.AppKeyBoardMgr;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.VideoKeeper;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Full-screen player activity. It is the listener for its own surface and player callbacks.
 * onKeyDown routes remote-control keys to whichever overlay or list is on screen.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.rlGuideLayout)
    RelativeLayout rlGuideLayout;
    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.loginOutSure)
    TextView loginOutSure;
    @BindView(R.id.loginOutCancel)
    TextView loginOutCancel;
    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    private LiveOneAdapter liveOneAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private ProductAdapterHalf productAdapterHalf;
    private OrderListAdapterNew orderListAdapter;
    private ProductAdapterVip productIncludeVipAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    /**
     * Disposed through disposeComposite1 whenever a login panel closes or the player is left, so
     * pending login-expiry work cannot outlive its panel.
     */
    private CompositeDisposable loginExpireDisposable;
    /**
     * Holds at most the one current program fetch. Each restart clears it and replaces it with a
     * new instance before adding the next fetch.
     */
    private CompositeDisposable programDisposable;
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * When true and llLiveOne is showing, back also runs moveLeft(500) while the live list closes.
     */
    private boolean isThree;
    
    /**
     * Returning true consumes the key. Up and down return false after their bookkeeping, so the
     * default focus move still happens. Keys not matched below go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the update-log result is shown it swallows every key. Only center, enter or back
        // hide it, and the hiding key is not handled any further.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }
        switch (keyCode) {
            // Number keys jump straight to a program
            case KeyEvent.KEYCODE_0:
                jumpProgram(0);
                return true;
            case KeyEvent.KEYCODE_1:
                jumpProgram(1);
                return true;
            case KeyEvent.KEYCODE_2:
                jumpProgram(2);
                return true;
            case KeyEvent.KEYCODE_3:
                jumpProgram(3);
                return true;
            case KeyEvent.KEYCODE_4:
                jumpProgram(4);
                return true;
            case KeyEvent.KEYCODE_5:
                jumpProgram(5);
                return true;
            case KeyEvent.KEYCODE_6:
                jumpProgram(6);
                return true;
            case KeyEvent.KEYCODE_7:
                jumpProgram(7);
                return true;
            case KeyEvent.KEYCODE_8:
                jumpProgram(8);
                return true;
            case KeyEvent.KEYCODE_9:
                jumpProgram(9);
                return true;

            // Left and right are always consumed, so focus never moves sideways by default. In the
            // logout dialog they only move between sure and cancel and stop at either end.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (loginOutCancel.hasFocus()) {
                    loginOutSure.requestFocus();
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    return true;
                }
                // Only the first press of a held key has repeat count 0. longTime therefore marks
                // when the hold began, and repeats leave it unchanged.
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    loginOutCancel.requestFocus();
                    return true;
                }
                if (loginOutCancel.hasFocus()) {
                    return true;
                }
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // With no list, panel or menu showing, center opens the menu instead of touching
                // playback. mSeekView must be GONE; INVISIBLE counts as showing here.
                if (llRv.getVisibility() != View.VISIBLE
                        && llRvReview.getVisibility() != View.VISIBLE
                        && llSetting.getVisibility() != View.VISIBLE
                        && mAddProgramRelative.getVisibility() != View.VISIBLE
                        && rlContact.getVisibility() != View.VISIBLE
                        && rlUser.getVisibility() != View.VISIBLE
                        && changeSignalSource.getVisibility() != View.VISIBLE
                        && rlIncludeBuyProduct.getVisibility() != View.VISIBLE
                        && mSeekView.getVisibility() == View.GONE) {
                    callMenu();
                    return true;
                }
                // With a panel open, center shows panel 1 while playing. If paused, or if there is
                // no player, it calls playStart.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    switchPanel(1);
                } else {
                    playStart();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // While the logout dialog is visible, up is swallowed so focus cannot leave its
                // two buttons.
                if (loginOutSure.hasFocus() || loginOutCancel.hasFocus()) {
                    if (rlLoginOut.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                }
                // From the first order row, up goes to the logout entry instead of leaving the
                // list.
                if ((orderList.hasFocus() && orderListAdapter.getFocus() == 0)) {
                    tvLoginOut.requestFocus();
                    return true;
                }
                // The logout entry, the sequence view and an open renew detail are top edges, so
                // up does nothing there.
                if (tvLoginOut.hasFocus() || rlSequence.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // The renew tip gives up focus before its exchange input takes it. The same
                // pairing repeats for the half-live and half-review panels.
                if (tvRenewTip.hasFocus()) {
                    tvRenewTip.clearFocus();
                    etExchange.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfLive.hasFocus()) {
                    tvRenewTipHalfLive.clearFocus();
                    etExchangeHalfLive.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfReview.hasFocus()) {
                    tvRenewTipHalfReview.clearFocus();
                    etExchangeHalfReview.requestFocus();
                    return true;
                }
                if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {
                    vgProductHalfLive.requestFocus();
                    return true;
                }
                // At the first VIP product (lastone 0) up is swallowed.
                if (vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == 0) {
                    return true;
                }
                // List moves happen only while the signal-source panel is GONE and neither
                // half-screen purchase panel holds focus.
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (!rlIncludeBuyProductHalfLive.hasFocus() && !rlIncludeBuyProductHalfReview.hasFocus()) {
                        if (llRv.getVisibility() == View.VISIBLE) {
                            // Any up in the live list drops the full-screen login overlay first.
                            is_fullScreen = false;
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            // At the top of the second column, up crosses into the previous
                            // first-level group. currentIndex is seeded from oneIndex and copied
                            // back only when passUpThree returns true, then reset to 0.
                            if (liveTwoAdapter.getFocPos() == 0 && recyclerTwo.hasFocus()) {
                                currentIndex = oneIndex;
                                if (passUpThree()) {
                                    oneIndex = currentIndex;
                                    currentIndex = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    // Exactly one first-level entry keeps isFocuseCheck, so every
                                    // flag is cleared before the new group is marked.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    // Moving up enters the new group from its bottom. For a group
                                    // of 5 items, focus lands on position 4.
                                    liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    // The refresh is posted 10 ms later on a Handler of this
                                    // thread. It therefore runs after this key event has returned
                                    // and after all adapter data and focus positions above are
                                    // set.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveOneAdapter.notifyDataSetChanged();
                                            liveTwoAdapter.notifyDataSetChanged();
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerTwo.setSelectedPosition(liveTwoAdapter.getItemCount());
                                        }
                                    }, 10);
                                }
                            } else if (liveThreeAdapter.getFocPos() == 0 && recyclerThree.hasFocus()) {
                                // If an earlier second-level item exists in this group, step back
                                // to it and focus its last third-level item. For example, twoIndex
                                // 2 becomes 1, and focus goes to that item's size minus 1.
                                if (twoIndex > 0) {
                                    twoIndex--;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            recyclerTwoChannel.setSelectedPosition(twoIndex);
                                            liveThreeAdapter.notifyDataSetChanged();
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                        }
                                    }, 10);
                                } else {
                                    // At the first second-level item, counter is seeded from
                                    // oneIndex for passUpTwo. The move happens only if the group
                                    // it picks has a non-empty contents list.
                                    counter = oneIndex;
                                    if (passUpTwo() && dateList.get(counter).contents != null && dateList.get(counter).contents.size() > 0) {
                                        oneIndex = counter;
                                        counter = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        // Flags are cleared on both levels across every group, so
                                        // only the newly entered group and item stay marked.
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        // Entering a group from below lands on its last
                                        // second-level item and on the last third-level item under
                                        // it.
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                        // The channel column is selected right away here. Only the
                                        // notifies and the third-column selection wait 10 ms.
                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                liveOneAdapter.notifyDataSetChanged();
                                                liveTwoAdapter.notifyDataSetChanged();
                                                liveTwoChannelAdapter.notifyDataSetChanged();
                                                liveThreeAdapter.notifyDataSetChanged();
                                                mReviewAdapter0.notifyDataSetChanged();
                                                recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                            }
                                        }, 10);
                                    }
                                }
                            }
                            // Any up in the live list restarts the program fetch. clear() disposes
                            // the pending one, and a fresh container holds the new one.
                            programDisposable.clear();
                            programDisposable = new CompositeDisposable();
                            programDisposable.add(getProgramDisposable());
                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                            // In the review list, up from the exchange input or its confirm button
                            // returns to the half-screen product grid.
                            if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                                vgProductHalfReview.requestFocus();
                                return true;
                            }
                            is_fullScreen = false;
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            programDisposable.clear();
                            programDisposable = new CompositeDisposable();
                            programDisposable.add(getProgramDisposable());
                        }
                    }
                }
                // false lets the default focus search still move focus up after the indices above
                // are updated.
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // While the logout dialog is visible, down is swallowed as well.
                if (loginOutSure.hasFocus() || loginOutCancel.hasFocus()) {
                    if (rlLoginOut.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                }
                // The guide, an open renew detail, and the logout entry when no orders are loaded
                // (an empty loadedOrders) are bottom edges.
                if (rlGuide.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE
                        || (tvLoginOut.hasFocus() && loadedOrders.size() <= 0)) {
                    return true;
                }
                if (tvIncludeVipBuyProductGoExchange.hasFocus() || tvIncludeVipBuyProductRule.hasFocus()) {
                    return true;
                }
                // From the last VIP product, down moves to the go-exchange button. The grid gives
                // up focus after the button takes it.
                if (vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == productIncludeVipAdapter.getItemCount() - 1) {
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.clearFocus();
                    return true;
                }
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (llRv.getVisibility() == View.VISIBLE) {
                        // From the last half-screen product (lastone equals productsize minus 1),
                        // down goes to the exchange input. From the input or its confirm, it goes
                        // on to the renew tip.
                        if (vgProductHalfLive.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfLive.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {
                            tvRenewTipHalfLive.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        // oneIndex is checked against dateList's size before it is used to index
                        // it.
                        if (oneIndex < dateList.size()) {
                            // At the bottom of the second column, down crosses into the next
                            // first-level group. currentIndex is used as in the up case, and focus
                            // lands on position 0.
                            if (liveTwoAdapter.getFocPos() == dateList.get(oneIndex).contents.size() - 1 && recyclerTwo.hasFocus()) {
                                currentIndex = oneIndex;
                                if (passDownThree()) {
                                    oneIndex = currentIndex;
                                    currentIndex = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveOneAdapter.notifyDataSetChanged();
                                            liveTwoAdapter.notifyDataSetChanged();
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerTwo.setSelectedPosition(0);
                                        }
                                    }, 10);
                                }
                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getFocPos() == dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1 && dateList.get(oneIndex).contents.get(twoIndex).contents != null) {
                                // If a later second-level item exists, step to it and focus its
                                // first third-level item. For example, twoIndex 1 becomes 2, and
                                // focus goes to 0.
                                if (twoIndex < dateList.get(oneIndex).contents.size() - 1) {
                                    twoIndex++;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(0);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveThreeAdapter.notifyDataSetChanged();
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            recyclerTwoChannel.setSelectedPosition(twoIndex);
                                            mReviewAdapter0.notifyDataSetChanged();
                                            recyclerThree.setSelectedPosition(0);
                                        }
                                    }, 10);
                                } else {
                                    // At the last second-level item, passDownTwo picks the next
                                    // group through counter. The move happens only if that group
                                    // has contents, and it lands on item 0 at both levels.
                                    counter = oneIndex;
                                    if (passDownTwo() && dateList.get(counter).contents != null && dateList.get(counter).contents.size() > 0) {
                                        oneIndex = counter;
                                        counter = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        twoIndex = 0;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.setFocPos(0);
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.setFocPos(0);
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                        // Here the notifies run at once; only the third-column
                                        // selection waits 10 ms.
                                        liveOneAdapter.notifyDataSetChanged();
                                        liveTwoAdapter.notifyDataSetChanged();
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        liveThreeAdapter.notifyDataSetChanged();
                                        mReviewAdapter0.notifyDataSetChanged();
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                recyclerThree.setSelectedPosition(0);
                                            }
                                        }, 10);
                                    }
                                }
                            }
                        }
                        // Any down in the live list restarts the program fetch, as up does.
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        // Review-list counterpart of the half-screen product and exchange-input
                        // moves above.
                        if (vgProductHalfReview.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfReview.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                            tvRenewTipHalfReview.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    }
                }
                // false lets the default focus search still move focus down.
                return false;
            case KeyEvent.KEYCODE_BACK:
                // With isShiYi set and no list open, back leaves that mode before anything else.
                // It hides the seek UI, resets the bar to 7200000, and removes pending 1002 and
                // 1005 messages so they cannot fire afterwards.
                if (llRv.getVisibility() != View.VISIBLE && llRvReview.getVisibility() != View.VISIBLE && isShiYi) {
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    mTempPosition = 7200000;
                    refreshTimeSeekBar(mTempPosition);
                    mHandlerHost.removeMessages(1002);
                    mHandlerHost.removeMessages(1005);
                    ToastUtils.shortShow("您已退出时移，正在进入直播");
                    // isShiYi is cleared before doShiyi runs, so doShiyi already sees the flag
                    // off.
                    isShiYi = false;
                    sendTrack(4);
                    doShiyi();
                    return true;
                }
                // Each back press closes only the first visible overlay in this order. A deeper
                // overlay needs another press.
                if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
                    llUpdateLogResult.setVisibility(View.GONE);
                } else if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                    rlGuideLayout.setVisibility(View.GONE);
                } else if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                    rlChannelTips.setVisibility(View.GONE);
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                    if (isRecomend) {
                        // trueState must not be null here, because equals is called on it.
                        if (trueState.equals("review")) {
                            sendTrack(5);
                        }
                        finish();
                    }
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    // In the purchase panel an open renew detail closes first, and focus returns
                    // to the renew tip. Only the next press closes or leaves the panel.
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTip.requestFocus();
                    } else {
                        if (isRecomend) {
                            if (trueState.equals("review")) {
                                sendTrack(5);
                            }
                            finish();
                        } else {
                            // Closing the panel stops the countdown and the order and expiry work.
                            // It also resets the exchange input: hint colour, visible, empty text,
                            // and tvExchange hidden.
                            etExchange.setFocusable(false);
                            AppKeyBoardMgr.hideInputMethod(this);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            rlChannelTips.setVisibility(View.GONE);
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                            etExchange.setVisibility(View.VISIBLE);
                            etExchange.getText().clear();
                            tvExchange.setVisibility(View.GONE);
                        }
                    }
                } else if (rlLoginHalfLive.getVisibility() == View.VISIBLE) {
                    // Closing the half-screen live login brings back the second column and the
                    // go-live and go-review buttons, and drops its pending messages.
                    recyclerTwo.setVisibility(View.VISIBLE);
                    rlLoginHalfLive.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE) {
                    rlLoginHalfReview.setVisibility(View.GONE);
                    llGoReview.setVisibility(View.VISIBLE);
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfLive.requestFocus();
                    } else {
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
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        // Focus goes back to the column that was behind the panel. Both checks
                        // run, so if both layouts were visible the third column ends with focus.
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            recyclerTwo.requestFocus();
                        }
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            recyclerThree.requestFocus();
                        }
                    }
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfReview.requestFocus();
                    } else {
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        reviewRecyclerProgram.requestFocus();
                    }
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    // Back from VIP exchange returns to VIP buy and restarts trackVipStartTime for
                    // that panel.
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
                    trackVipStartTime = System.currentTimeMillis();
                    etIncludeVipExchange.clearFocus();
                    tvIncludeVipSureExchange.clearFocus();
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.setFocusable(true);
                } else if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    sendTrack(3);
                    if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                        tvIncludeVipBuyProductRule.requestFocus();
                    }
                } else if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE && mSeekView.getVisibility() == View.GONE) {
                    // A second back press within two seconds leaves the player
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtils.shortShow("再按一次返回首页");
                        exitTime = System.currentTimeMillis();
                    } else {
                        // In review state the saved video comes from the remembered indices.
                        // caterender_type 1 or 3 reads the element at the second level; any other
                        // type reads it at the third.
                        if (trueState.equals("review")) {
                            if (dateList.get(oneIndexRember).caterender_type == 1 || dateList.get(oneIndexRember).caterender_type == 3) {
                                videoId = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_id;
                                channelId = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_id;
                                channelType = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_type;
                                videoName = dateList.get(oneIndexRember).contents.get(twoIndexRember).element_name;

                            } else {
                                videoId = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_id;
                                channelId = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_id;
                                channelType = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_type;
                                videoName = dateList.get(oneIndexRember).contents.get(twoIndexRember).contents.get(threeIndexRember).element_name;

                            }
                            VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                        } else {
                            VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                        }
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                        disposeComposite1(loginExpireDisposable);
                        // The end event is sent before the shared player is released. The field is
                        // then nulled so later checks skip it.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.endEvent(mEventId);
                            MediaPlayerFactory3.release();
                            mMediaPlayer = null;
                        }
                        // A missing extra defaults to true, so the main activity is started only
                        // when the intent explicitly says it is absent.
                        if (!getIntent().getBooleanExtra("mainactivity_exist", true)) {
                            ActivityIntentUtil.getInstance().startMainActivity(LVPLPlayActivity.this, false);
                        }
                        if (trueState.equals("review")) {
                            sendTrack(5);
                        }
                        finish();
                    }
                } else if (mSeekView.getVisibility() == View.VISIBLE) {
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    // Closing the seek view resumes playback only if it had been paused.
                    if (isPause) {
                        playStart();
                    }
                } else {
                    if (changeSignalSource.getVisibility() == View.VISIBLE) {
                        changeSignalSource.setVisibility(View.GONE);
                    }
                    // From here to the end of this branch the program fetch is rebuilt. The new
                    // fetch is added after all panel handling, even when back is ignored while the
                    // animation runs.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            // While the slide animation is running, back does not collapse the
                            // list.
                            if (!set.isRunning()) {
                                moveRight(500);
                                for (int i = 0; i < dateList.size(); i++) {
                                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                        dateList.get(i).contents.get(j).isCheck = false;
                                        dateList.get(i).contents.get(j).focusCheck = false;
                                    }
                                }
                                // The playing item is re-marked: for a favourite, group 0 at
                                // favoritesProgramIndex; otherwise the phychannelList entry for
                                // programIndex, which is 1-based. For example, programIndex 3
                                // reads phychannelList.get(2).
                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex).contents.get(isPlayFavorite ? favoritesProgramIndex : phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex).contents.get(isPlayFavorite ? favoritesProgramIndex : phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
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
                                resetIconIcon(1);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                    // Besides 3000 to 3004, message 501 is dropped too when the
                                    // live list collapses.
                                    messageHandler.removeMessages(501);
                                }
                                disposeComposite1(loginExpireDisposable);
                            }
                        } else {
                            // An open logout dialog closes first, and focus goes back to the
                            // logout entry.
                            if (rlLoginOut.getVisibility() == View.VISIBLE) {
                                rlLoginOut.setVisibility(View.GONE);
                                btnUser.requestFocus();
                                tvLoginOut.requestFocus();
                                return true;
                            }
                            if (isThree) {
                                if (llLiveOne.getVisibility() == View.VISIBLE) {
                                    moveLeft(500);
                                }
                            }
                            // Leaving the live list re-enables review fetching. Closing the review
                            // list sets isStopGetReview to true.
                            isStopGetReview = false;
                            llRv.setVisibility(View.GONE);
                            btnLive.clearFocus();
                            rlContact.setVisibility(View.GONE);
                            llSetting.setVisibility(View.GONE);
                            mAddProgramRelative.setVisibility(View.GONE);
                            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                            sendTrack(2);
                            rlIncludeVipBuyProduct.setVisibility(View.GONE);
                            sendTrack(1);
                            mActivityRelative.setVisibility(View.GONE);
                            sendTrack(0);
                            rlUser.setVisibility(View.GONE);
                            rlUserLogin.setVisibility(View.GONE);
                            orderList.clearFocus();
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                                messageHandler.removeMessages(501);
                            }
                            disposeComposite1(loginExpireDisposable);
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                        }
                    } else {
                        if (llRvReview.getVisibility() == View.VISIBLE) {
                            isStopGetReview = true;
                            levelReview(500);
                            if (llLiveOne.getVisibility() == View.VISIBLE) {
                                for (int i = 0; i < dateList.size(); i++) {
                                    dateList.get(i).isFocuseCheck = false;
                                }
                                // Focus flags are restored from oneFocusIndex, twoFocusIndex and
                                // threeFocusIndex rather than from the current indices.
                                dateList.get(oneFocusIndex).isFocuseCheck = true;
                                liveOneAdapter.setData(dateList);
                                liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveOneAdapter.notifyDataSetChanged();
                                liveTwoAdapter.notifyDataSetChanged();
                                recyclerTwo.requestFocus();
                                recyclerTwo.scrollToPosition(twoFocusIndex);
                            } else {
                                if (recyclerTwoChannel.getVisibility() == View.VISIBLE) {
                                    liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                    liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    liveThreeAdapter.notifyDataSetChanged();
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(threeFocusIndex);
                                }
                            }
                        }
                    }

                    programDisposable.add(getProgramDisposable());
                }
                // Back is always consumed here, so super never handles it. The activity closes
                // only through the explicit finish calls above.
                return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
