/*
 * Runs a screensaver that cycles advertisement images fetched through DataLoader and closes on any
 * key press. initData requests the ad list. On success it shows the first image and subscribes to
 * a seven-second interval, held in stayDisposable. Each tick runs a two-second fade out and back
 * in, and swaps to the next image at the transparent midpoint. With no usable data it shows a
 * local default image. onDestroy disposes the interval so the ticks stop with the activity.
 */
package com.dralador.kdds.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.GlideUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScreenImgActivity extends AppCompatActivity {
    private Context mContext;
    @BindView(R.id.image)
    ImageView image;

    /**
     * Static, so the list is shared by every instance and replaced whenever a load returns ads.
     */
    private static List<ADBean.AdList> list = new ArrayList<>();
    private DataLoader loader;
    /**
     * Position in list; starts at 0 per instance and wraps back to 0 after the last ad.
     */
    private int index = 0;
    /**
     * Holds the interval subscription so onDestroy can stop it.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_img);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(ScreenImgActivity.this);
        mContext = this;
        loader = new DataLoader();
        initData();
    }

    private void initData() {
        loader.getAdvertisementsTv(  "-1","4", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean bean, String errorMsg) {
                // Only the first data entry's adList is used, and only if it is non-empty; any
                // null or empty step falls through to the default image.
                if(bean!=null&&bean.statusCode!=null&&bean.data!=null&&bean.data.size()>0&&bean.data.get(0).adList!=null&&bean.data.get(0).adList.size()>0){
                    list = bean.data.get(0).adList;
                    // The load finishes asynchronously and a key may already have closed the
                    // screen, so image loads are skipped while finishing.
                    if (!isFinishing()){
                        GlideUtils.loadScreenImage(list.get(index).image,mContext,image);
                    }
                    // The interval first fires after seven seconds, so the first image stays that
                    // long. Emissions are observed on the main thread because the animation
                    // changes the view.
                    stayDisposable.add(Observable.interval(7, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Alpha runs 1 to 0 to 1 over 2000 ms, so the image is fully
                                    // transparent at the 1000 ms midpoint.
                                    ObjectAnimator objAnimator = ObjectAnimator.ofFloat(image, "alpha", 1F,0F,1F);
                                    objAnimator.setDuration(2000);//设置动画时间
                                    objAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                                        // One flag per animator, so the swap happens once per fade
                                        // even though updates arrive every frame.
                                        private boolean swapped = false;
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation){
                                            if(!swapped && animation.getAnimatedFraction() >= 0.5f){
                                                swapped = true;
                                                //完全透明时切换到下一张图片
                                                index++;
                                                // With three ads, index 2 becomes 3, which is not
                                                // less than the size 3, so it wraps to 0.
                                                if (index >= list.size()) {
                                                    index = 0;
                                                }
                                                if (!isFinishing()) {
                                                    GlideUtils.loadScreenImage(list.get(index).image, mContext, image);
                                                }
                                            }
                                        }
                                    });

                                    objAnimator.start();//开启动画
                                }
                            }));
                }else{
                    if (!isFinishing()){
                        GlideUtils.loadLocalImage(R.drawable.bg_default_screen,mContext,image);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key-down closes the screensaver; the finishing check keeps repeated presses from
        // calling finish again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//处理任意键收屏
            if (!isFinishing()){
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popOneActivity(this);
        if (stayDisposable != null) {
            stayDisposable.dispose();
        }
    }
}
