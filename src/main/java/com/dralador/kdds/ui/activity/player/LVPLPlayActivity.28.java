package com.dralador.kdds.ui.activity.player;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnFocusChange;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.SKLogOrderBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.ViewUtils;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * Player screen for the TV app. It also acts as the handler callback, the surface callback and the
 * listener for every OTVPlayer event. Its focus handler decides which side panel is shown as the
 * remote moves between tabs and buttons.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.ivSignal)
    ImageView ivSignal;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivPlayer)
    ImageView ivPlayer;
    @BindView(R.id.ivFeedBack)
    ImageView ivFeedBack;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;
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
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llLive)
    LinearLayout llLive;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;
    @BindView(R.id.tv_add_program)
    TextView mAddProgramText;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.tv_activity)
    TextView mActivityText;
    @BindView(R.id.iv_add_program)
    ImageView ivAddProgram;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;
    @BindView(R.id.rlSequence)
    ClickRelativeLayout rlSequence;
    @BindView(R.id.rlUpdate)
    ClickRelativeLayout rlUpdate;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.codeUserImage)
    ImageView codeUserImage;
    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginOut)
    RelativeLayout rlLoginOut;
    @BindView(R.id.ivUserLoginSuccess)
    ImageView ivUserLoginSuccess;
    @BindView(R.id.loginOutCancel)
    TextView loginOutCancel;
    @BindView(R.id.loginOutSure)
    TextView loginOutSure;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.rlExchange)
    RelativeLayout rlExchange;
    @BindView(R.id.rlExchangeHalfLive)
    RelativeLayout rlExchangeHalfLive;
    @BindView(R.id.rlExchangeHalfReview)
    RelativeLayout rlExchangeHalfReview;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;

    private Context mContext;
    /**
     * Cleared together with the six edNum fields in clardata(), so the list and the visible digits
     * stay in step.
     */
    private List<String> lvnum = new ArrayList<String>();

    private DataLoader loader;

    /**
     * Program loading for the live tab. Almost every other tab or button disposes it when it takes
     * focus.
     */
    private CompositeDisposable programDisposable;

    /**
     * 产品过期轮询定时器
     */
    private CompositeDisposable buyProductExpireDisposable;

    /**
     * Polls login state while a login QR code is on screen. It is rebuilt as a new instance each
     * time a code is loaded, because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private CompositeDisposable loginExpireDisposable;

    /**
     * Reset to 1 whenever focus lands on btnUser, btnContact, btnSetting or btnLive, so each visit
     * to a tab starts from the first page.
     */
    private int mPage = 1;

    // 监听设置控件的焦点变化
    @OnFocusChange({R.id.tvFavorite, R.id.signalRv, R.id.playerRv, R.id.feedBackRv, R.id.tvRenewTip, R.id.tvRenewTipHalfLive, R.id.tvRenewTipHalfReview, R.id.etExchange, R.id.tvSureExchange, R.id.etExchangeHalfLive, R.id.tvSureExchangeHalfLive, R.id.etExchangeHalfReview, R.id.tvSureExchangeHalfReview, R.id.btnLive, R.id.btnUser, R.id.btnSetting, R.id.btnContact, R.id.rlSequence, R.id.rlUpdate, R.id.rlGuide, R.id.tvLoginOut, R.id.loginOutSure, R.id.loginOutCancel, R.id.ll_add_program, R.id.ll_activity, R.id.ll_vip, R.id.tvIncludeVipBuyProductRule, R.id.tvIncludeVipBuyProductGoExchange, R.id.etIncludeVipExchange, R.id.tvIncludeVipSureExchange})
    public void onFocusChange(View v) {
        // Butter Knife calls this both when a listed view gains focus and when it loses it. Each
        // case reads hasFocus() to tell the two apart, so a case without that check runs its work
        // on both edges.
        switch (v.getId()) {
            case R.id.btnUser:
                // Focus gained on the user tab. Program loading stops, the digit entry is cleared,
                // and every other panel is hidden before the user panels are shown.
                if (btnUser.hasFocus()) {
                    rlLoginHalfLive.setVisibility(View.GONE);
                    mPage=1;
                    disposeComposite(programDisposable);
                    clardata();
                    resetIconIcon(0);
                    llLive.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    // Each time rlIncludeVipBuyProduct is hidden it is followed by sendTrack(1),
                    // and rlIncludeVipExchangeProduct by sendTrack(2). Elsewhere mActivityRelative
                    // is followed by sendTrack(0). Keep these pairings when adding a new place
                    // that hides one of these panels.
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    tvUser.setVisibility(View.VISIBLE);
                    ivUserLoginSuccess.setVisibility(View.GONE);

                    // User info is refreshed only when refreshOrder is set. btnLive and
                    // ll_add_program set it to true; btnContact, btnSetting, ll_vip and
                    // ll_activity set it to false.
                    if (AcKeeper.isLogin(mContext)) {
                        rlUser.setVisibility(View.VISIBLE);
                        rlUserOrder.setVisibility(View.VISIBLE);

                        if(refreshOrder){
                            refreshUserInfo();
                        }
                    } else {
                        // Not logged in. Pending messages 3000–3004 and any earlier login poll are
                        // cancelled before a new code is requested, so only one login cycle is
                        // pending at a time.
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                        }
                        disposeComposite1(loginExpireDisposable);
                        rlUserLogin.setVisibility(View.VISIBLE);
                        // Login is requested with the device MAC. The callback draws the returned
                        // string as a QR code sized by the x400 and y400 dimensions.
                        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                            @Override
                            public void onDataLoaded(BaseGRRequest<String> request, String cacheKey) {
                                llCodeExpireUser.setVisibility(View.GONE);
                                //code内容  接口   生成二维码
                                Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeUserImage.setImageBitmap(bitmap);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                }
                                // Each login entry point uses its own message code and poll
                                // argument: the user tab uses 3001 and 3, ll_add_program uses 3002
                                // and 4, and ll_vip uses 3003 and 5. The delay is in milliseconds,
                                // so the message fires after 3 seconds.
                                messageHandler.sendEmptyMessageDelayed(3001, 3000);
                                //轮询登录
                                disposeComposite1(loginExpireDisposable);
                                loginExpireDisposable = new CompositeDisposable();
                                loginExpireDisposable.add(getLoginExpireDisposable(3));
                            }
                        });
                    }
                } else {
                    // Losing focus only hides the tab label. The panels stay up until another tab
                    // gains focus and hides them.
                    tvUser.setVisibility(View.GONE);
                }
                break;
            case R.id.btnContact:
                if (v.hasFocus()) {
                    // Cleared so that a later visit to the user tab shows the panel without
                    // calling refreshUserInfo().
                    refreshOrder = false;
                    mPage=1;
                    disposeComposite(programDisposable);
                    llLive.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    rlUser.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    rlContact.setVisibility(View.VISIBLE);
                    tvContact.setVisibility(View.VISIBLE);
                } else {
                    rlContact.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSetting:
                if(v.hasFocus()) {
                    refreshOrder = false;
                    mPage=1;
                    disposeComposite(programDisposable);
                    resetIconIcon(0);
                    llLive.setVisibility(View.GONE);
                    rlUser.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    mActivityRelative.setVisibility(View.GONE);
                    sendTrack(0);
                    llSetting.setVisibility(View.VISIBLE);
                    tvSetting.setVisibility(View.VISIBLE);
                }else {
                    tvSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.btnLive:
                if (btnLive.hasFocus()) {
                    // Entering the live tab sets refreshOrder, so the next focus on the user tab
                    // refreshes user info. It also cancels any login cycle that is still running.
                    oneIsFavorites = false;
                    refreshOrder = true;
                    mPage=1;
                    if (messageHandler != null) {
                        messageHandler.removeMessages(3000);
                        messageHandler.removeMessages(3001);
                        messageHandler.removeMessages(3002);
                        messageHandler.removeMessages(3003);
                        messageHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                    resetIconIcon(0);
                    if(llLive.getVisibility() != View.VISIBLE) {
                        llLive.setVisibility(View.VISIBLE);
                    }
                    rlUser.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    llSetting.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    tvLive.setVisibility(View.VISIBLE);
                    // Favorite playback starts from the first entry. Otherwise the position is
                    // looked up from programIndex.
                    if(isPlayFavorite){
                        oneIndex = 0;
                    }else {
                        oneIndex = findOneIndex(programIndex);
                    }
                    programDisposable.add(getProgramDisposable());
                } else {
                    tvLive.setVisibility(View.GONE);
                }
                break;
            // These login-out buttons only stop program loading; their look does not change on
            // focus.
            case R.id.tvLoginOut:
            case R.id.loginOutCancel:
            case R.id.loginOutSure:
                disposeComposite(programDisposable);
                break;
            case R.id.rlGuide:
                disposeComposite(programDisposable);
                // rlGuide, rlSequence and rlUpdate show bg_live_icon while focused and are
                // transparent otherwise.
                rlGuide.setBackgroundResource(rlGuide.hasFocus()?R.drawable.bg_live_icon:R.color.transparent);
                break;
            case R.id.rlSequence:
                disposeComposite(programDisposable);
                rlSequence.setBackgroundResource(rlSequence.hasFocus()?R.drawable.bg_live_icon:R.color.transparent);
                break;
            case R.id.rlUpdate:
                disposeComposite(programDisposable);
                rlUpdate.setBackgroundResource(rlUpdate.hasFocus()?R.drawable.bg_live_icon:R.color.transparent);
                break;
            case R.id.signalRv:
                // The icon next to each focused row switches between bg_live_icon when focused and
                // white_20 when not.
                ivSignal.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            case R.id.tvFavorite:
                ivFavorite.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            case R.id.feedBackRv:
                ivFeedBack.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            case R.id.playerRv:
                ivPlayer.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_live_icon:R.color.white_20));
                break;
            // The field and its confirm button act as one unit. The box stays white and shows the
            // "enter code" hint while either of them has focus. Typed text is cleared only when
            // neither has focus, so moving from the field to tvSureExchange keeps the code.
            case R.id.etExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||tvSureExchange.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||tvSureExchange.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchange.setHint((v.hasFocus()||tvSureExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!tvSureExchange.hasFocus()){
                    etExchange.getText().clear();
                }
                tvSureExchange.setVisibility((v.hasFocus()||tvSureExchange.hasFocus())?View.VISIBLE:View.GONE);
                break;
            case R.id.tvSureExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||etExchange.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||etExchange.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchange.setHint((v.hasFocus()||etExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!etExchange.hasFocus()){
                    etExchange.getText().clear();
                }
                // The confirm button's own background follows only its own focus, not the field's.
                tvSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_tv_sure_exchange_focus:R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchange.setVisibility((v.hasFocus()||tvSureExchange.hasFocus())?View.VISIBLE:View.GONE);
                break;
            // Same paired behavior as etExchange/tvSureExchange, for the half-screen live layout.
            case R.id.etExchangeHalfLive:
                rlExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfLive.setHint((v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!tvSureExchangeHalfLive.hasFocus()){
                    etExchangeHalfLive.getText().clear();
                }
                tvSureExchangeHalfLive.setVisibility((v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?View.VISIBLE:View.GONE);
                break;
            case R.id.tvSureExchangeHalfLive:
                rlExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||etExchangeHalfLive.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||etExchangeHalfLive.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfLive.setHint((v.hasFocus()||etExchangeHalfLive.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!etExchangeHalfLive.hasFocus()){
                    etExchangeHalfLive.getText().clear();
                }
                tvSureExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_tv_sure_exchange_focus:R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchangeHalfLive.setVisibility((v.hasFocus()||tvSureExchangeHalfLive.hasFocus())?View.VISIBLE:View.GONE);
                break;
            // Same paired behavior again, for the half-screen review layout.
            case R.id.etExchangeHalfReview:
                rlExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfReview.setHint((v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!tvSureExchangeHalfReview.hasFocus()){
                    etExchangeHalfReview.getText().clear();
                }
                tvSureExchangeHalfReview.setVisibility((v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?View.VISIBLE:View.GONE);
                break;
            case R.id.tvSureExchangeHalfReview:
                rlExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext,(v.hasFocus()||etExchangeHalfReview.hasFocus())?R.color.white:R.color.color_805B5E6B));
                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext,(v.hasFocus()||etExchangeHalfReview.hasFocus())?R.color.color_333333:R.color.white_41));
                etExchangeHalfReview.setHint((v.hasFocus()||etExchangeHalfReview.hasFocus())?"输入兑换码":"兑换码兑换");
                if(!v.hasFocus()&&!etExchangeHalfReview.hasFocus()){
                    etExchangeHalfReview.getText().clear();
                }
                tvSureExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_tv_sure_exchange_focus:R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchangeHalfReview.setVisibility((v.hasFocus()||tvSureExchangeHalfReview.hasFocus())?View.VISIBLE:View.GONE);
                break;
            // The VIP exchange field only switches its hint. Its text is kept whatever the focus.
            case R.id.etIncludeVipExchange:
                etIncludeVipExchange.setHint((v.hasFocus()||tvIncludeVipSureExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                break;
            case R.id.tvIncludeVipSureExchange:
                etIncludeVipExchange.setHint((v.hasFocus()||etIncludeVipExchange.hasFocus())?"输入兑换码":"兑换码兑换");
                tvIncludeVipSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext,v.hasFocus()?R.drawable.bg_include_vip_exchange_btn_focus:R.drawable.bg_include_vip_exchange_btn_normal));
                tvIncludeVipSureExchange.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_5C400C:R.color.white));
                break;
            // Both buy-product buttons grow to 1.02 and take the gold colors on focus, then return
            // to normal size and colors on loss.
            case R.id.tvIncludeVipBuyProductGoExchange:
                tvIncludeVipBuyProductGoExchange.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_5C400C:R.color.white));
                tvIncludeVipBuyProductGoExchange.setBackgroundColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.color_80393B46));
                if(v.hasFocus()){
                    ViewUtils.scaleView(v, 1.02f, true);
                }else {
                    ViewUtils.scaleView(v, false);
                }
                break;
            case R.id.tvIncludeVipBuyProductRule:
                tvIncludeVipBuyProductRule.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_5C400C:R.color.white));
                tvIncludeVipBuyProductRule.setBackgroundColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.color_80393B46));
                if(v.hasFocus()){
                    ViewUtils.scaleView(v, 1.02f, true);
                }else {
                    ViewUtils.scaleView(v, false);
                }
                break;
            // Renew tips only change text color, to E9C164 while focused.
            case R.id.tvRenewTip:
                tvRenewTip.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.white));
                break;
            case R.id.tvRenewTipHalfLive:
                tvRenewTipHalfLive.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.white));
                break;
            case R.id.tvRenewTipHalfReview:
                tvRenewTipHalfReview.setTextColor(ContextCompat.getColor(mContext,v.hasFocus()?R.color.color_E9C164:R.color.white));
                break;
            // When logged in, showFocusView shows the add-program panel and hides rlUser and
            // rlIncludeVipBuyProduct. When not logged in, a login QR code is shown instead.
            case R.id.ll_add_program:
                if(v.hasFocus()){
                    mActivityRelative.setVisibility(View.GONE);
                    disposeComposite(programDisposable);
                    refreshOrder = true;
                    if(AcKeeper.isLogin(mContext)){
                        showFocusView(mAddProgramLinearLayout, mAddProgramRelative, mAddProgramText,  rlUser,rlIncludeVipBuyProduct);
                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                        sendTrack(2);
                    }else {
                        if (messageHandler != null) {
                            messageHandler.removeMessages(3000);
                            messageHandler.removeMessages(3001);
                            messageHandler.removeMessages(3002);
                            messageHandler.removeMessages(3003);
                            messageHandler.removeMessages(3004);
                            // Unlike the user tab, this path also cancels message 501, and it
                            // stops order and product-expiry polling before login.
                            messageHandler.removeMessages(501);
                        }
                        disposeComposite1(loginExpireDisposable);
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);

                        rlUserLogin.setVisibility(View.VISIBLE);
                        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                            @Override
                            public void onDataLoaded(BaseGRRequest<String> request, String cacheKey) {
                                llCodeExpireUser.setVisibility(View.GONE);
                                //code内容  接口   生成二维码
                                Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeUserImage.setImageBitmap(bitmap);
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(3000);
                                    messageHandler.removeMessages(3001);
                                    messageHandler.removeMessages(3002);
                                    messageHandler.removeMessages(3003);
                                    messageHandler.removeMessages(3004);
                                    messageHandler.removeMessages(501);

                                    // Here the schedule and the new login poll sit inside the null
                                    // check on messageHandler.
                                    messageHandler.sendEmptyMessageDelayed(3002, 3000);
                                    //轮询登录
                                    disposeComposite1(loginExpireDisposable);
                                    loginExpireDisposable = new CompositeDisposable();
                                    loginExpireDisposable.add(getLoginExpireDisposable(4));
                                }
                            }
                        });
                        // Shown at once, before the asynchronous login call returns.
                        mAddProgramText.setVisibility(View.VISIBLE);
                    }
                    // Order and product-expiry polling are stopped in both branches, logged in or
                    // not.
                    disposeComposite1(orderDisposable);
                    disposeComposite1(buyProductExpireDisposable);
                }else {
                    mAddProgramText.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_vip:
                if(v.hasFocus()){
                    disposeComposite(programDisposable);
                    refreshOrder = false;
                    clardata();
                    resetIconIcon(0);
                    llLive.setVisibility(View.GONE);
                    llLiveTwo.setVisibility(View.GONE);
                    llRvReview.setVisibility(View.GONE);
                    mAddProgramRelative.setVisibility(View.GONE);
                    mActivityRelative.setVisibility(View.GONE);
                    sendTrack(0);
                    // Orders are loaded, or a login is started, only when the exchange panel is
                    // not already visible, so refocusing ll_vip with that panel open does neither.
                    if(rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE){
                        if(AcKeeper.isLogin(mContext)){
                            getOrderList();
                            // Only when isShiYun is set is the expense-click event logged, once
                            // auth data has arrived. It is sent from a new thread rather than on
                            // the callback thread.
                            if(App.getInstance().isShiYun){
                                App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                                    @Override
                                    public void onDataLoaded(final String response, String cacheKey) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The timestamp is in seconds. For example,
                                                // 1,700,000,000,000 ms becomes 1,700,000,000, which
                                                // fits an int up to 2,147,483,647.
                                                SKLogUtils.LogSender("{\"event\":\"otvcloud_expense_click\",\"properties\":" + JsonUtils.toJson(new SKLogOrderBean(App.getInstance().sn, App.getInstance().modelName, "", "", "VIP", App.getInstance().ip, MacKeeper.getMac(),(int) (System.currentTimeMillis()/1000))) + "}");
                                            }
                                        }).start();
                                    }
                                });
                            }
                        }else {
                            if (messageHandler != null) {
                                messageHandler.removeMessages(3000);
                                messageHandler.removeMessages(3001);
                                messageHandler.removeMessages(3002);
                                messageHandler.removeMessages(3003);
                                messageHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            rlUserLogin.setVisibility(View.VISIBLE);
                            loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest<String> request, String cacheKey) {
                                    llCodeExpireUser.setVisibility(View.GONE);
                                    //code内容  接口   生成二维码
                                    Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                    codeUserImage.setImageBitmap(bitmap);
                                    if (messageHandler != null) {
                                        messageHandler.removeMessages(3000);
                                        messageHandler.removeMessages(3001);
                                        messageHandler.removeMessages(3002);
                                        messageHandler.removeMessages(3003);
                                        messageHandler.removeMessages(3004);
                                    }
                                    // Together with getLoginExpireDisposable(5), this marks the
                                    // login as started from ll_vip.
                                    messageHandler.sendEmptyMessageDelayed(3003, 3000);
                                    //轮询登录
                                    disposeComposite1(loginExpireDisposable);
                                    loginExpireDisposable = new CompositeDisposable();
                                    loginExpireDisposable.add(getLoginExpireDisposable(5));
                                }
                            });
                        }
                    }
                    tvVip.setVisibility(View.VISIBLE);
                }else {
                    tvVip.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_activity:
                // The activity panel stops every poll: login, order, product expiry and message
                // 501. It also hides the login, order and logout views before showing itself.
                if(v.hasFocus()){
                    refreshOrder = false;
                    disposeComposite(programDisposable);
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
                    mAddProgramRelative.setVisibility(View.GONE);
                    mAddProgramText.setVisibility(View.GONE);
                    rlUserOrder.setVisibility(View.GONE);
                    rlUserLogin.setVisibility(View.GONE);
                    rlLoginOut.setVisibility(View.GONE);
                    mActivityRelative.setVisibility(View.VISIBLE);
                    // Epoch milliseconds at the moment the activity panel becomes visible.
                    trackActivityStartTime = System.currentTimeMillis();
                    mActivityText.setVisibility(View.VISIBLE);
                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                    sendTrack(1);
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    llSetting.setVisibility(View.GONE);
                }else {
                    mActivityText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null-safe. After dispose() the composite stays disposed, so anything added later is disposed
     * at once. A caller that needs to track new work must create a new CompositeDisposable.
     */
    private void disposeComposite(CompositeDisposable disposable) {
        if (disposable != null) {
            disposable.dispose();
            disposable.clear();
        }
    }

    /**
     * Behaves exactly like disposeComposite; it is used for the login, order and product-expiry
     * composites.
     */
    private void disposeComposite1(CompositeDisposable disposable) {
        if (disposable != null) {
            disposable.dispose();
            disposable.clear();
        }
    }

    /**
     * Empties all six digit fields and lvnum together.
     */
    public void clardata(){
        edNum1.setText("");
        edNum2.setText("");
        edNum3.setText("");
        edNum4.setText("");
        edNum5.setText("");
        edNum6.setText("");
        lvnum.clear();
    }

    /**
     * Always resets the add-program icon to unchecked and hides vgInclude and vgProduct. vgAdd and
     * vgText are shown only while focusView has focus.
     */
    private void showFocusView(View focusView, View vgAdd, View vgText, View vgInclude, View vgProduct){
        ivAddProgram.setImageResource(R.drawable.icon_add_program_uncheck);
        if(focusView.hasFocus()){
            vgAdd.setVisibility(View.VISIBLE);
            vgText.setVisibility(View.VISIBLE);
        }else {
            vgAdd.setVisibility(View.GONE);
            vgText.setVisibility(View.GONE);
        }
        vgInclude.setVisibility(View.GONE);
        vgProduct.setVisibility(View.GONE);
    }


}
