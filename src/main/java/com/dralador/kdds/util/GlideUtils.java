/*
 * Loads images into ImageViews through Glide, each loader choosing its own placeholder and error
 * behaviour, and adds a transformation that rounds chosen corners. Each loader builds a request
 * from the context, applies optional RequestOptions and ends with into(). loadCornerImage chains
 * CenterCrop and then CornerTransform, so corners are cut from the already cropped bitmap.
 * CornerTransform turns its settings into one key string that drives equals, hashCode and the disk
 * cache key. Transforms with equal settings therefore share cached results, and different settings
 * never do.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dralador.kdds.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /** Loads url with the default loading background as placeholder and error image. */
    public static void loadImage(String url, Context context, ImageView imageView) {
        // Passes the default loading background as the single placeholder, so a failed load shows
        // the same picture as a pending one.
        loadImage(url, context, imageView, R.drawable.bg_loading_type_one);
    }

    /** Loads url with placeholder shown while loading and on failure. */
    public static void loadImage(String url, Context context, ImageView imageView, int placeholder) {
        // The same drawable is used as placeholder and error image, so a failed load leaves the
        // placeholder showing.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** Loads url with no placeholder: the view stays empty until the image arrives. */
    public static void loadImageNoBg(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadLocalImage(int resId, Context context, ImageView imageView) {
        // Loading through Glide also replaces any Glide request still pending on this view.
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Screensaver picture: the current picture stays until the next one is ready, and the default
     * screen background is shown when loading fails.
     */
    public static void loadScreenImage(String url, Context context, ImageView imageView) {
        // The view's current drawable is read when the call is made and becomes the placeholder,
        // so the old picture stays visible until the new one arrives. On the first load it may be
        // null.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(imageView.getDrawable()).error(R.drawable.bg_default_screen))
                .into(imageView);
    }

    /**
     * Loads url center-cropped with the chosen corners rounded by radius pixels.
     */
    public static void loadCornerImage(String url, Context context, ImageView imageView, float radius,
                                       boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // CenterCrop runs first, so the rounding applies to the cropped bitmap. For example, a
        // 400x300 image going into a 200x200 view is cropped to 200x200 and then rounded.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new CornerTransform(radius, leftTop, rightTop, leftBottom, rightBottom)))
                .into(imageView);
    }

    /**
     * Rounds the selected corners of a bitmap.
     */
    private static class CornerTransform extends BitmapTransformation {
        /**
         * Prefix of the key, which keeps this transform's cache entries apart from those of other
         * transforms.
         */
        private static final String ID = "com.dralador.kdds.util.GlideUtils.CornerTransform";
        private final float radius;
        private final boolean leftTop, rightTop, leftBottom, rightBottom;

        CornerTransform(float radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
            this.radius = radius;
            this.leftTop = leftTop;
            this.rightTop = rightTop;
            this.leftBottom = leftBottom;
            this.rightBottom = rightBottom;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The result is taken from Glide's bitmap pool at the input's size, not at
            // outWidth/outHeight. After CenterCrop these normally match.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            // A pooled bitmap may come back without alpha, and the cut corners must be
            // transparent.
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source pixels inside whatever shape is drawn. CLAMP would only
            // matter outside the bitmap, which the path never reaches.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // A corner that was not chosen gets radius 0 and stays square.
            float lt = leftTop ? radius : 0;
            float rt = rightTop ? radius : 0;
            float rb = rightBottom ? radius : 0;
            float lb = leftBottom ? radius : 0;
            Path path = new Path();
            // addRoundRect takes x/y radius pairs clockwise from top-left (top-left, top-right,
            // bottom-right, bottom-left), hence lt, rt, rb, lb. For example, radius 8 with only
            // leftTop gives {8,8,0,0,0,0,0,0}.
            path.addRoundRect(new RectF(0, 0, width, height),
                    new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
            // Only the path is drawn, so every pixel outside the rounded shape stays transparent.
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        private String key() {
            // Concatenates every setting. For example, radius 8 with only leftTop gives ID
            // followed by "8.0truefalsefalsefalse".
            return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Uses the same key as equals and hashCode, so disk cache entries match exactly when
            // the transforms are equal.
            messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            // Comparing by key lets Glide reuse the cached result of an earlier transform with the
            // same settings.
            return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }
}
