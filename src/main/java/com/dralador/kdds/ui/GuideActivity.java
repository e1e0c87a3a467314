/*
 * Startup screen that shows start-page ad images in turn before opening the main activity.
 * DataLoader supplies the config; when it has a numeric duration and at least one ad, lunbo emits
 * each ad on an io thread, sleeping that many milliseconds between them, and shows each image on
 * the main thread. Completion, or a config that fails the check, calls goMain. The subscription is
 * saved so onDestroy can stop the slideshow.
 */
package com.dralador.kdds.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.model.ConfigInfo;
import com.dralador.kdds.data.model.GuideConfig;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.FrescoImageUtil;
import com.dralador.kdds.util.OtvObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_img)
    SimpleDraweeView mGuideImg;
    DataLoader dataLoader;
    GuideConfig guideConfig;
    /**
     * Assigned at the end of onCreate; goMain uses it to start the main activity and pop this one
     * off the stack.
     */
    Activity activity;
    /**
     * Captured in doOnSubscribe so onDestroy can dispose the slideshow.
     */
    Disposable lunboDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initData();
        activity=this;
    }

    private void initData() {

        dataLoader = new DataLoader(this);
        dataLoader.getStartupPageAd(new AsyncDataLoadListener<GuideConfig>() {
            @Override


            public void onDataLoaded(GuideConfig data) {
                guideConfig = data;
                // The duration must be non-empty and digits only, so parseInt in lunbo gets a
                // number: "3000" passes, while "3s" or "" skips straight to main.
                if (guideConfig != null && !TextUtils.isEmpty(guideConfig.startupPageAdDuration) && TextUtils.isDigitsOnly(guideConfig.startupPageAdDuration)
                        && guideConfig.startupPageAd != null && guideConfig.startupPageAd.size() > 0) {
                    lunbo(guideConfig);
                } else {
                    goMain();
                }
            }
        });
    }

    public void lunbo( final GuideConfig guideConfig) {


        Observable.create(new ObservableOnSubscribe<ConfigInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ConfigInfo> emitter) throws Exception {
                // Each ad is emitted and then the thread sleeps, so the last image also stays for
                // the full duration; three ads at "2000" take about six seconds.
                for (ConfigInfo current : guideConfig.startupPageAd) {
                    emitter.onNext(current);
                    try {
                        Thread.sleep(Integer.parseInt(guideConfig.startupPageAdDuration));
                    } catch (InterruptedException e) {
                        // Disposing can interrupt the sleep; returning here skips onComplete, so
                        // goMain is not called.
                        return;
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        lunboDisposable = d;
                    }
                })
                .subscribe(new OtvObserver<ConfigInfo>() {
            @Override
            public void onNext(ConfigInfo value) {
                // keyValue is used as the image URL.
                FrescoImageUtil.loadImage(value.keyValue, mGuideImg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs only after the last ad's full duration.
                goMain();

            }
        });
    }

    public  void  goMain(){

        // The main screen is started first, then this activity is handed to popOneActivity.
        ActivityIntentUtil.getInstance().startMainActivity(activity);
        ActivityStackManager.getInstance().popOneActivity(activity);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops further images and the completion that would call goMain after this
        // screen is gone.
        if (lunboDisposable != null && !lunboDisposable.isDisposed()) {
            lunboDisposable.dispose();
        }
        super.onDestroy();
    }
}
