package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.App;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.bean.SaveFavoriteBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ProductAdapter;
import com.dralador.kdds.ui.adapter.ProductAdapterHalf;
import com.dralador.kdds.ui.adapter.ProductAdapterVip;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.TrackFirstKeeper;
import com.dralador.kdds.view.TvRecyclerView;
import com.dralador.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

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

import org.greenrobot.eventbus.EventBus;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
    OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
    OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener,
    OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

  @BindView(R.id.code_image)
  ImageView codeImage;
  @BindView(R.id.codeUserImage)
  ImageView codeUserImage;
  @BindView(R.id.codeImageHalf)
  ImageView codeImageHalf;
  @BindView(R.id.codeImageHalfReview)
  ImageView codeImageHalfReview;
  @BindView(R.id.llGoLive)
  LinearLayout llGoLive;
  @BindView(R.id.btnLive)
  LinearLayout btnLive;
  @BindView(R.id.llGoReview)
  LinearLayout llGoReview;
  @BindView(R.id.llTwoGoReview)
  LinearLayout llTwoGoReview;
  @BindView(R.id.rl_add_program)
  LinearLayout mAddProgramRelative;
  @BindView(R.id.recyclerTwo)
  VerticalGridView recyclerTwo;
  @BindView(R.id.ivLoginSuccess)
  ImageView ivLoginSuccess;
  @BindView(R.id.ivLoginSuccessHalf)
  ImageView ivLoginSuccessHalf;
  @BindView(R.id.ivLoginSuccessHalfReview)
  ImageView ivLoginSuccessHalfReview;
  @BindView(R.id.ivUserLoginSuccess)
  ImageView ivUserLoginSuccess;
  @BindView(R.id.vgProductHalfLive)
  RecyclerView vgProductHalfLive;
  @BindView(R.id.vgProductHalfReview)
  RecyclerView vgProductHalfReview;
  @BindView(R.id.vgProduct)
  TvRecyclerView vgProduct;
  @BindView(R.id.vgIncludeVipBuyProduct)
  TvRecyclerView vgIncludeVipBuyProduct;
  @BindView(R.id.llRv)
  LinearLayout llRv;
  @BindView(R.id.llRvReview)
  LinearLayout llRvReview;

  @BindView(R.id.rlUserLogin)
  RelativeLayout rlUserLogin;
  @BindView(R.id.rlUser)
  RelativeLayout rlUser;
  @BindView(R.id.rlLoginHalfLive)
  RelativeLayout rlLoginHalfLive;
  @BindView(R.id.rlLoginHalfReview)
  RelativeLayout rlLoginHalfReview;
  @BindView(R.id.fullScreenWechatLogin)
  RelativeLayout rlfullScreenWechatLogin;

  /**
   * Index of the selected day in reviewDateBeanList.
   */
  private int reviewTrueIndex = 0;//选中天的索引
  private Map<String, List<ReviewItem.ObjBean>> reviewMap;
  private String playStateTemp = "live";//记录直播状态
  private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
  private CompositeDisposable loginExpireDisposable;
  private int reviewProgramIndex = 0;//当前正在回看的短台的节目索引

  private String channelId = "";
  private String shortChannelId = "";
  private String videoName = "";
  private DataLoader loader;
  /**
   * 1-based. Its value minus one indexes phychannelList.
   */
  private int programShortIndex = 1;//选中的短台的索引
  private Boolean is_fullScreen = false;//当前是否是全屏
  private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
  private Context mContext;
  private boolean getListFinished = false;
  private ProductAdapter productAdapter;
  private ProductAdapterHalf productAdapterHalf;
  private ProductAdapterVip productIncludeVipAdapter;
  public Timer timer;
  private boolean isShortThree;
  private String shortSource = "push-button";
  private String short_channel_title = "";
  private boolean oneIsFavorites = false;
  private CompositeDisposable programDisposable;
  private boolean isAddProgram = false;
  /**
   * Polls the login state for this device's MAC. loginType picks which panel started the login: 0
   * is the half or full screen player panel, 1 to 3 are the user panel, 4 is the full screen
   * favorite login. An islogin of "0" counts as logged in, "2" means the QR code expired, and
   * anything else (or a null bean) schedules another poll.
   */
  private void getOpenId(final int loginType) {
    loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
      @Override
      public void onDataLoaded(UserBean bean, String message) {
        if (bean != null && bean.data != null && bean.data.islogin != null && bean.data.islogin.equals("0")) {
          if (App.getInstance().isShiYun) {
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
              @Override
              public void onDataLoaded(String s, String messaget) {
                // The log is sent on a plain background thread, not on the main thread.
                new Thread(new Runnable() {
                  @Override
                  public void run() {
                    // 获取手机时间戳
                    long timestampSlong = System.currentTimeMillis();

                    // Seconds since the epoch, cut to an int for the log bean.
                    Integer timeStamp = (int) (timestampSlong / 1000);
                    SKLogLoginBean skLogPageViewBean = new SKLogLoginBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken, shortChannelId, short_channel_title, "channel", MacKeeper.getMac(), timeStamp);
                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_success\",\"properties\":" + JsonUtils.toJson(skLogPageViewBean) + "}");
                  }
                }).start();
              }
            });
          }
          // Drop every pending poll message (3000 to 3004, one per loginType) so no further poll
          // fires after a successful login.
          messageHandler.removeMessages(3000);
          messageHandler.removeMessages(3001);
          messageHandler.removeMessages(3002);
          messageHandler.removeMessages(3003);
          messageHandler.removeMessages(3004);
          disposeComposite1(loginExpireDisposable);
          SharedPreferencesUtils.setParam(LVPLPlayActivity.this, "is_login", "0");
          if (bean.data.user.open_id != null) {
            loader.getVipInfo(bean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
              @Override
              public void onDataLoaded(VipInfoBean vipInfoBean, String message) {
                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                  if (bean == null || bean.data == null || bean.data.user == null) {
                    ToastUtils.shortShow("登录超时，请重新登录");
                    return;
                  }
                  AcKeeper.setUserInfo(App.getInstance(), bean.data.user.id, bean.data.user.nick_name, bean.data.user.avatar == null ? " " : bean.data.user.avatar, bean.data.user.tele_phone, bean.data.user.open_id, vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                  EventBus.getDefault().post(new MessageEvent(173));
                } else {
                  ToastUtils.shortShow("登录超时，请重新登录");
                }
              }
            });
          }
          if (loginType == 4) {
            ivLoginSuccess.setVisibility(View.VISIBLE);
          } else if (loginType == 1||loginType==2||loginType==3) {
            ivUserLoginSuccess.setVisibility(View.VISIBLE);
          } else {
            if (is_fullScreen) {
              ivLoginSuccess.setVisibility(View.VISIBLE);
              ivLoginSuccessHalf.setVisibility(View.GONE);
              ivLoginSuccessHalfReview.setVisibility(View.GONE);
            } else {
              ivLoginSuccess.setVisibility(View.GONE);
              // Only the half screen success icon for the visible list is shown. If neither list
              // is visible, no icon appears.
              if (llRv.getVisibility() == View.VISIBLE) {
                ivLoginSuccessHalf.setVisibility(View.VISIBLE);
              } else if (llRvReview.getVisibility() == View.VISIBLE) {
                ivLoginSuccessHalfReview.setVisibility(View.VISIBLE);
              }
            }
          }
          // A null channelId is passed on as "0".
          String cId = bean.data.user.channelId == null ? "0" : bean.data.user.channelId;
          // When this returns false, the channel is unchanged and the activity resumes in place.
          // Otherwise the app re-authorizes and restarts from the home page.
          boolean changeChannel = ChannelIdKeeper.changeChannelId(cId);
          if (!changeChannel) {
            // The 2 second delay keeps the success icon on screen before the login panel is
            // hidden.
            Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                  @Override
                  public void accept(Long aLong) throws Exception {
                    Log.e("11111112", "onDataLoaded: " + loginType);
                    if (loginType == 1) {
                      ivUserLoginSuccess.setVisibility(View.GONE);
                      rlUserLogin.setVisibility(View.GONE);
                      rlUser.setVisibility(View.VISIBLE);
                      refreshUserInfo();
                    } else if(loginType==2){
                      ivUserLoginSuccess.setVisibility(View.GONE);
                      rlUserLogin.setVisibility(View.GONE);
                      mAddProgramRelative.setVisibility(View.VISIBLE);
                    }else if(loginType==3){
                      ivUserLoginSuccess.setVisibility(View.GONE);
                      rlUserLogin.setVisibility(View.GONE);
                      getOrderList();
                    } else if (loginType == 4) {
                      ivLoginSuccess.setVisibility(View.GONE);
                      rlfullScreenWechatLogin.setVisibility(View.GONE);
                      // The favorite action is tracked only the first time, and the flag keeps it
                      // from being sent again.
                      if (!TrackFirstKeeper.getIsUploadClickFavorite()) {
                        TrackerLoader.userAction("收藏功能");
                        TrackFirstKeeper.setIsUploadClickFavorite(true);
                      }
                      loader.isFavorite(AcKeeper.getOpenId(mContext), channelId, new AsyncDataLoadListener<SaveFavoriteBean>() {
                        @Override
                        public void onDataLoaded(SaveFavoriteBean bean, String message) {
                          // A failed favorite query does nothing, with no toast and no menu.
                          if (bean == null || bean.data == null || bean.data.isFavorite == null) {
                          } else {
                            // "0" means the channel is not yet a favorite, so it is saved. Any
                            // other value goes straight to the menu.
                            if (bean.data.isFavorite.equals("0")) {
                              loader.saveFavorite(AcKeeper.getOpenId(mContext), channelId, "channel", videoName, new AsyncDataLoadListener<SaveFavoriteBean>() {
                                @Override
                                public void onDataLoaded(SaveFavoriteBean bean, String message) {
                                  if (bean == null || bean.data == null || bean.data.isFavorite == null) {
                                    ToastUtils.shortShow("收藏操作失败～～");
                                  } else {
                                    if (bean.data.isFavorite.equals("1")) {
                                      ToastUtils.shortShow("添加成功～～");
                                      callKeycodeMenu();
                                    }
                                  }
                                }
                              });
                            } else {
                              callKeycodeMenu();
                            }
                          }
                        }
                      });
                    } else {
                      if (is_fullScreen) {
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                      } else {
                        if (oneIsFavorites) {
                          recyclerTwo.setVisibility(View.VISIBLE);
                        }
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                      }
                      // Resume order after login: the added program first, then favorites, then
                      // the loaded list, and the trailer only if the list never finished loading.
                      if(isAddProgram){
                        // The old subscription is cleared before the new one is made, so only one
                        // program poll stays active.
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                        getProgramByShare();
                      }else if (oneIsFavorites) {
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                        getFavorites();
                      } else if (getListFinished) {
                        if (llRvReview.getVisibility() == View.VISIBLE || playStateTemp.equals("review")) {
                          // reviewTrueIndex picks the day in reviewDateBeanList, and that day's
                          // name keys reviewMap.
                          setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                        } else {
                          // programShortIndex is 1-based, so index 1 is the first element of
                          // phychannelList.
                          setVideoUrl(isShortThree, phychannelList.get(programShortIndex - 1), shortSource);
                        }
                      } else {
                        playTrailor();
                      }
                    }
                  }
                });
          } else {
            loader.appAuth(false, MacKeeper.getMac(), "" + System.currentTimeMillis(), new AsyncDataLoadListener<AppAuthBean>() {
              @Override
              public void onDataLoaded(final AppAuthBean appAuthBean, String message) {
                Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                      @Override
                      public void accept(Long aLong) throws Exception {
                        if (appAuthBean != null && appAuthBean.data != null && appAuthBean.data.token != null) {
                          ChannelIdKeeper.setShortChannelId(appAuthBean.data.channelId);
                          TokenKeeper.setToken(appAuthBean.data.token, appAuthBean.data.refreshToken);
                          // 渠道变更后重新进入首页
                          new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              Intent intent = new Intent(mContext, MainActivity.class);
                              // CLEAR_TASK with NEW_TASK drops this activity and the rest of the
                              // back stack, so MainActivity starts fresh under the new channel.
                              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                              startActivity(intent);
                            }
                          }, 1000);
                        } else {
                          // If re-authorization gave no token, the whole app is restarted instead
                          // of only the home page.
                          ApkUtil.relaunchApp();
                        }
                      }
                    });
              }
            });
          }
        } else if (bean != null && bean.data != null && bean.data.islogin != null && bean.data.islogin.equals("2")) {
          ToastUtils.shortShow("二维码已更新，请重新扫码！");
          loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> s, String message) {
              // The new login URL in s.data is drawn as a QR code sized by the x400 and y400
              // dimensions. It goes to the image that matches loginType and the current screen
              // mode.
              Bitmap bitmap = EncodingUtils.create2DCode(s.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
              if (loginType == 4) {
                codeImage.setImageBitmap(bitmap);
              } else if (loginType == 1||loginType==2||loginType==3) {
                codeUserImage.setImageBitmap(bitmap);
              } else {
                if (is_fullScreen) {
                  codeImage.setImageBitmap(bitmap);
                } else {
                  if (llRv.getVisibility() == View.VISIBLE) {
                    codeImageHalf.setImageBitmap(bitmap);
                  } else if (llRvReview.getVisibility() == View.VISIBLE) {
                    codeImageHalfReview.setImageBitmap(bitmap);
                  }
                }
              }
              // After the code refresh, polling restarts in 3 seconds on the message for this
              // loginType. Other loginType values stop polling.
              if (loginType == 0) {
                messageHandler.sendEmptyMessageDelayed(3000, 3000);
              } else if (loginType == 1) {
                messageHandler.sendEmptyMessageDelayed(3001, 3000);
              } else if(loginType==2){
                messageHandler.sendEmptyMessageDelayed(3002, 3000);
              }else if(loginType==3){
                messageHandler.sendEmptyMessageDelayed(3003, 3000);
              }else if (loginType == 4) {
                messageHandler.sendEmptyMessageDelayed(3004, 3000);
              }
            }
          });
        } else {
          Log.e("11111111", "onDataLoaded: "+loginType );
          // Not logged in yet, so poll again in 3 seconds. Message id is 3000 plus loginType.
          if (loginType == 0) {
            messageHandler.sendEmptyMessageDelayed(3000, 3000);
          } else if (loginType == 1) {
            messageHandler.sendEmptyMessageDelayed(3001, 3000);
          }else if(loginType==2){
            messageHandler.sendEmptyMessageDelayed(3002, 3000);
          }else if(loginType==3){
            messageHandler.sendEmptyMessageDelayed(3003, 3000);
          }else if (loginType == 4) {
            messageHandler.sendEmptyMessageDelayed(3004, 3000);
          }
        }
      }
    });
    // This runs right away, before the login query returns.
    btnLive.clearFocus();
  }

  /**
   * 初始化控件
   */
  private void initView() {
    // Creates the product adapters and binds each to a vertical list.
    productAdapter = new ProductAdapter(R.layout.item_product);
    productAdapterHalf = new ProductAdapterHalf(R.layout.item_product_half);
    productIncludeVipAdapter = new ProductAdapterVip(R.layout.item_product_include_vip_lvpl);
    vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
    vgProduct.setAdapter(productAdapter);
    vgProductHalfLive.setLayoutManager(new LinearLayoutManager(mContext));
    vgProductHalfLive.setAdapter(productAdapterHalf);
    vgProductHalfReview.setLayoutManager(new LinearLayoutManager(mContext));
    // The half screen live and review lists share one adapter instance, so changing its data
    // changes both lists.
    vgProductHalfReview.setAdapter(productAdapterHalf);
    vgIncludeVipBuyProduct.setLayoutManager(new LinearLayoutManager(mContext));
    vgIncludeVipBuyProduct.setAdapter(productIncludeVipAdapter);
  }
}
