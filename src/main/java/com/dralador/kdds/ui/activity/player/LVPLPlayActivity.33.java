package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.SaveFavoriteBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.AppKeyBoardMgr;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,SurfaceHolder.Callback,

        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnPreparedListener, OTVPlayer.OnInfoListener, OTVPlayer.OnVideoSizeChangedListener,
        OTVPlayer.OnErrorListener{


    //普通设置

    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.signalRv)
    WheelView signalRv;

    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;

    @BindView(R.id.etExchange)
    EditText etExchange;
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
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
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
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;

    //收藏取消收藏
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    private int x40;

    private Context mContext;
    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;

    private String mVideoUrl2 = "";

    private DataLoader loader;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private String channelId = "";
    private List<String> signalList = new ArrayList<String>();
    private List<String> playerList = new ArrayList<String>();
    private List<String> feedBackList = new ArrayList<String>();

    private ProgramAuthenticationBigBean urlBean;

    private int mSeletion = 0;
    private int mSeletion2 = 0;
    private int mSeletion3 =0;


    /**
     * Opens the settings menu only when the WeChat login, buy-product and log-upload-result
     * overlays are all hidden. Every call rebuilds the three wheel lists from scratch.
     */
    private void callKeycodeMenu() {
        if (rlfullScreenWechatLogin.getVisibility() == View.GONE
                && rlIncludeBuyProduct.getVisibility() == View.GONE
                && llUpdateLogResult.getVisibility() == View.GONE) {
            // 没显示才显示
            timeSeekBottomPanel.setVisibility(View.GONE);
            mSeekBottomPanel.setVisibility(View.GONE);
            // Drops any queued messages with codes 3000 to 3004 before the menu appears. The null
            // check covers a handler that does not exist yet.
            if (messageHandler != null) {
                messageHandler.removeMessages(3000);
                messageHandler.removeMessages(3001);
                messageHandler.removeMessages(3002);
                messageHandler.removeMessages(3003);
                messageHandler.removeMessages(3004);
            }
            //关闭播放限制弹窗
            disposeComposite1(loginExpireDisposable);
            // The lists are cleared before refilling because this runs on every menu press.
            // Without clearing, each press would append duplicate entries.
            signalList.clear();
            playerList.clear();
            feedBackList.clear();

            signalList.add("信号源1");
            // The second signal source is listed only when mVideoUrl2 is non-null and non-empty,
            // so this wheel holds one or two entries.
            if(mVideoUrl2!=null && !mVideoUrl2.isEmpty()){
                signalList.add("信号源2");
            }

            if (AcKeeper.isLogin(mContext)) {
                //收藏
                loader.isFavorite(AcKeeper.getOpenId(mContext), channelId, new AsyncDataLoadListener<SaveFavoriteBean>() {
                    @Override
                    public void onDataLoaded(SaveFavoriteBean data, String dataVersion) {

                        // Only the string "1" counts as favorite. A null bean, null data, null
                        // field or any other value shows as not favorite.
                        if (data != null && data.data != null && data.data.isFavorite != null) {
                            setIsFavorite(data.data.isFavorite.equals("1"));
                        } else {
                            setIsFavorite(false);
                        }

                    }
                });
            } else {
                setIsFavorite(false);
            }

            signalRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            signalRv.setData(signalList);
            signalRv.setCyclic(false);
            signalRv.setShowDivider(false);
            // -1 is the ARGB int for opaque white.
            signalRv.setNormalItemTextColor(-1);
            signalRv.setSelectedItemTextColor(-1);
            signalRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // Maps check to the signal wheel: null and "0" select index 0, and "2" selects index
            // 1. Any other value leaves the wheel and mSeletion as they were.
            if(urlBean != null && urlBean.data != null) {
                if (urlBean.data.check == null) {
                    // A null check is written back as "0", so later reads of urlBean see "0"
                    // rather than null.
                    urlBean.data.check = "0";
                    signalRv.setSelectedItemPosition(0);
                    signalRv.setCheckRectColor(0,true);
                    mSeletion =0;
                }
                else if (urlBean.data.check.equals("0")) {
                    signalRv.setSelectedItemPosition(0);
                    signalRv.setCheckRectColor(0,true);
                    mSeletion =0;
                }
                else if(urlBean.data.check.equals("2")){
                    signalRv.setSelectedItemPosition(1);
                    signalRv.setCheckRectColor(1,true);
                    mSeletion =1;
                }
            }

            playerList.add("智能解码");
            playerList.add("软解码");

            playerRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            playerRv.setData(playerList);
            playerRv.setCyclic(false);
            playerRv.setShowDivider(false);
            playerRv.setNormalItemTextColor(-1);
            playerRv.setSelectedItemTextColor(-1);
            playerRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // Decoding value 1 selects the second entry; any other value selects the first.
            if(1 == DecodingKeeper.getDecoding()){
                playerRv.setSelectedItemPosition(1);
                playerRv.setCheckRectColor(1,true);
                mSeletion2 =1;
            }
            else{
                playerRv.setSelectedItemPosition(0);
                playerRv.setCheckRectColor(0,true);
                mSeletion2 =0;
            }

            //操作反馈
            feedBackList.add("换台较慢");
            feedBackList.add("操作卡顿");
            feedBackList.add("播放卡顿");
            feedBackList.add("音画异步");
            feedBackList.add("有声音无图像");
            feedBackList.add("操作闪退");

            feedBackRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            feedBackRv.setData(feedBackList);
            feedBackRv.setCyclic(false);
            feedBackRv.setShowDivider(false);
            feedBackRv.setNormalItemTextColor(-1);
            feedBackRv.setSelectedItemTextColor(-1);
            feedBackRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // The feedback wheel always restarts at its first item, shows three rows, and is not
            // marked as checked, unlike the signal and player wheels.
            feedBackRv.setCurved(false);
            feedBackRv.setVisibleItems(3);
            mSeletion3 = 0;
            feedBackRv.setSelectedItemPosition(0);
            feedBackRv.setCheckRectColor(0,false);

            // Focus starts on the favorite button so remote-key navigation begins there.
            tvFavorite.requestFocus();

            // Scrolling any wheel resets the menu's display time, just as opening the menu does at
            // the end.
            signalRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object o, int position) {
                    resetSettingShowTime();
                }
            });

            playerRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object o, int position) {
                    resetSettingShowTime();
                }
            });

            feedBackRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView wheelView, Object o, int position) {
                    resetSettingShowTime();
                }
            });

            llRv.setVisibility(View.GONE);
            rlContact.setVisibility(View.GONE);
            llSetting.setVisibility(View.GONE);
            mAddProgramRelative.setVisibility(View.GONE);
            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
            // Each close is followed by a report of the time spent on that page; sendTrack does
            // nothing if the page was not being timed.
            sendTrack(2);
            rlIncludeVipBuyProduct.setVisibility(View.GONE);
            sendTrack(1);
            rlUser.setVisibility(View.GONE);
            rlUserLogin.setVisibility(View.GONE);
            llRvReview.setVisibility(View.GONE);
            rlChannelTips.setVisibility(View.GONE);

            //刷新更换信号源菜单
            changeSignalSource.setVisibility(View.VISIBLE);

            // 重置显示时间
            resetSettingShowTime();
        }
    }


    /**
     * Start times in milliseconds for page-duration tracking; 0 means the page is not being timed.
     */
    private long trackActivityStartTime = 0;
    private long trackVipStartTime = 0;
    private long trackVipExchangeStartTime = 0;
    private long trackRenewTipStartTime = 0;
    private long trackSeekTimeShiftStartTime = 0;
    private long trackReviewStartTime = 0;

    /**
     * Reports the elapsed time for page type 0 to 5, then zeroes the start time so a second call
     * reports nothing. Unknown types do nothing. For example, a start at 10,000 ms and a call at
     * 25,000 ms reports 15,000 ms.
     */
    private void sendTrack(int type) {
        if (type == 0) {
            if (trackActivityStartTime != 0) {
                TrackerLoader.userPageAction("活动页", System.currentTimeMillis() - trackActivityStartTime);
                trackActivityStartTime = 0;
            }
        } else if (type == 1) {
            if (trackVipStartTime != 0) {
                TrackerLoader.userPageAction("VIP页", System.currentTimeMillis() - trackVipStartTime);
                trackVipStartTime = 0;
            }
        } else if (type == 2) {
            if (trackVipExchangeStartTime != 0) {
                TrackerLoader.userPageAction("兑换中心页", System.currentTimeMillis() - trackVipExchangeStartTime);
                trackVipExchangeStartTime = 0;
            }
        } else if (type == 3) {
            if (trackRenewTipStartTime != 0) {
                TrackerLoader.userPageAction("服务协议页", System.currentTimeMillis() - trackRenewTipStartTime);
                trackRenewTipStartTime = 0;
            }
        } else if (type == 4) {
            if (trackSeekTimeShiftStartTime != 0) {
                TrackerLoader.userPageAction("观看时移", System.currentTimeMillis() - trackSeekTimeShiftStartTime);
                trackSeekTimeShiftStartTime = 0;
            }
        } else if (type == 5) {
            if (trackReviewStartTime != 0) {
                TrackerLoader.userPageAction("观看回看", System.currentTimeMillis() - trackReviewStartTime);
                trackReviewStartTime = 0;
            }
        }
    }


    /**
     * Observable.interval emits its first item only after 60 seconds, so the expiry overlay
     * appears a minute after subscribing. The ticks are observed on the main thread because they
     * change view visibility.
     */
    private Disposable getLoginExpireDisposable(final int type) {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Types 0 and 6 use the full-screen overlay, 1 the half live one, 2 the
                        // half review one, and 3 to 5 the user one. Other types show nothing but
                        // still run the cleanup below.
                        if (type == 0 || type == 6) {
                            llCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        } else if (type == 1) {
                            llCodeExpireHalfLive.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            llCodeExpireHalfReview.setVisibility(View.VISIBLE);
                        } else if (type == 3 || type == 4 || type == 5) {
                            llCodeExpireUser.setVisibility(View.VISIBLE);
                        }
                        // These lines assume messageHandler is non-null, unlike the guarded
                        // removal in callKeycodeMenu.
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                        //关闭播放限制弹窗
                        disposeComposite1(loginExpireDisposable);
                    }
                });
    }

    /**
     * After 60 seconds, shows the code-expired overlay for the first visible buy panel, checked in
     * this order, then disposes both the order and the expiry composites.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfLive.setVisibility(View.VISIBLE);
                        } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfReview.setVisibility(View.VISIBLE);
                        } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                            llIncludeVipBuyProductCodeExpire.setVisibility(View.VISIBLE);
                        }
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                    }
                });
    }

    /**
     * Countdown shown after an exchange attempt. onTick shows the result with the remaining
     * seconds, and onFinish restores the code input.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {
            // Only the first visible panel in this order is reset. Its input is cleared and
            // focused again, and the result text is hidden.
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.getText().clear();
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                etExchangeHalfLive.setVisibility(View.VISIBLE);
                etExchangeHalfLive.getText().clear();
                etExchangeHalfLive.requestFocus();
                tvExchangeHalfLive.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                etExchangeHalfReview.setVisibility(View.VISIBLE);
                etExchangeHalfReview.getText().clear();
                etExchangeHalfReview.requestFocus();
                tvExchangeHalfReview.setVisibility(View.GONE);
            } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                etIncludeVipExchange.setVisibility(View.VISIBLE);
                etIncludeVipExchange.getText().clear();
                etIncludeVipExchange.requestFocus();
                tvIncludeVipExchange.setVisibility(View.GONE);
            }
            // After a successful exchange outside the VIP exchange panel, the keyboard is hidden
            // and playback restarts. It uses the review URL when the review list is visible,
            // otherwise the current live channel.
            if (isSuccess) {
                if (rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE) {
                    AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                    if (llRvReview.getVisibility() == View.VISIBLE) {
                        setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                    } else {
                        // programShortIndex counts from 1, so the channel list is read at
                        // programShortIndex - 1. The first argument is true only when
                        // caterender_type is 2 or 4.
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                    }
                }
            }
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is truncated to whole seconds; 2,900 ms shows as "2".
            String time = String.valueOf(((int) (millisUntilFinished / 1000)));
            // The success text has no countdown, while the failure text includes the remaining
            // seconds in brackets.
            if (isSuccess) {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换成功");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换成功");
                }
            } else {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换失败[" + time + "]");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换失败[" + time + "]");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换失败[" + time + "]");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换失败[" + time + "]");
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onVideoSizeChanged(OTVPlayer mp, int width, int height) {

    }

    @Override
    public void onBufferingUpdate(OTVPlayer mp, int percent) {

    }

}
