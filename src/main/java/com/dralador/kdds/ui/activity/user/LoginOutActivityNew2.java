/*
 * Exit screen that shows advertisements like LoginOutActivityNew, but leaves downloads to the
 * shared DownloadTaskManager. onCreate binds views, registers with the activity stack and loads
 * ads into either a single large image or a three-column grid backed by LoginOutADAdapterNew.
 * While started, the activity listens on EventBus, and a type-100 event with an .apk path starts a
 * download and redraws the grid. Quit finishes every stacked activity and kills the process, while
 * cancel closes only this screen.
 */
package com.dralador.kdds.ui.activity.user;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.ui.adapter.LoginOutADAdapterNew;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.util.DownloadTaskManager;
import com.dralador.kdds.util.GlideUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginOutActivityNew2 extends Activity {

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnQuite)
    Button btnQuite;
    @BindView(R.id.gvAd)
    VerticalGridView gvAd;
    @BindView(R.id.bigImg)
    ImageView bigImg;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_seek_progress)
    TextView tvSeekProgress;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;
    private LoginOutADAdapterNew loginOutGridADAdapter;
    private DataLoader loader;

    /**
     * Static, so the last ad list outlives this activity; each type-3 response replaces it.
     */
    private static List<ADBean.AdList> apkList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out_new);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);

        //保持屏幕常亮
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // Here cancel, not quit, starts with focus.
        btnCancel.requestFocus();
        loader = new DataLoader();
        loginOutGridADAdapter = new LoginOutADAdapterNew(LoginOutActivityNew2.this);
        loginOutGridADAdapter.setActivity(this);
        gvAd.setNumColumns(3);
        gvAd.setAdapter(loginOutGridADAdapter);
        initData();
    }

    private void initData() {
        loader.getAdvertisementsTv("-1", "3", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean object, String msg) {
                // Any missing or empty level of the response aborts; only the first entry's first
                // ad decides the layout.
                if(object == null ||object.statusCode == null || object.data == null || object.data.size() <= 0
                || object.data.get(0).adList == null || object.data.get(0).adList.size() <= 0){
                    return;
                }
                // Type 2 shows the first ad's image alone. Type 3 hands the whole list to the
                // grid, but only while the adapter exists, because onDestroy sets it to null.
                if(object.data.get(0).adList.get(0).ad_type == 2){
                    //单张大图
                    bigImg.setVisibility(View.VISIBLE);
                    gvAd.setVisibility(View.GONE);
                    if(!isDestroy(LoginOutActivityNew2.this)){
                        GlideUtils.loadImageNoBg(object.data.get(0).adList.get(0).image,LoginOutActivityNew2.this,bigImg);
                    }
                }else if(object.data.get(0).adList.get(0).ad_type == 3 && loginOutGridADAdapter != null){
                    //多张小图
                    apkList = object.data.get(0).adList;
                    loginOutGridADAdapter.setData(apkList);
                    loginOutGridADAdapter.notifyDataSetChanged();
                    bigImg.setVisibility(View.GONE);
                    gvAd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.btnQuite, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnQuite:
                ActivityStackManager.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.btnCancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().popOneActivity(this);
        super.onDestroy();
        // Recycles every row, so the adapter takes its download listeners off the manager.
        gvAd.setAdapter(null);
        // initData checks for null, so an ad response that arrives after destroy leaves the grid
        // alone.
        loginOutGridADAdapter = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keycode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // With the download panel showing, Back only hides the panel and is consumed;
            // otherwise it closes the screen as usual.
            if (keycode == KeyEvent.KEYCODE_BACK) {
                if (rlDownload.getVisibility() == View.VISIBLE) {
                    rlDownload.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Delivered on the main thread, so the adapter can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type-100 events whose path contains ".apk" start a download, after which the grid
        // is redrawn.
        if (event.type == 100) {
            if (event.path != null && event.path.contains(".apk")) {
                DownLoadManager downLoadManager = new DownLoadManager(this);
                String apkPath = downLoadManager.getApkPath(event.path, true);
                DownloadTaskManager.getImpl().startDownload(event.path, apkPath);
                loginOutGridADAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * True when the activity is null, finishing, or destroyed on API 17 and up.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
