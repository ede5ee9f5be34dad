/*
 * Wraps Glide so callers can load a URL into an ImageView or a TextView with one call, and it
 * picks the placeholder and error drawable by use: a square default for general images, a
 * rectangular one for banners and an avatar default for user pictures. Most overloads first pass a
 * gate built from isWifiConnected and isEnabled. When that gate is false, no request starts and
 * the view keeps whatever it already shows. The Context, Activity and Fragment variants differ in
 * what they pass to Glide.with, which decides whose lifecycle the request follows. displayLocal
 * and every displayRounded overload skip the gate and always load.
 */
package com.sylara.xlh.core.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sylara.xlh.R;
import com.sylara.xlh.core.util.DensityUtil;
import com.sylara.xlh.core.util.SPUtil;

/**
 * 图片加载辅助类
 **/
public class ImageHelper {

    /**
     * True only when the active network is Wi-Fi and reports itself available. A null context or
     * no active network gives false.
     */
    private static boolean isWifiConnected(Context mContext) {
        if (mContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return activeNetInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Reads the boolean preference stored under "wifi" and defaults to true when it was never
     * saved, so a fresh install loads images on any network. Only a stored false limits loading to
     * Wi-Fi through the gate in the display methods.
     */
    private static boolean isEnabled(Context mContext) {
        boolean enable = (boolean) SPUtil.get(mContext, "wifi", true);
        return enable;
    }

    /**
     * 图片加载
     * @param mContext 上下文
     * @param imageView 控件
     * @param url 图片地址
     */
    public static void display(Context mContext, ImageView imageView, String url) {
        // Gate shared by the gated loaders: Wi-Fi connected OR the "wifi" preference on. Example:
        // on mobile data with the preference saved as false, this is false || false, so no request
        // starts and no placeholder is set either.
        if (isWifiConnected(mContext) || isEnabled(mContext))
            Glide.with(mContext)
                    .load(url).crossFade(500)
                    .placeholder(R.mipmap.ic_default_square)
                    .error(R.mipmap.ic_default_square)
                    .dontAnimate()
                    .into(imageView);
    }

    /**
     * Same chain as the Context overload, but Glide.with(activity) binds the request to this
     * activity's lifecycle, so the request is paused or cleared along with it.
     */
    public static void display(Activity activity, ImageView imageView, String url) {
        if (isWifiConnected(activity) || isEnabled(activity))
            Glide.with(activity)
                    .load(url).crossFade(500)
                    .placeholder(R.mipmap.ic_default_square)
                    .error(R.mipmap.ic_default_square)
                    .dontAnimate()
                    .into(imageView);

    }

    public static void display(Fragment fragment, ImageView imageView, String url) {
        // The gate reads the fragment's context, while Glide.with(fragment) ties the request to
        // the fragment's own lifecycle instead of the activity's.
        if (isWifiConnected(fragment.getContext()) || isEnabled(fragment.getContext()))
            Glide.with(fragment)
                    .load(url).crossFade(500)
                    .placeholder(R.mipmap.ic_default_square)
                    .error(R.mipmap.ic_default_square)
                    .dontAnimate()
                    .into(imageView);

    }

    /**
     * Uses the square placeholder and error drawable with no cross-fade and no transformation in
     * the chain.
     */
    public static void displayCircle(Context mContext, ImageView imageView, String url) {
        if (isWifiConnected(mContext) || isEnabled(mContext))
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.ic_default_square)
                    .error(R.mipmap.ic_default_square)
                    .dontAnimate()
                    .into(imageView);

    }

    public static void displayCircle(Fragment mFragment, ImageView imageView, String url) {
        if (isWifiConnected(mFragment.getContext()) || isEnabled(mFragment.getContext()))
            Glide.with(mFragment)
                    .load(url)
                    .placeholder(R.mipmap.ic_default_square)
                    .error(R.mipmap.ic_default_square)
                    .dontAnimate()
                    .into(imageView);
    }

    /**
     * 图片加载(banner)
     * @param mContext 上下文
     * @param imageView 控件
     * @param url 图片地址
     */
    public static void displayBanner(Activity mContext, ImageView imageView, String url) {
        // The 500 ms crossFade is not followed by dontAnimate here, so it stays in effect, and the
        // rectangular default serves as both placeholder and error image.
        if (isWifiConnected(mContext) || isEnabled(mContext))
            Glide.with(mContext)
                    .load(url).crossFade(500)
                    .placeholder(R.mipmap.ic_default_rec)
                    .error(R.mipmap.ic_default_rec)
                    .into(imageView);

    }

    public static void displayBanner(Context mContext, ImageView imageView, String url) {
        if (isWifiConnected(mContext) || isEnabled(mContext))
            Glide.with(mContext)
                    .load(url).crossFade(500)
                    .placeholder(R.mipmap.ic_default_rec)
                    .error(R.mipmap.ic_default_rec)
                    .into(imageView);

    }

    public static void displayBanner(Fragment fragment, ImageView imageView, String url) {
        if (isWifiConnected(fragment.getContext()) || isEnabled(fragment.getContext()))
            Glide.with(fragment)
                    .load(url).crossFade(500)
                    .placeholder(R.mipmap.ic_default_rec)
                    .error(R.mipmap.ic_default_rec)
                    .into(imageView);

    }

    /**
     * 图片加载(用户头像)
     * @param mContext 上下文
     * @param imageView 控件
     * @param url 图片地址
     */
    public static void displayAvatars(Context mContext, ImageView imageView, String url) {
        // Avatars get their own default drawable for both placeholder and error, and no
        // transition.
        if (isWifiConnected(mContext) || isEnabled(mContext))
            Glide.with(mContext).load(url)
                    .placeholder(R.mipmap.ic_avatars_default)
                    .error(R.mipmap.ic_avatars_default)
                    .dontAnimate()
                    .into(imageView);
    }

    public static void displayAvatars(Activity mActivity, ImageView imageView, String url) {
        if (isWifiConnected(mActivity) || isEnabled(mActivity))
            Glide.with(mActivity).load(url)
                    .placeholder(R.mipmap.ic_avatars_default)
                    .error(R.mipmap.ic_avatars_default)
                    .dontAnimate()
                    .into(imageView);
    }

    public static void displayAvatars(Fragment mFragment, ImageView imageView, String url) {
        // Only this avatar overload sets DiskCacheStrategy.ALL, which in Glide keeps both the
        // downloaded source and the resized result on disk. Every other overload uses Glide's
        // default strategy.
        if (isWifiConnected(mFragment.getContext()) || isEnabled(mFragment.getContext()))
            Glide.with(mFragment).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_avatars_default)
                    .error(R.mipmap.ic_avatars_default)
                    .dontAnimate()
                    .into(imageView);
    }

