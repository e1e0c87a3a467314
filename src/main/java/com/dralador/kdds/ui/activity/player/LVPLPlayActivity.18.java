package com.dralador.kdds.ui.activity.player;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.util.ClickUtils1;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.TimeUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.OTVMediaPlayer3;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpireFullScreen;
    @BindView(R.id.llCodeExpireHalf)
    LinearLayout llCodeExpireHalfLive;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;
    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;
    @BindView(R.id.llIncludeVipBuyProductCodeExpire)
    LinearLayout llIncludeVipBuyProductCodeExpire;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    private OTVMediaPlayer3 mMediaPlayer;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView; //拖动加载时候的UI
    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.rlGuideLayout)
    RelativeLayout rlGuideLayout;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    private int scrollY;
    @BindView(R.id.signalRv)
    WheelView signalRv;
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;
    private CompositeDisposable jumpDisposable = new CompositeDisposable();

    /**
     * Only key-down events drive the player. Key-up and the other actions fall through to the
     * default dispatch, except that nothing gets through while the update log is showing.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // The update log result view is modal: every key is consumed while it is visible, and only
        // Center, Enter or Back close it.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }
        if (action == KeyEvent.ACTION_DOWN) {
            // Removing before re-posting keeps at most one 10086 pending, so it fires 1 second
            // after the last key press rather than once per press.
            messageHandler.removeMessages(10086);
            messageHandler.sendEmptyMessageDelayed(10086, 1000);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up switches channels only when no login, buy or renew panel covers the
                    // player, and only when ClickUtils1.isFastClick() does not report true.
                    if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE && llRenewDatail.getVisibility() == View.GONE && llUpdateLogResult.getVisibility() != View.VISIBLE) {
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台", String.valueOf(System.currentTimeMillis()));
                            // The channel order decides the direction: with "asc" Up calls asc(),
                            // with "desc" it calls desc(). Down does the reverse.
                            if (sequence.equals("asc")) {
                                asc();
                            } else if (sequence.equals("desc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                                    if (scrollY < 5) {
                                        return true;
                                    } else {
                                        desc();
                                    }
                                } else {
                                    desc();
                                }
                            }
                        }
                    }
                    // The same key also steps the selection in whichever wheel holds focus. Moving
                    // up stops at index 0.
                    if (signalRv.hasFocus()
                            ) {
                        if (mSeletion > 0) {
                            mSeletion--;
                            signalRv.setSelectedItemPosition(mSeletion);
                        } else {
                            mSeletion = 0;
                        }
                    } else if (playerRv.hasFocus()) {
                        if (mSeletion2 > 0) {
                            mSeletion2--;
                            playerRv.setSelectedItemPosition(mSeletion2);
                        } else {
                            mSeletion2 = 0;
                        }
                    } else if (feedBackRv.hasFocus()) {
                        if (mSeletion3 > 0) {
                            mSeletion3--;
                            feedBackRv.setSelectedItemPosition(mSeletion3);
                        } else {
                            mSeletion3 = 0;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE && llRenewDatail.getVisibility() == View.GONE && llUpdateLogResult.getVisibility() != View.VISIBLE) {
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台", String.valueOf(System.currentTimeMillis()));
                            if (sequence.equals("asc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                                    if (scrollY < 5) {
                                        return true;
                                    } else {
                                        desc();
                                    }
                                } else {
                                    desc();
                                }
                            } else if (sequence.equals("desc")) {
                                asc();
                            }
                        }
                    }
                    if (signalRv.hasFocus()
                            ) {
                        if (mSeletion <= signalList.size() - 1) {
                            mSeletion++;
                            signalRv.setSelectedItemPosition(mSeletion);
                        } else {
                            mSeletion = signalList.size() - 1;
                        }

                    } else if (playerRv.hasFocus()) {
                        if (mSeletion2 <= playerList.size() - 1) {
                            mSeletion2++;
                            playerRv.setSelectedItemPosition(mSeletion2);
                        } else {
                            mSeletion2 = playerList.size() - 1;
                        }
                    } else if (feedBackRv.hasFocus()) {
                        if (mSeletion3 < feedBackList.size() - 1) {
                            mSeletion3++;
                            feedBackRv.setSelectedItemPosition(mSeletion3);
                        } else {
                            mSeletion3 = feedBackList.size() - 1;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The guide pages run from pos 0 to 3. Left steps back one page and does
                    // nothing on page 0, but the key is consumed either way.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 1) {
                            pos = 0;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
                        } else if (pos == 2) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        } else if (pos == 3) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    // Seeking with Left is allowed only when no channel list, loading view or
                    // signal-source panel is showing.
                    if (llRv.getVisibility() == View.GONE
                            && llRvReview.getVisibility() == View.GONE
                            && rlProgressLoading.getVisibility() == View.GONE
                            && changeSignalSource.getVisibility() == View.GONE
                            ) {
                        // Pending 1007 and 1009 messages are dropped before the seek starts.
                        mHandlerHost.removeMessages(1007);
                        mHandlerHost.removeMessages(1009);
                        isSeek = true;
                        // isSeektime records whether the seek view was already on screen when the
                        // key went down.
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            isSeektime = true;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        } else {
                            isSeektime = false;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        }
                        // Only a held key (repeat count above 0) on a live stream with no positive
                        // duration starts a time-shift. A single press falls through to focus
                        // moves.
                        if (event.getRepeatCount() > 0 && trueState.equals("live")) {
                            if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                                // isLiveBackSeek makes the time-shift window get set up only once,
                                // on the first repeat; it is cleared at the end of this block.
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    // getBackTime() must give three colon-separated integers,
                                    // since parseInt or the index into the split array throws
                                    // otherwise.
                                    String[] backTimeFormat = backDate.split(":");
                                    // This converts HH:mm:ss to milliseconds, e.g. "01:02:03"
                                    // becomes (3600 + 120 + 3) * 1000 = 3723000.
                                    backSpTime = ((Integer.parseInt(backTimeFormat[0]) * 60 * 60) + (Integer.parseInt(backTimeFormat[1]) * 60) + Integer.parseInt(backTimeFormat[2])) * 1000;
                                    // The window is 2 hours: 2 * 60 * 60 * 1000 = 7200000 ms, and
                                    // the position starts at its end.
                                    mTempPosition = (int) ((2 * 60 * 60 * 1000));
                                    LogUtil.w("isSeektime312111-" + mTempPosition);
                                    timeShiftPosition = (int) mTempPosition;
                                    // With the position at 7200000, the window start comes out as
                                    // 0.
                                    timeShiftStartPosition = timeShiftPosition - (2 * 60 * 60 * 1000);
                                    isLiveBackSeek = false;
                                }
                                switchPanel(6);

                                return true;

                            }

                        }


                        // On-demand content with a known duration opens the seek panel with
                        // switchPanel(4) instead of moving focus.
                        if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(4);
                            return true;
                        }

                    }

                    // The settings focus chain runs tvFavorite, signalRv, playerRv, feedBackRv.
                    // Left moves one step back along it, and each move restarts the hide timer.
                    if (signalRv.hasFocus()) {
                        tvFavorite.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    if (feedBackRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    if (playerRv.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }

                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Each login panel acts on Enter only while its code-expired view is visible.
                    // The full-screen login passes 1 when it was opened for favorites and 0
                    // otherwise.
                    if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && llCodeExpireFullScreen.getVisibility() == View.VISIBLE) {
                        if (isFavoritesLogin) {
                            showLoginFull(1);
                        } else {
                            showLoginFull(0);
                        }
                    } else if (rlLoginHalfLive.getVisibility() == View.VISIBLE && llCodeExpireHalfLive.getVisibility() == View.VISIBLE) {
                        showLoginLive();
                    } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE && llCodeExpireHalfReview.getVisibility() == View.VISIBLE) {
                        showLoginReview();
                    } else if (rlUserLogin.getVisibility() == View.VISIBLE && llCodeExpireUser.getVisibility() == View.VISIBLE) {
                        if (btnUser.hasFocus()) {
                            loginUser(3);
                        } else if (mAddProgramLinearLayout.hasFocus()) {
                            loginUser(4);
                        } else if (llVip.hasFocus()) {
                            loginUser(5);
                        }
                    } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpireFullScreen.getVisibility() == View.VISIBLE && vgProduct.hasFocus()) {
                        // The second argument of chargeCreate tells the panels apart: 0 for full
                        // screen, 1 for half live, 2 for half review and 3 for the VIP buy panel.
                        chargeCreate(expireId, 0);
                    } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfLive.getVisibility() == View.VISIBLE && vgProductHalfLive.hasFocus()) {
                        chargeCreate(expireId, 1);
                    } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfReview.getVisibility() == View.VISIBLE && vgProductHalfReview.hasFocus()) {
                        chargeCreate(expireId, 2);
                    } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE && llIncludeVipBuyProductCodeExpire.getVisibility() == View.VISIBLE && vgIncludeVipBuyProduct.hasFocus()) {
                        chargeCreate(expireId, 3);
                    }
                    // a typed channel number jumps to that channel
                    if (tvNumber.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tvNumber.getText().toString())) {
                        // Pending work in jumpDisposable is dropped before jumping by hand.
                        disposeComposite(jumpDisposable);
                        boolean inList = channelIdInProgram(jumpNumber);

                        if (inList) {
                            is_fullScreen = true;
                            tvNumber.setVisibility(View.GONE);
                            // programShortIndex is used as a 1-based index into phychannelList.
                            // Channels with caterender_type 2 or 4 pass true as the first
                            // argument.
                            setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 ||phychannelList.get(programShortIndex - 1).caterender_type==4 ? true : false, phychannelList.get(programShortIndex - 1), shortSource);
                        } else {
                            ToastUtils.shortShow("无此频道编号，请重新输入");
                            tvNumber.setVisibility(View.GONE);

                        }
                        // The typed number is cleared whether or not the jump succeeded. Returning
                        // true keeps this Enter from also opening the menu.
                        jumpNumber = "";
                        tvNumber.setText(jumpNumber);
                        return true;
                    }
                    // The menu opens only when no panel is showing. An INVISIBLE seek view counts
                    // as showing too, because the check is against GONE.
                    if (llRv.getVisibility() == View.VISIBLE
                            || llRvReview.getVisibility() == View.VISIBLE
                            || llSetting.getVisibility() == View.VISIBLE
                            || mAddProgramRelative.getVisibility() == View.VISIBLE
                            || rlContact.getVisibility() == View.VISIBLE
                            || rlUser.getVisibility() == View.VISIBLE
                            || changeSignalSource.getVisibility() == View.VISIBLE
                            || rlIncludeBuyProduct.getVisibility() == View.VISIBLE
                            || mSeekView.getVisibility() != View.GONE
                            || rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE
                            || rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE
                            ) {
                    } else {
                        callMenu();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right steps forward through the guide pages and hides tvMac on every step.
                    // Right on the last page closes the guide.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 0) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 1) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 2) {
                            pos = 3;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide4));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 3) {
                            rlGuideLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    if (mMediaPlayer != null
                            && llRv.getVisibility() == View.GONE
                            && llRvReview.getVisibility() == View.GONE
                            && rlProgressLoading.getVisibility() == View.GONE
                            && changeSignalSource.getVisibility() == View.GONE) {
                        mHandlerHost.removeMessages(1007);
                        mHandlerHost.removeMessages(1009);
                        isSeek = true;
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            isSeektime = true;
                            LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                        } else {
                            isSeektime = false;
                            LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                        }
                        // A held Right on live opens switchPanel(5) only once isLiveBackSeek has
                        // been cleared, which the held-Left branch does after setting up the
                        // time-shift window.
                        if (event.getRepeatCount() > 0 && trueState.equals("live")) {
                            if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                                if (!isLiveBackSeek) {
                                    switchPanel(5);
                                    return true;
                                }
                            }
                        }
                        // On-demand content with a known duration opens the seek panel with
                        // switchPanel(3).
                        if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(3);
                            return true;
                        }

                    }

                    // Right moves one step forward along the focus chain tvFavorite, signalRv,
                    // playerRv, feedBackRv, and each move restarts the hide timer.
                    if (tvFavorite.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    if (signalRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }

                    if (playerRv.hasFocus()) {
                        feedBackRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }
                    break;
                // Menu is always consumed here, so the default dispatch never sees it.
                case KeyEvent.KEYCODE_MENU:
                    callKeycodeMenu();
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The label shows the action the button will take: "取消收藏" when the channel is already a
     * favorite, "添加收藏" when it is not.
     */
    private void setIsFavorite(boolean isFavorite) {
        if (isFavorite) {
            tvFavorite.setText("取消收藏");
            // The icon load is skipped once isDestroy(this) reports true.
            if (!isDestroy(this)) {
                GlideUtils.loadLocalImage(R.drawable.ic_cancel_collection, mContext, ivIsFavorite);
            }
        } else {
            tvFavorite.setText("添加收藏");
            if (!isDestroy(this))
                GlideUtils.loadLocalImage(R.drawable.ic_add_collection, mContext, ivIsFavorite);
        }
    }

    // hides the signal source panel after 5 seconds without focus changes
    private void resetSettingShowTime() {
        // The previous countdown is cleared and a new container is made, so each call restarts the
        // full 5 seconds instead of adding a second timer.
        settingDisposable.clear();
        settingDisposable = new CompositeDisposable();
        // The interval first ticks after 5 seconds. Its later one-second ticks never arrive,
        // because the first tick disposes the subscription. The tick is observed on the main
        // thread, because it changes a view.
        settingDisposable.add(Observable.interval(5, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        changeSignalSource.setVisibility(View.GONE);
                        disposeComposite(settingDisposable);
                    }
                }));
    }

}
