/*
 * Runs the splash screen: it authorises the app, fetches a startup image ad, shows it with a
 * per-second countdown, and then routes to the guide, main or player screen. onCreate records
 * first-launch state, the MAC and a start time. Then it either runs auth directly or waits for
 * storage permissions through requestPermission and onRequestPermissionsResult. Each auth reply
 * calls getStartupPageAd, which either starts the countdown or schedules routing after one second.
 * canFinish lets the back key skip the ad, and isFinish stops a countdown that has already been
 * skipped from routing again. onDestroy disposes both Rx containers so no timer fires after the
 * screen is gone.
 */
package com.dralador.kdds;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.bean.SKLogAppBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.SKLogUtils;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.TypeKeeper;
import com.dralador.kdds.util.VideoKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountDownADActivity extends AppCompatActivity {
    /**
     * These four views are assigned by CountDownADActivity_ViewBinding during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.play_home)
    FrameLayout mPlayHome;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.rlCountDownAD)
    RelativeLayout rlCountDownAD;
    @BindView(R.id.ivAd)
    ImageView ivAd;


    private Context mContext;
    private String type;
    private long startTime;
    /**
     * Read from the "firstOpenYXDS" preference and then overwritten with false, so it is true only
     * on the launch where that key had never been stored.
     */
    private boolean isFirst;
    /**
     * Becomes true once the countdown is at five seconds or fewer; until then dispatchKeyEvent
     * swallows the back key without acting.
     */
    private boolean canFinish = false;
    /**
     * Set when the back key has already routed away, so a later countdown tick at zero does not
     * start a second activity.
     */
    private boolean isFinish = false;
    private String TAG = CountDownADActivity.class.getSimpleName();

    DataLoader dataLoader = new DataLoader();
    /**
     * Stays null until an auth reply carries a token; the seven-second timer in
     * onRequestPermissionsResult finishes the screen if it is still null or empty.
     */
    private String token;
    private boolean havePic = false;
    /**
     * Seconds left on the ad countdown; it is replaced by the ad's play_time before the countdown
     * starts and is lowered by one on each tick.
     */
    private int picShowTime = 2000;
    private boolean isCallBack = false;
    /**
     * stayDisposable holds the auth timeout timer and timeDisposable the countdown interval, so
     * onDestroy can stop each of them.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeDisposable = new CompositeDisposable();
    private static final int PERMISSION_CODES = 1001;
    /**
     * Storage permissions that are checked on API 23 and above before auth may run.
     */
    private static String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down);
        ButterKnife.bind(this);
        mContext = this;
        isFirst = (Boolean) SharedPreferencesUtils.getParam(mContext, "firstOpenYXDS", true);
        SharedPreferencesUtils.setParam(mContext, "firstOpenYXDS", false);
        // The MAC is resolved only while the cached value is empty; later auth and logging calls
        // read it through MacKeeper.getMac.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(mContext));
        }
        // The public IP lookup is network work, so it runs on a fixed pool of three threads and
        // only stores its result in preferences; nothing here waits for it.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                SharedPreferencesUtils.setParam(mContext, "netIp", IpUtil.GetNetIp());
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
        LogUtil.CHLOG_START(mContext);
        // Any type other than "1", including a missing extra, is recorded as "0".
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("1")) {
            TypeKeeper.setType("1");
        } else {
            TypeKeeper.setType("0");
        }
        // startTime is the base for the launch duration sent to TrackerLoader when the ad appears
        // or routing happens.
        startTime = System.currentTimeMillis();
        TypeKeeper.setTime(System.currentTimeMillis());
        // When isShiYun is set, an app-start event is sent after getAuthData answers; the callback
        // ignores both its content and its failure message, so the event is sent either way.
        if (App.getInstance().isShiYun) {
            App.getInstance().getAuthData(new AsyncDataLoadListener<String>() {
                @Override
                public void onDataLoaded(String content, String failedMessage) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The timestamp is in Unix seconds, for example 12345 ms becomes 12,
                            // and the bean is nested under "properties" in the JSON event.
                            SKLogAppBean skLogAppBean = new SKLogAppBean(App.getInstance().sn, App.getInstance().modelName, App.getInstance().accessToken, type != null && type.equals("1") ? "ismartv" : "my_app", MacKeeper.getMac(), (int) (System.currentTimeMillis() / 1000));
                            String mstr = "{\"event\":\"otvcloud_app_start\",\"properties\":" + JsonUtils.toJson(skLogAppBean) + "}";
                            SKLogUtils.LogSender(mstr);
                        }
                    }).start();
                }
            });
        }
        // On API 23 and above auth waits for the storage permissions; older versions grant them at
        // install and go straight to auth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            // A successful reply stores the token, short channel id and refresh token;
            // getStartupPageAd runs even when auth fails, so the ad request can go out without a
            // token.
            dataLoader.appAuth(true, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                @Override
                public void onDataLoaded(AppAuthBean content, String failedMessage) {
                    if (content != null && content.data != null && content.data.token != null) {
                        token = content.data.token;
                        ChannelIdKeeper.setShortChannelId(content.data.channelId);
                        TokenKeeper.setToken(content.data.token, content.data.refreshToken);
                    }
                    getStartupPageAd();
                }
            });
        }
    }

    /**
     * Picks the first ad with ad_type 2 and a non-empty image. If it also has play_time, the image
     * and countdown appear after one second. A null reply, an empty list, no match or a missing
     * play_time all route onward after one second instead.
     */
    private void getStartupPageAd() {
        dataLoader.getAdvertisementsTv("-1", "2", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean content, String failedMessage) {
                // This unbraced if pairs with the final else, so a null reply, a missing
                // statusCode or data, or a null adList all fall to that last branch.
                if (content != null && content.statusCode != null && content.data != null && content.data.size() > 0 && content.data.get(0).adList != null)
                    if (content.data.get(0).adList.size() > 0) {
                        for (int i = 0; i < content.data.get(0).adList.size(); i++) {
                            if (content.data.get(0).adList.get(i).ad_type == 2 && content.data.get(0).adList.get(i).image != null && content.data.get(0).adList.get(i).image.length() > 0) {
                                String imageUrl = content.data.get(0).adList.get(i).image;
                                // havePic is set only when play_time is present, so an image ad
                                // without a play time is skipped and routing goes ahead without
                                // showing it.
                                if (content.data.get(0).adList.get(i).play_time != null && !content.data.get(0).adList.get(i).play_time.isEmpty()) {
                                    havePic = true;
                                    // play_time must parse as an int; a non-numeric value makes
                                    // parseInt throw inside this callback.
                                    picShowTime = Integer.parseInt(content.data.get(0).adList.get(i).play_time);
                                    // The one-second delay matches the no-ad branches, so the
                                    // splash stays up at least that long in every case.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivAd.setVisibility(View.VISIBLE);
                                            // ivAd is made visible before this check, but the
                                            // image load and countdown start only while the
                                            // activity is neither finishing nor destroyed, so no
                                            // load targets a dead activity.
                                            if (!isDestroy(CountDownADActivity.this)) {
                                                GlideUtils.loadImage(imageUrl, CountDownADActivity.this, ivAd, R.drawable.bg_ad);
                                                TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                                                rlCountDownAD.setVisibility(View.VISIBLE);
                                                // Above five seconds the label shows only the count;
                                                // from five down it adds the back-key skip hint,
                                                // which matches when canFinish turns true. A
                                                // negative play_time shows no text.
                                                if (picShowTime > 5) {
                                                    tvCountDown.setText("广告" + picShowTime + "秒");
                                                } else if (picShowTime >= 0) {
                                                    tvCountDown.setText("广告" + picShowTime + "秒" + " | 按返回键跳过");
                                                }
                                                // Emits every second, starting one second after
                                                // subscription, and each tick lowers picShowTime
                                                // before updating the label. Example: with play_time
                                                // 3 the label shows 3, then 2, 1 and 0, and routing
                                                // fires on the tick that reaches 0, about three
                                                // seconds after the image appears.
                                                timeDisposable.add(Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        picShowTime = picShowTime - 1;
                                                        if (picShowTime > 5) {
                                                            tvCountDown.setText("广告" + picShowTime + "秒");
                                                        } else {
                                                            if (picShowTime >= 0) {
                                                                tvCountDown.setText("广告" + picShowTime + "秒" + " | 按返回键跳过");
                                                            }

                                                            // The interval keeps running below zero until
                                                            // onDestroy disposes it; navigation fires only
                                                            // once, at zero or on the first tick if already below.
                                                            canFinish = true;
                                                            // aLong is the tick index starting at 0, so the
                                                            // second test covers a play_time of 0 or below. For
                                                            // example, 0 becomes -1 on the first tick and routes
                                                            // at once.
                                                            if (picShowTime == 0 || (aLong == 0 && picShowTime < 0)) {
                                                                // If the back key has already routed away, this tick
                                                                // does nothing.
                                                                if (!isFinish) {
                                                                    if (isFirst) {
                                                                        ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true);
                                                                        finish();
                                                                    } else {
                                                                        // Mode "0" goes to the main screen; any other mode
                                                                        // goes through startElderMode, which finishes the
                                                                        // activity itself.
                                                                        if (ModeKeeper.getMode().equals("0")) {
                                                                            ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true);
                                                                            finish();
                                                                        } else {
                                                                            startElderMode(false);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }));
                                            }
                                        }
                                    }, 1000);

                                }
                                // The search stops at the first ad with ad_type 2 and an image,
                                // even when that ad lacks play_time.
                                break;
                            }
                        }
                        // When a countdown is scheduled, routing is left to the countdown or the
                        // back key.
                        if (havePic) {
                            return;
                        } else {
                            // The matched ad had no play_time or no ad matched, so the launch time
                            // is recorded and routing follows the same first-launch, mode and
                            // video rules as the countdown end.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                                    if (isFirst) {
                                        ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true);
                                        finish();
                                    } else {
                                        if (ModeKeeper.getMode().equals("0")) {
                                            ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true);
                                            finish();
                                        } else {
                                            startElderMode(false);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    } else {
                        // The adList exists but is empty, so routing goes ahead after one second
                        // without any ad.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                                if (isFirst) {
                                    ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true);
                                    finish();
                                } else {
                                    if (ModeKeeper.getMode().equals("0")) {
                                        ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true);
                                        finish();
                                    } else {
                                        startElderMode(false);
                                    }
                                }
                            }
                        }, 1000);
                    }
                else {
                    // The reply was unusable, so routing still happens after one second and the
                    // splash never stalls on a failed ad request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                            if (isFirst) {
                                ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true);
                                finish();
                            } else {
                                if (ModeKeeper.getMode().equals("0")) {
                                    ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true);
                                    finish();
                                } else {
                                    startElderMode(false);
                                }
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Collects only the storage permissions not yet granted. If any are missing, it requests them
     * and leaves auth to onRequestPermissionsResult; otherwise it runs auth and the ad request at
     * once. For example, if only READ is missing, the request holds just that one permission.
     */
    @TargetApi(23)
    private void requestPermission() {
        List<String> needReqPerm = new ArrayList<>();
        for (String p : perms) {
            int checkResult = ContextCompat.checkSelfPermission(this, p);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                needReqPerm.add(p);
            }
        }
        if (needReqPerm.size() > 0) {
            requestPermissions(needReqPerm.toArray(new String[needReqPerm.size()]), PERMISSION_CODES);
        } else {
            dataLoader.appAuth(true, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                @Override
                public void onDataLoaded(AppAuthBean content, String failedMessage) {
                    if (content != null && content.data != null && content.data.token != null) {
                        token = content.data.token;
                        ChannelIdKeeper.setShortChannelId(content.data.channelId);
                        TokenKeeper.setToken(content.data.token, content.data.refreshToken);
                    }
                    getStartupPageAd();
                }
            });
        }
    }

    /**
     * Only a reply to PERMISSION_CODES with at least one result is handled; an empty result array,
     * which Android returns when the request is interrupted, does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODES && grantResults.length > 0) {
            boolean isAllGranted = true;
            // Every result must be granted; a single denial finishes the activity without auth.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            if (isAllGranted) {
                // Started before auth: if seven seconds pass with no token, a network-failure
                // toast is shown and the activity finishes. This timer exists only on the
                // permission-prompt path.
                stayDisposable.add(Observable.timer(7, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (token == null || token.isEmpty()) {
                            ToastUtils.shortShow("网络连接失败，请检查网络");
                            Log.e(TAG, "run: 网络连接失败，请检查网络");
                            finish();
                        }
                    }
                }));
                dataLoader.appAuth(true, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                    @Override
                    public void onDataLoaded(AppAuthBean content, String failedMessage) {
                        if (content != null && content.data != null && content.data.token != null) {
                            token = content.data.token;
                            ChannelIdKeeper.setShortChannelId(content.data.channelId);
                            TokenKeeper.setToken(content.data.token, content.data.refreshToken);
                        }
                        getStartupPageAd();
                    }
                });
            } else {
                finish();
            }
        }
    }

    /**
     * The back key is always consumed, so it never closes the splash through the default handling.
     * Only ACTION_DOWN after canFinish acts, so the matching ACTION_UP and any press before the
     * countdown reaches five are ignored.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (canFinish && event.getAction() == KeyEvent.ACTION_DOWN) {
                Log.d(TAG, "dispatchKeyEvent: " + canFinish);
                if (isFirst) {
                    ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true);
                    // isFinish is set before finish so that the countdown's zero tick does not
                    // route a second time.
                    isFinish = true;
                    finish();
                } else {
                    if (ModeKeeper.getMode().equals("0")) {
                        ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true);
                        isFinish = true;
                        finish();
                    } else {
                        // startElderMode(true) sets isFinish itself before finishing.
                        startElderMode(true);
                    }
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Activity是否销毁
     *
     * @param activity 需要判断的Activity
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone; a null
        // activity counts as destroyed.
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    @Override
    protected void onDestroy() {
        // Disposing both containers stops the auth timeout and the countdown interval, whose
        // main-thread callbacks would otherwise still finish or route a screen that is already
        // gone.
        super.onDestroy();
        if (stayDisposable != null) {
            stayDisposable.dispose();
            stayDisposable.clear();
        }
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable.clear();
        }
    }

    /**
     * Resumes the stored video in the player activity when VideoKeeper holds a non-empty id, name
     * and channel id, and falls back to the main screen if any of them is empty. It finishes this
     * activity every time; fromKeyDown is true only from the back key and sets isFinish there.
     */
    private void startElderMode(boolean fromKeyDown) {
        if (VideoKeeper.getVideoId().isEmpty() || VideoKeeper.getVideoName().isEmpty() || VideoKeeper.getChannelId().isEmpty()) {
            ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true);
        } else {
            ActivityIntentUtil.getInstance().startLVPLActivity(mContext, VideoKeeper.getVideoId(), VideoKeeper.getVideoName(), VideoKeeper.getChannelId(), false, false, false);

        }
        if (fromKeyDown) {
            isFinish = true;
        }
        finish();
    }
}
