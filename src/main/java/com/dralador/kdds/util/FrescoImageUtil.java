/*
 * Loads images into Fresco SimpleDraweeView instances, from a URL string or a drawable resource
 * id, in five display styles. Each public loader first prepares the view's hierarchy through
 * setHierarchay with a style code: 0 is stretched, 1 to 3 add placeholder and failure drawables,
 * and 4 is circular. It then builds an ImageRequest sized from the view and wraps it in a
 * controller that reuses the view's current one. The hierarchy is changed in place and never
 * reset, so placeholders or circle rounding set by an earlier call on the same view stay for later
 * calls that do not overwrite them.
 */
package com.dralador.kdds.util;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dralador.kdds.App;
import com.dralador.kdds.R;

import jp.wasabeef.fresco.processors.CombinePostProcessors;

public class FrescoImageUtil {


    /**
     * 加载没有站位图的图片
     * @param url
     * @param simpleDraweeView
     */
    public static void loadImage(String url, SimpleDraweeView simpleDraweeView){
        LogUtil.d("loadImage-------------url="+url);
        // An empty or null url leaves the view as it was, with no hierarchy change and no request.
        if(TextUtils.isEmpty(url)){
            return ;
        }
        //设置实际的图片显示比例
        setHierarchay(simpleDraweeView.getHierarchy(),0);
        // Uri.parse accepts the string as given, so a bad address only shows when Fresco's request
        // fails. Style 0 adds no failure image of its own.
        simpleDraweeView.setController(getController(getImageRequest(Uri.parse(url),simpleDraweeView),
                simpleDraweeView.getController()));
    }

    /**
     * 加载drawable图片
     * @param resId
     * @param simpleDraweeView
     */
    public static void loadDrawableImage(int resId, SimpleDraweeView simpleDraweeView){
        //设置实际的图片显示比例
        setHierarchay(simpleDraweeView.getHierarchy(),0);
        simpleDraweeView.setController(getController(getImageRequest(Uri.parse("res:///" + resId),simpleDraweeView),
                simpleDraweeView.getController()));
    }

    /**
     * 加载带站位图1的图片
     * @param url
     * @param simpleDraweeView
     */
    public static void loadOneImage(String url, SimpleDraweeView simpleDraweeView){
        LogUtil.d("loadOneImage-------------url="+url);

        // An empty url shows image_load_fail_1 instead, but it goes through loadDrawableImage, so
        // the view ends up in style 0 (FIT_XY) rather than style 1.
        if(TextUtils.isEmpty(url)){
            loadDrawableImage(R.drawable.image_load_fail_1,simpleDraweeView);
            return ;
        }
        //设置实际的图片显示比例
        setHierarchay(simpleDraweeView.getHierarchy(),1);
        //设置显示图片
        simpleDraweeView.setController(getController(getImageRequest(Uri.parse(url),simpleDraweeView),
                simpleDraweeView.getController()));
    }

    /**
     * 加载带站位图2的图片
     * @param url
     * @param simpleDraweeView
     */
    public static void loadTwoImage(String url, SimpleDraweeView simpleDraweeView){
        LogUtil.d("loadTwoImage-------------url="+url);
        // Same fallback as loadOneImage, using image_load_fail_2, and the view likewise ends up in
        // style 0.
        if(TextUtils.isEmpty(url)){
            loadDrawableImage(R.drawable.image_load_fail_2,simpleDraweeView);
            return ;
        }
        //设置实际的图片显示比例
        setHierarchay(simpleDraweeView.getHierarchy(),2);

        //设置显示图片
        simpleDraweeView.setController(getController(getImageRequest(Uri.parse(url),simpleDraweeView),
                simpleDraweeView.getController()));
    }

    /**
     * 加载带站位图3的图片
     * @param url
     * @param simpleDraweeView
     */
    public static void loadThreeImage(String url, SimpleDraweeView simpleDraweeView){
        LogUtil.d("loadThreeImage-------------url="+url);
        // Same fallback using image_load_fail_3, and again the view ends up in style 0.
        if(TextUtils.isEmpty(url)){
            loadDrawableImage(R.drawable.image_load_fail_3,simpleDraweeView);
            return ;
        }
        //设置实际的图片显示比例
        setHierarchay(simpleDraweeView.getHierarchy(),3);
        //设置显示图片
        simpleDraweeView.setController(getController(getImageRequest(Uri.parse(url),simpleDraweeView),
                simpleDraweeView.getController()));
    }