    /**
     * 图片加载到Drawable
     *
     * @param context 上下文
     * @param tv      要显示的控件
     * @param url     图片url
     */
    public static void display(final Context context, final TextView tv, String url) {
        // Loads the image as a Bitmap into a SimpleTarget rather than a view, because the picture
        // becomes the TextView's top compound drawable. No placeholder or error image is set, so
        // on failure the TextView stays unchanged.
        if (isWifiConnected(context) || isEnabled(context))
            Glide.with(context).load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            BitmapDrawable drawableTop = new BitmapDrawable(context.getResources(), bitmap);
                            // setCompoundDrawables draws using the drawable's own bounds, so they
                            // must be set first. Both sides are 70dp converted to pixels, which
                            // fixes the icon at 70dp square whatever the bitmap's size.
                            drawableTop.setBounds(0, 0, DensityUtil.dp2px(context, 70), DensityUtil.dp2px(context, 70));
                            // 放到控件上
                            tv.setCompoundDrawables(null, drawableTop, null, null);
                        }
                    });

    }

    /**
     * 图片加载
     *
     * @param activity  上下文
     * @param imageView 控件
     * @param url       图片地址
     */
    public static void displayLocal(Activity activity, ImageView imageView, String url) {
        // Not gated by network or preference, so it always loads. centerCrop fills the view and
        // crossFade uses Glide's default duration. No placeholder or error drawable is set.
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    /**
     * 圆角图片加载
     *
     * @param context   上下文
     * @param imageView 控件
     * @param url       图片地址
     * @param radius    圆角度数
     */
    public static void displayRounded(Context context, ImageView imageView, String url, int radius) {
        // Transformations run in the order given: CenterCrop first fits the bitmap to the view,
        // then GlideRoundTransform rounds the corners of that cropped result. Swapping them could
        // round corners that the crop then cuts off.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_default_square)
                .error(R.mipmap.ic_default_square)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 圆角图片加载(默认圆角3dp)
     *
     * @param context   上下文
     * @param imageView 控件
     * @param url       图片地址
     */
    public static void displayRounded(Context context, ImageView imageView, String url) {
        // Default radius is 3dp converted to pixels through DensityUtil.dp2px, so callers of the
        // overloads that take an explicit radius should pass a value in that same pixel unit.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_default_square)
                .error(R.mipmap.ic_default_square)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, DensityUtil.dp2px(context, 3)))
                .into(imageView);
    }

    /**
     * 圆角图片加载
     *
     * @param activity  上下文
     * @param imageView 控件
     * @param url       图片地址
     * @param radius    圆角度数
     */
    public static void displayRounded(Activity activity, ImageView imageView, String url, int radius) {
        Glide.with(activity)
                .load(url)
                .placeholder(R.mipmap.ic_default_square)
                .error(R.mipmap.ic_default_square)
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, radius))
                .into(imageView);
    }

    /**
     * 圆角图片加载(自定义默认图支持范围)
     *
     * @param activity           上下文
     * @param imageView          控件
     * @param url                图片地址
     * @param radius             圆角度数
     * @param placeholderAndError 默认，错误图ID
     */
    public static void displayRounded(Activity activity, ImageView imageView, String url, int radius, int placeholderAndError) {
        // Lets the caller choose one drawable resource id, used both as placeholder and as error
        // image. The other rounded overloads hard-code the square default.
        Glide.with(activity)
                .load(url)
                .placeholder(placeholderAndError)
                .error(placeholderAndError)
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, radius))
                .into(imageView);
    }

    /**
     * 圆角图片加载(默认圆角3dp)
     *
     * @param activity  上下文
     * @param imageView 控件
     * @param url       图片地址
     */
    public static void displayRounded(Activity activity, ImageView imageView, String url) {
        Glide.with(activity)
                .load(url)
                .placeholder(R.mipmap.ic_default_square)
                .error(R.mipmap.ic_default_square)
                .transform(new CenterCrop(activity), new GlideRoundTransform(activity, DensityUtil.dp2px(activity, 3)))
                .into(imageView);
    }

    /**
     * 圆角图片加载(默认圆角3dp)
     *
     * @param fragment  上下文
     * @param imageView 控件
     * @param url       图片地址
     */
    public static void displayRounded(Fragment fragment, ImageView imageView, String url) {
        // Both transformations and the radius conversion use fragment.getContext(), while
        // Glide.with(fragment) ties the request to the fragment's lifecycle.
        Glide.with(fragment)
                .load(url)
                .placeholder(R.mipmap.ic_default_square)
                .error(R.mipmap.ic_default_square)
                .transform(new CenterCrop(fragment.getContext()), new GlideRoundTransform(fragment.getContext(), DensityUtil.dp2px(fragment.getContext(), 3)))
                .into(imageView);
    }

    /**
     * 圆角图片加载
     *
     * @param fragment  上下文
     * @param imageView 控件
     * @param url       图片地址
     * @param radius    圆角度数
     */
    public static void displayRounded(Fragment fragment, ImageView imageView, String url, int radius) {
        Glide.with(fragment)
                .load(url)
                .placeholder(R.mipmap.ic_default_square)
                .error(R.mipmap.ic_default_square)
                .transform(new CenterCrop(fragment.getContext()), new GlideRoundTransform(fragment.getContext(), radius))
                .into(imageView);
    }
}
