package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.sls.android.sdk.utils.IPService;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.SaveFavoriteBean;
import com.dralador.kdds.data.bean.ShareCodeBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.FileUtils;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MainLogoKeeper;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TrackFirstKeeper;
import com.dralador.kdds.util.UploadKeeper;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Player screen that also hosts the share code, settings, favorite, exchange and logout panels.
 * One click handler serves all of them.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.btnUser)
    LinearLayout btnUser;

    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;

    @BindView(R.id.playerRv)
    WheelView playerRv;

    @BindView(R.id.signalRv)
    WheelView signalRv;

    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;

    @BindView(R.id.ed_num1)
    EditText edNum1;

    @BindView(R.id.ed_num2)
    EditText edNum2;

    @BindView(R.id.ed_num3)
    EditText edNum3;

    @BindView(R.id.ed_num4)
    EditText edNum4;

    @BindView(R.id.ed_num5)
    EditText edNum5;

    @BindView(R.id.ed_num6)
    EditText edNum6;

    @BindView(R.id.etExchange)
    EditText etExchange;

    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;

    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;

    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;

    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;

    @BindView(R.id.ivIncludeVipAd)
    ImageView ivIncludeVipAd;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;

    @BindView(R.id.duration_time)
    TextView mDurationTime;

    private DataLoader loader;

    private Context mContext;

    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;

    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;

    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;

    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;

    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;

    @BindView(R.id.progressBarLog)
    ProgressBar progressBar;

    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.loginOutSure)
    TextView loginOutSure;

    @BindView(R.id.loginOutCancel)
    TextView loginOutCancel;

    @BindView(R.id.rlLoginOut)
    RelativeLayout rlLoginOut;

    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;

    @BindView(R.id.llLive)
    LinearLayout llLive;

    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;

    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;

    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;

    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;

    @BindView(R.id.tvIncludeVipBuyProductGoExchange)
    TextView tvIncludeVipBuyProductGoExchange;

    @BindView(R.id.tvIncludeVipBuyProductRule)
    TextView tvIncludeVipBuyProductRule;

    @BindView(R.id.tvIncludeVipSureExchange)
    TextView tvIncludeVipSureExchange;

    @OnClick({R.id.tvFavorite, R.id.signalRv, R.id.playerRv, R.id.feedBackRv, R.id.tvSureSuccess, R.id.tvSureFailed,
            R.id.tvRenewTip, R.id.tvRenewTipHalfLive, R.id.tvRenewTipHalfReview, R.id.tvSureExchange, R.id.tvSureExchangeHalfLive, R.id.tvSureExchangeHalfReview,
            R.id.tvLoginOut, R.id.loginOutSure, R.id.loginOutCancel, R.id.tv_num0, R.id.tv_commit, R.id.tv_cancel,
            R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9,
            R.id.tvIncludeVipBuyProductRule, R.id.tvIncludeVipBuyProductGoExchange, R.id.tvIncludeVipSureExchange})
    public void OnClick(View view) {
        // Each case is keyed by the clicked view's id.
        switch (view.getId()) {
            // All three renew tips record when the detail was opened and show it. They also turn
            // off focus on the other views so focus stays in the detail's scroll view.
            case R.id.tvRenewTipHalfLive:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;
            case R.id.tvRenewTipHalfReview:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;
            case R.id.tvRenewTip:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;
            case R.id.tv_cancel:
                //退格
                if (lvnum.size() > 0) {
                    // Only the last digit is removed, and an empty list is left as it is. The
                    // boxes are redrawn below.
                    lvnum.remove(lvnum.size() - 1);
                    StringBuilder builder = new StringBuilder();
                    for (String digit : lvnum) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(digit);
                    }
                }
                // Each of the six boxes shows the digit at its index or stays blank, so after a
                // backspace the boxes always match the list.
                if (lvnum.size() > 0) {
                    edNum1.setText(lvnum.get(0));
                } else {
                    edNum1.setText("");
                }

                if (lvnum.size() > 1) {
                    edNum2.setText(lvnum.get(1));
                } else {
                    edNum2.setText("");
                }
                if (lvnum.size() > 2) {
                    edNum3.setText(lvnum.get(2));
                } else {
                    edNum3.setText("");
                }
                if (lvnum.size() > 3) {
                    edNum4.setText(lvnum.get(3));
                } else {
                    edNum4.setText("");
                }
                if (lvnum.size() > 4) {
                    edNum5.setText(lvnum.get(4));
                } else {
                    edNum5.setText("");
                }
                if (lvnum.size() > 5) {
                    edNum6.setText(lvnum.get(5));
                } else {
                    edNum6.setText("");
                }
                break;
            case R.id.tv_commit:
                //分享码分享
                StringBuilder builder = new StringBuilder();
                for (String digit : lvnum) {
                    builder.append(digit);
                }
                // At least six digits are needed. The digits are joined with no separator, so
                // 1,2,3,4,5,6 is sent as "123456".
                if (lvnum.size() > 5) {
                    // The user action is reported only the first time; the stored flag stops later
                    // reports.
                    if (!TrackFirstKeeper.getIsUploadAddChannel()) {
                        TrackerLoader.userAction("添加功能");
                        TrackFirstKeeper.setIsUploadAddChannel(true);
                    }
                    loader.getAuthenticateShareCode(AcKeeper.getOpenId(getApplicationContext()), builder.toString(), new AsyncDataLoadListener<ShareCodeBean>() {
                        @Override
                        public void onDataLoaded(ShareCodeBean data, String msg) {
                            if (data != null) {
                                // The boxes and the digit list are cleared only when data is 1. On
                                // any other answer the entered code stays for editing, and a null
                                // response shows nothing.
                                if (data.data == 1) {
                                    edNum1.setText("");
                                    edNum2.setText("");
                                    edNum3.setText("");
                                    edNum4.setText("");
                                    edNum5.setText("");
                                    edNum6.setText("");
                                    lvnum.clear();
                                    ToastUtils.shortShow("添加成功，可在频道菜单中观看～");
                                    getProgramByShare();
                                } else {
                                    ToastUtils.shortShow("功能暂未开放，敬请期待");
                                }
                            }
                        }
                    });
                } else {
                    ToastUtils.shortShow("请输入六位数分享码～");
                }
                break;
            case R.id.tv_num0:
                // The number-key action is reported from the 0 key, once, guarded by its own
                // stored flag.
                if (!TrackFirstKeeper.getNumberChangeChannelChannel()) {
                    TrackerLoader.userAction("数字换台");
                    TrackFirstKeeper.setNumberChangeChannelChannel(true);
                }
                num("0");
                break;
            case R.id.tv_num1:
                num("1");
                break;
            case R.id.tv_num2:
                num("2");
                break;
            case R.id.tv_num3:
                num("3");
                break;
            case R.id.tv_num4:
                num("4");
                break;
            case R.id.tv_num5:
                num("5");
                break;
            case R.id.tv_num6:
                num("6");
                break;
            case R.id.tv_num7:
                num("7");
                break;
            case R.id.tv_num8:
                num("8");
                break;
            case R.id.tv_num9:
                num("9");
                break;
            case R.id.feedBackRv:
                // The upload only starts when ClickUtils.isFastClick() returns true. The progress
                // bar is shown before the work moves to a fixed pool of three threads.
                if (ClickUtils.isFastClick()) {
                    progressBar.setVisibility(View.VISIBLE);
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            String readString = "";
                            try {
                                String logFile = FileUtils.getLogDir(LVPLPlayActivity.this) + "logcat-yxds.log";
                                File file = new File(logFile);
                                String line;
                                StringBuilder sb = new StringBuilder();
                                BufferedReader br = new BufferedReader(new FileReader(file));
                                while ((line = br.readLine()) != null) {
                                    // Each line is trimmed and ends with "\n", so blank lines
                                    // remain as empty lines in the upload.
                                    sb.append(line.trim());
                                    sb.append("\n");
                                }
                                br.close();
                                readString = sb.toString();
                            } catch (IOException e) {
                                // the upload goes on with an empty log
                            }
                            //异步获取get请求的结果
                            if (isAsyncGetIp) {
                                try {
                                    IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", messageHandler);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The log is read even when a key is null or empty, but it is uploaded
                            // only when both keys are set.
                            if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                                KeyValueBean keyValueBean = null;
                                // The remark falls back to "有线电视" when the stored logo data is
                                // empty, is not a JSON object, or has no data or remark.
                                if (!MainLogoKeeper.getData().isEmpty()) {
                                    if (JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                                        keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                    }
                                }
                                App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                                App.getInstance().asyncUploadLog(source_ip,
                                        readString,
                                        channelId,
                                        videoName,
                                        keyValueBean == null || keyValueBean.data == null || keyValueBean.data.remark == null ? "有线电视" : keyValueBean.data.remark,
                                        feedBackRv.getSelectedItemData() + "");
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {

                        }
                    });
                }
                // The settings panel is hidden and its disposable released even when the click
                // check turns the upload away.
                changeSignalSource.setVisibility(View.GONE);
                disposeComposite(settingDisposable);
                break;
            case R.id.tvIncludeVipBuyProductRule:
                // Unlike the renew tips, this keeps the other views focusable but hides the
                // add-program panel.
                trackRenewTipStartTime = System.currentTimeMillis();
                tvIncludeVipBuyProductRule.clearFocus();
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                mAddProgramRelative.setVisibility(View.GONE);
                break;
            case R.id.tvIncludeVipBuyProductGoExchange:
                //兑换码
                loader.getAdvertisementsTv("-1", "8", new AsyncDataLoadListener<ADBean>() {
                    @Override
                    public void onDataLoaded(ADBean bean, String msg) {
                        if (bean != null && bean.statusCode != null && bean.data != null && bean.data.size() > 0) {
                            if (bean.data.get(0).adList != null && bean.data.get(0).adList.size() > 0) {
                                if (bean.data.get(0).adList.get(0).image != null) {
                                    // The ad answer can arrive after the activity is gone, so the
                                    // image is loaded only while it is not destroyed. Only the
                                    // first ad of the first entry is used.
                                    if (!isDestroy(LVPLPlayActivity.this))
                                        GlideUtils.loadImageNoBg(bean.data.get(0).adList.get(0).image, mContext, ivIncludeVipAd);
                                }
                            }
                        }
                    }
                });
                // The exchange panel replaces the buy panel, and the live, second live and review
                // rows are hidden while it is open. The open time is kept for tracking.
                resetIconFocusable(false);
                rlIncludeVipExchangeProduct.setVisibility(View.VISIBLE);
                trackVipExchangeStartTime = System.currentTimeMillis();
                etIncludeVipExchange.requestFocus();
                rlIncludeVipBuyProduct.setVisibility(View.GONE);
                sendTrack(1);
                llLive.setVisibility(View.GONE);
                llLiveTwo.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                ivVip.setImageResource(R.drawable.icon_vip_checked);
                break;
            case R.id.tvFavorite:
                //收藏或者取消
                if (ClickUtils.isFastClick()) {
                    // Without a login the panel closes and the login screen opens.
                    // isFavoritesLogin marks that the login screen was opened from the favorite
                    // button.
                    if (AcKeeper.isLogin(mContext)) {
                        if (!TrackFirstKeeper.getIsUploadClickFavorite()) {
                            TrackerLoader.userAction("收藏功能");
                            TrackFirstKeeper.setIsUploadClickFavorite(true);
                        }
                        loader.saveFavorite(AcKeeper.getOpenId(mContext), channelId, "channel", channel_title, new AsyncDataLoadListener<SaveFavoriteBean>() {
                            @Override
                            public void onDataLoaded(SaveFavoriteBean data, String msg) {
                                if (data == null || data.data == null || data.data.isFavorite == null) {
                                    ToastUtils.shortShow("收藏操作失败～～");
                                    return;
                                }
                                setIsFavorite(data.data.isFavorite.equals("1"));

                                // Only "0" resets the favorite-playback state. Any value other
                                // than "1" still clears the favorite mark through setIsFavorite
                                // above.
                                if (data.data.isFavorite.equals("0")) {
                                    isPlayFavorite = false;
                                    for (int i = 0; i < phychannelList.size(); i++) {
                                        // programIndex is 1-based. A match at list index 4 gives
                                        // programIndex 5, and the title is read back from index
                                        // programIndex - 1, which is the same entry. If no entry
                                        // matches, both keep their old values.
                                        if (channelId.equals(((LiveBeanNew.Contents) phychannelList.get(i)).element_id)) {
                                            programIndex = i + 1;
                                            channel_title = ((LiveBeanNew.Contents) phychannelList.get(programIndex - 1)).element_name;
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        changeSignalSource.setVisibility(View.GONE);
                        showLoginFull(1);
                        isFavoritesLogin = true;
                    }
                }
                break;
            case R.id.playerRv:
                DecodingKeeper.setDecoding(playerRv.getSelectedItemPosition());
                // Position 0 selects hardware decoding and any other position selects software.
                // doReset is set only on the hardware path. The choice is stored before the stream
                // restarts.
                if (playerRv.getSelectedItemPosition() == 0) { //硬解
                    OTVPlayer.forceUseSoftware(false);
                    doReset = 1;
                } else { //软解
                    OTVPlayer.forceUseSoftware(true);
                }
                if (urlBean != null) {
                    if (urlBean.data != null) {
                        if (urlBean.data.check != null) {
                            // Only check values "0" and "2" restart playback. Any other value
                            // applies the decoder choice without replaying.
                            if (urlBean.data.check.equals("0")) { //信号源1
                                playVideo(mVideoUrl, videoId, videoName);
                            } else if (urlBean.data.check.equals("2")) { //信号源2
                                playVideo(mVideoUrl2, videoId, videoName);
                            }
                        }
                    }
                }
                // The server copy of the setting is saved only for a logged-in user, and its
                // response is ignored.
                if (AcKeeper.isLogin(getApplicationContext())) {
                    loader.saveDecoding(AcKeeper.getOpenId(getApplicationContext()), playerRv.getSelectedItemPosition() + "", new AsyncDataLoadListener<BaseGRRequest>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest data, String msg) {

                        }
                    });
                }

                playerRv.setCheckRectColor(playerRv.getSelectedItemPosition(), true);
                changeSignalSource.setVisibility(View.GONE);
                disposeComposite(settingDisposable);
                break;
            case R.id.signalRv:
                SignalSourceKeeper.setSignalSource(signalRv.getSelectedItemPosition());
                if (urlBean != null) {
                    if (urlBean.data != null) {
                        // Everything below runs only when a url bean with a non-null check is
                        // present. Otherwise only the local preference stored on the line above is
                        // kept.
                        if (urlBean.data.check != null) {
                            // Position 0 maps to check "0" and position 1 to check "2". The
                            // playerRv case reads the same two values to pick mVideoUrl or
                            // mVideoUrl2.
                            if (signalRv.getSelectedItemPosition() == 0) { //信号源1
                                urlBean.data.check = "0";
                                isSign = 0;
                                playVideo(mVideoUrl, videoId, videoName);
                            } else if (signalRv.getSelectedItemPosition() == 1) { //信号源2
                                urlBean.data.check = "2";
                                isSign = 2;
                                playVideo(mVideoUrl2, videoId, videoName);
                            }
                            if (AcKeeper.isLogin(getApplicationContext())) {
                                loader.saveSingalSource(AcKeeper.getOpenId(getApplicationContext()), signalRv.getSelectedItemPosition() + "", new AsyncDataLoadListener<BaseGRRequest>() {
                                    @Override
                                    public void onDataLoaded(BaseGRRequest data, String msg) {

                                    }
                                });
                            }

                            signalRv.setCheckRectColor(signalRv.getSelectedItemPosition(), true);
                            // Setting progress equal to max puts the time bar at its right end,
                            // and both time labels show nowDate. The bar therefore starts at the
                            // present after a source switch, and mTempPosition mirrors that end
                            // value.
                            timeSeekBar.setProgress(7200000);
                            timeSeekBar.setMax(7200000);
                            mTempPosition = 7200000;
                            timeCurrentPositionTime.setText(nowDate);
                            timeDurationTime.setText(nowDate);

                            // The ordinary seek bar and its labels are zeroed and isPlayFirst is
                            // set, so the new stream starts from a fresh position.
                            mSeekBar.setMax(0);
                            mSeekBar.setProgress(0);
                            mCurrentPositionTime.setText("00:00:00");
                            tvSeekTime2.setText("00:00:00");
                            mDurationTime.setText("00:00:00");
                            isPlayFirst = true;
                            changeSignalSource.setVisibility(View.GONE);
                            disposeComposite(settingDisposable);
                        }
                    }
                }
                break;
            // Both result buttons just close the upload result box and drop focus from its
            // buttons.
            case R.id.tvSureFailed:
                llUpdateLogResult.setVisibility(View.GONE);
                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                break;
            case R.id.tvSureSuccess:
                llUpdateLogResult.setVisibility(View.GONE);
                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                break;
            case R.id.tvSureExchange:
                if (ClickUtils.isFastClick()) {
                    // An empty code is refused with a toast before any order is made. The index
                    // tells createTicketOrder which field the code came from: 0 etExchange, 1
                    // etExchangeHalfLive, 2 etExchangeHalfReview, 3 etIncludeVipExchange.
                    if (etExchange.getText().toString().length() > 0) {
                        createTicketOrder(0);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvSureExchangeHalfLive:
                if (ClickUtils.isFastClick()) {
                    if (etExchangeHalfLive.getText().toString().length() > 0) {
                        createTicketOrder(1);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvSureExchangeHalfReview:
                if (ClickUtils.isFastClick()) {
                    if (etExchangeHalfReview.getText().toString().length() > 0) {
                        createTicketOrder(2);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvIncludeVipSureExchange:
                if (ClickUtils.isFastClick()) {
                    if (etIncludeVipExchange.getText().toString().length() > 0) {
                        createTicketOrder(3);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvLoginOut:
                rlLoginOut.setVisibility(View.VISIBLE);
                loginOutSure.requestFocus();
                break;
            case R.id.loginOutSure:
                AcKeeper.clear(mContext);
                // The main activity is started only when the caller passed mainactivity_exist as
                // false. A missing extra counts as true.
                if (getIntent().getBooleanExtra("mainactivity_exist", true) == false) {
                    ActivityIntentUtil.getInstance().startMainActivity(this, false);
                }
                // A review session sends track 5 before the activity finishes.
                if (trueState.equals("review")) {
                    sendTrack(5);
                }
                finish();
                break;
            case R.id.loginOutCancel:
                rlLoginOut.setVisibility(View.GONE);
                // Both views are asked for focus in turn. When tvLoginOut can take focus, the
                // second request decides where focus lands.
                btnUser.requestFocus();
                tvLoginOut.requestFocus();
                break;
        }
    }

}
