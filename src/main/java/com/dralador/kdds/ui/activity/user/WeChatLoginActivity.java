/*
 * Shows a login QR code tied to the device MAC, polls the server every 3 seconds until the code is
 * scanned, then saves the user's info and either re-authenticates into MainActivity or finishes.
 * onCreate makes sure a MAC is stored, and initData then fetches the code string with macLogin,
 * draws it, schedules the first poll and starts a 60-second expiry timer. mHandler's POLLING
 * message calls getOpenId. That method branches on the islogin value: "0" stops polling and runs
 * the success path, "2" draws a fresh code and resumes polling, and any other answer just polls
 * again. Key presses also drive mHandler, which starts ScreenService once no key-down has arrived
 * for 1 second. The destroyed flag and the cleanup in onDestroy keep late callbacks from touching
 * the views.
 */
package com.dralador.kdds.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.FileDownloader;
import com.dralador.kdds.App;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.SKLogLoginBean;
import com.dralador.kdds.data.bean.UserBean;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WeChatLoginActivity extends AppCompatActivity {

  @BindView(R.id.code_image) ImageView mCodeImage;
  @BindView(R.id.llCodeExpire) LinearLayout mCodeExpire;
  @BindView(R.id.ivLoginSuccess) ImageView ivLoginSuccess;

  /**
   * Serves both as the handler's message code and as the poll delay of 3000 ms.
   */
  private static final int POLLING = 3000;
  private Context mContext;
  private DataLoader loader;
  private CompositeDisposable loginExpireDisposable;
  /**
   * Set in onDestroy. The server callbacks check it and return early, so they don't draw onto a
   * destroyed activity.
   */
  private boolean destroyed;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wechat_login);
    ButterKnife.bind(this);
    mContext = this;
    ActivityStackManager.getInstance().pushOneActivity(this);
    // The MAC is read from the device only when none is stored yet. Every server call in this
    // activity passes it.
    if (MacKeeper.getMac().equals("")) {
      MacKeeper.setMac(IpUtil.getIptvMacString(this));
    }
    loader = new DataLoader();
    initData();
    // Only when the isShiYun flag is set, an event JSON is sent after the auth data loads. Its
    // timestamp is in whole seconds; for example, 12345 ms becomes 12.
    if (App.getInstance().isShiYun){
      App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
        @Override public void onDataLoaded(String data, String message) {
          // The log is sent on a new thread rather than on the callback's own thread.
          new Thread(new Runnable() {
            @Override
            public void run() {
              SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_in\",\"properties\":"+
                  JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn,
                          App.getInstance().modelName,App.getInstance().accessToken,
                          "","","logon_button",MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000)))+"}");

            }
          }).start();

        }
      });
    }

  }

  private void initData() {
    // Requests a new code string. Called from onCreate and again when the Enter or center key is
    // released.
    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
      @Override public void onDataLoaded(BaseGRRequest<String> data, String message) {
        if (destroyed) {
          return;
        }
        // The expiry overlay is hidden because a fresh code is about to be shown.
        mCodeExpire.setVisibility(View.GONE);
        // The image size comes from the x400 and y400 dimension resources.
        Bitmap bitmap = EncodingUtils.create2DCode(data.data,
            getResources().getDimensionPixelOffset(R.dimen.x400),
            getResources().getDimensionPixelOffset(R.dimen.y400));
        mCodeImage.setImageBitmap(bitmap);
        // Any pending poll is removed first, so that calling initData again does not leave two
        // poll chains running.
        mHandler.removeMessages(POLLING);
        mHandler.sendEmptyMessageDelayed(POLLING, POLLING);
        // The previous expiry timer is disposed of, so that only one 60-second countdown is active
        // at a time.
        if (loginExpireDisposable != null) {
          loginExpireDisposable.dispose();
        }
        loginExpireDisposable = new CompositeDisposable();
        loginExpireDisposable.add(getLoginExpireDisposable());
      }
    });
  }

  /**
   * A no-argument Handler uses the looper of the thread that creates the activity, so these
   * messages run on that thread.
   */
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case POLLING:
          getOpenId();
          break;
        // Message 10086 starts ScreenService with type 0 and time 0. On API 26 and above it must
        // be started with startForegroundService.
        case 10086:
          Intent intent = new Intent(WeChatLoginActivity.this,ScreenService.class);
          intent.putExtra("type",0);
          intent.putExtra("time",0);
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            WeChatLoginActivity.this.startForegroundService(intent);
          } else {
            startService(intent);
          }
          break;
        default:
          break;
      }
    }
  };

  private void getOpenId() {
    // Asks the server whether this MAC's code has been scanned. Each branch below decides whether
    // to schedule the next POLLING message.
    loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
      @Override public void onDataLoaded(UserBean userBean, String message) {
        if (destroyed) {
          return;
        }
        // islogin "0" enters the success path.
        if (userBean != null &&
                userBean.data != null &&
                userBean.data.islogin != null &&
                userBean.data.islogin.equals("0")) {
          if (App.getInstance().isShiYun){
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
              @Override public void onDataLoaded(String data, String message) {
                new Thread(new Runnable() {
                  @Override
                  public void run() {
                    SKLogUtils.LogSender("{\"event\":\"otvcloud_logon_success\",\"properties\":"+
                            JsonUtils.toJson(new SKLogLoginBean(App.getInstance().sn,
                                    App.getInstance().modelName,App.getInstance().accessToken,
                                    "","","logon_button",MacKeeper.getMac(),(int)(System.currentTimeMillis()/1000)))+"}");

                  }
                }).start();

              }
            });
          }
          // Polling and the expiry timer are both stopped, so that neither one changes the screen
          // after success.
          mHandler.removeMessages(POLLING);
          if (loginExpireDisposable != null) {
            loginExpireDisposable.dispose();
            loginExpireDisposable.clear();
            loginExpireDisposable = null;
          }
          // Stores "0" under is_login.
          SharedPreferencesUtils.setParam(WeChatLoginActivity.this, "is_login", "0");
          // Fetches VIP status by the user's open_id. The user info is saved only once this
          // returns.
          loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
            @Override public void onDataLoaded(VipInfoBean data, String message) {
              // Every value that AcKeeper.setUserInfo needs must be non-null. Otherwise a short
              // timeout toast is shown instead.
              if (userBean != null
                  && userBean.data != null
                  && userBean.data.user != null
                  && data != null
                  && data.data != null
                  && data.data.isVip != null
                  && data.data.isFree != null) {
                AcKeeper.setUserInfo(App.getInstance(), userBean.data.user.id,
                    userBean.data.user.nick_name, userBean.data.user.avatar,
                    userBean.data.user.tele_phone, userBean.data.user.open_id, data.data.isVip,
                    data.data.isFree);
                // Posts MessageEvent code 173 after the user info is saved.
                EventBus.getDefault().post(new MessageEvent(173));
                // 切换渠道号
                if (ChannelIdKeeper.changeChannelId(
                    userBean.data.user.channelId == null ? "0" : userBean.data.user.channelId)) {
                  // A null channelId is passed as "0". When changeChannelId returns true, the app
                  // re-authenticates after a 1-second delay.
                  new Handler().postDelayed(new Runnable() {
                    @Override public void run() {

                      // The current time in milliseconds is sent as a string.
                      loader.appAuth(false, MacKeeper.getMac(),
                          (System.currentTimeMillis() + ""),
                          new AsyncDataLoadListener<AppAuthBean>() {
                            @Override
                            public void onDataLoaded(AppAuthBean data, String message) {
                              if (null != data
                                  && null != data.data
                                  && null != data.data.token) {
                                // The new channel id and tokens are stored before MainActivity
                                // opens.
                                ChannelIdKeeper.setShortChannelId(data.data.channelId);
                                TokenKeeper.setToken(data.data.token, data.data.refreshToken);
                                Intent intent = new Intent(WeChatLoginActivity.this, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK replaces the whole task, this
                                // activity included, with a fresh MainActivity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                              } else {
                                // If re-authentication returns no token, the whole app is
                                // relaunched.
                                ApkUtil.relaunchApp();
                              }
                            }
                          });
                    }
                  }, 1000);
                } else {
                  // If the channel is unchanged, this screen finishes after 1 second and posts
                  // MessageEvent code 20.
                  new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                      finish();
                      EventBus.getDefault().post(new MessageEvent(20));
                    }
                  }, 1000);
                }
              } else {
                ToastUtils.shortShow("登录超时，请重新登录");
              }
            }
          });
          // In the "0" branch the success image is shown whatever the VIP lookup later returns.
          ivLoginSuccess.setVisibility(View.VISIBLE);
        } else if (userBean != null &&
                userBean.data != null &&
                userBean.data.islogin != null &&
                userBean.data.islogin.equals("2")) {
          // islogin "2" shows a toast and fetches a new code. Polling resumes only when that code
          // arrives.
          ToastUtils.shortShow("二维码已更新，请重新扫码！");
          loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override public void onDataLoaded(BaseGRRequest<String> data, String message) {
              if (destroyed) {
                return;
              }
              Bitmap bitmap = EncodingUtils.create2DCode(data.data,
                  getResources().getDimensionPixelOffset(R.dimen.x400),
                  getResources().getDimensionPixelOffset(R.dimen.y400));
              mCodeImage.setImageBitmap(bitmap);
              // No POLLING message is pending here, because the one that led to this poll has
              // already been delivered.
              mHandler.sendEmptyMessageDelayed(POLLING, POLLING);
              if (loginExpireDisposable != null) {
                loginExpireDisposable.dispose();
              }
              loginExpireDisposable = new CompositeDisposable();
              loginExpireDisposable.add(getLoginExpireDisposable());
            }
          });
        } else {
          // Any other answer, including a null bean, polls again in 3 seconds.
          mHandler.sendEmptyMessageDelayed(POLLING, POLLING);
        }
      }
    });
  }

  /**
   * Pairs with onPause so the analytics agent can track this screen's session.
   */
  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Every key-down pushes message 10086 back by 1 second, so the service starts 1 second after
    // the last key-down.
    if (event.getAction() == KeyEvent.ACTION_DOWN){
      mHandler.removeMessages(10086);
      mHandler.sendEmptyMessageDelayed(10086,1000);
    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
            event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
      // Any non-down action of the center or Enter key requests a new code, which also clears the
      // expiry overlay.
      initData();
    }
    return super.dispatchKeyEvent(event);
  }

  @Override protected void onDestroy() {
    ActivityStackManager.getInstance().popOneActivity(this);
    // Set before the handler and timer are cleared, so that server callbacks still in flight
    // return early.
    destroyed = true;
    mHandler.removeMessages(POLLING);
    mHandler.removeMessages(10086);
    // Passing null removes every remaining message and callback, which also covers the two codes
    // removed just above.
    mHandler.removeCallbacksAndMessages(null);
    if (loginExpireDisposable != null) {
      loginExpireDisposable.dispose();
      loginExpireDisposable.clear();
      loginExpireDisposable = null;
    }
    // Clears FileDownloader's stored task data when this screen closes.
    FileDownloader.getImpl().clearAllTaskData();
    super.onDestroy();
  }

  private Disposable getLoginExpireDisposable() {
    // The interval's first tick comes 60 seconds after the code is drawn. The consumer disposes of
    // its own container, so only that first tick takes effect: it shows the expiry overlay and
    // stops polling.
    return Observable.interval(60, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) {
            mCodeExpire.setVisibility(View.VISIBLE);
            mHandler.removeMessages(POLLING);
            if (loginExpireDisposable != null) {
              loginExpireDisposable.dispose();
              loginExpireDisposable.clear();
              loginExpireDisposable = null;
            }
          }
        });
  }
}