    /**
     * 加载圆形的图片
     * @param url
     * @param simpleDraweeView
     */
    public static void loadRoundingImage(String url, SimpleDraweeView simpleDraweeView){

        // Unlike the numbered loaders, an empty url shows nothing new here, and no log line is
        // written.
        if(TextUtils.isEmpty(url)){
            return ;
        }
        //设置实际的图片显示比例
        setHierarchay(simpleDraweeView.getHierarchy(),4);

        //设置显示图片
        simpleDraweeView.setController(getController(getImageRequest(Uri.parse(url),simpleDraweeView),
                simpleDraweeView.getController()));

    }

    //获取imagerequest
    private static ImageRequest getImageRequest(Uri uri, SimpleDraweeView simpleDraweeView){
        int width;
        int height;
        // Before API 16 (JELLY_BEAN), ImageView has no max-size getters, so the laid-out size is
        // used. That size is 0 until the view has been measured, which skips resizing.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            width = simpleDraweeView.getWidth();
            height = simpleDraweeView.getHeight();
        }else{
            // From API 16 on, the maxWidth and maxHeight values are used; a view that sets neither
            // reports Integer.MAX_VALUE for both.
            width = simpleDraweeView.getMaxWidth();
            height = simpleDraweeView.getMaxHeight();
        }
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        //设置裁剪
        if(width > 0 && height > 0){
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width,height));
        }
        CombinePostProcessors.Builder builder = new CombinePostProcessors.Builder();

        return imageRequestBuilder.build();

    }


    //获取controller
    private static DraweeController getController(ImageRequest imageRequest,@Nullable DraweeController oldController){
        // A new builder is made on every call. Passing the old controller lets Fresco reuse it for
        // the view instead of starting from scratch.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequest);

        /*关闭点击重试功能*/
        builder.setTapToRetryEnabled(false);

        /*设置自动播放动画*/
        builder.setAutoPlayAnimations(true);

        /*设置旧的controller*/
        builder.setOldController(oldController);
        return builder.build();
    }

    /**
     * 根据不同的情况设置显示的比例
     */
    private static void setHierarchay(GenericDraweeHierarchy genericDraweeHierarchy, int type){
        // A null hierarchy, or a type outside 0 to 4, leaves the view unchanged.
        if(genericDraweeHierarchy != null){
            switch (type) {
                // Styles 1 to 3 differ only in their drawables: the placeholder and failure images
                // are fitted inside the view, while the loaded image is cropped to fill it.
                case 1:
                    //设置失败图片
                    genericDraweeHierarchy.setFailureImage(ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.image_load_fail_1, null)
                            , ScalingUtils.ScaleType.FIT_CENTER);
                    //设置加载图片
                    genericDraweeHierarchy.setPlaceholderImage(ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.image_loading_1, null),
                            ScalingUtils.ScaleType.FIT_CENTER);
                    //设置显示时的图片比例
                    genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    //设置失败图片
                    genericDraweeHierarchy.setFailureImage(ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.image_load_fail_2, null)
                            , ScalingUtils.ScaleType.FIT_CENTER);
                    //设置加载图片
                    genericDraweeHierarchy.setPlaceholderImage(ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.image_loading_2, null),
                            ScalingUtils.ScaleType.FIT_CENTER);
                    //设置显示时的图片比例
                    genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    break;
                case 3:
                    //设置失败图片
                    genericDraweeHierarchy.setFailureImage(ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.image_load_fail_3, null)
                            , ScalingUtils.ScaleType.FIT_CENTER);
                    //设置加载图片
                    genericDraweeHierarchy.setPlaceholderImage(ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.image_loading_3, null),
                            ScalingUtils.ScaleType.FIT_CENTER);
                    //设置显示时的图片比例
                    genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    break;
                // Style 0 only changes the scale type, stretching the image to the view's bounds.
                // Placeholder, failure image and rounding set by earlier calls all remain.
                case 0:
                    //设置显示时的图片比例
                    genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    break;
                // RoundingParams.asCircle() clips the image to a circle. No other style removes
                // it, so a view once loaded round stays round.
                case 4:
                    //设置圆形的参数
                    genericDraweeHierarchy.setRoundingParams(RoundingParams.asCircle());
                    //设置显示时的图片比例
                    genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    break;
            }

        }
    }

}
