/*
 * Static helpers that load images into ImageViews through ImageLoader. Each one builds a request
 * the same way: bind to a context, give a url, Uri or resource, set decoding options, optionally
 * attach a listener, and call into(view). Most first pass the view through isViewAlive. Many also
 * return early when the url equals the view's R.id.imageTag tag. Every listener built here goes
 * through createTrackingListener with the url. pause and resume act on the application context
 * rather than on any one view.
 */
package com.za.youth.util2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.LoadListener;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;

/**
 * .图片加载辅助类
 */
public class ImageUtils {

    static final String TAG = "y";

    public static void displayWithPlaceholder(ImageView imageView, String url,
        @DrawableRes int placeholderId) {
        // A dead view, or a url equal to the view's imageTag, makes this return without building
        // any request.
        if (!isViewAlive(imageView)) {
            return;
        }
        if (url == null || url.equals(imageView.getTag(R.id.imageTag))) {
            return;
        }
        // placeholderId serves as both the placeholder and the error image.
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(imageView.getContext());
        builder.load(url);
        builder.placeholderRes(placeholderId);//占位图用来填准备加载的颜色
        builder.error(placeholderId);
        builder.listener(createListener(imageView, url));
        builder.into(imageView);
    }

    public static boolean isViewAlive(View view) {
        // Returns false for a null view, a null context, or a context that is an Activity already
        // destroyed. Any non-Activity context passes.
        return view != null && view.getContext() != null && !(view.getContext() instanceof Activity && ((Activity) view.getContext()).isDestroyed());
    }

    public static void displayRounded(ImageView imageView, String url, @DrawableRes int placeholderId) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // Unlike displayWithPlaceholder, this has no null-url check or tag comparison, so calling
        // it again with the same url issues a new request.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.placeholderRes(placeholderId);
        requestBuilder.error(placeholderId);

        requestBuilder.scaleType(2);
        // The value given to roundedCorners is 4 dp converted to pixels for this view's context.
        requestBuilder.roundedCorners(DimensionUtils.dpToPx(imageView.getContext(), 4));
        requestBuilder.listener(createListener(imageView, url));
        requestBuilder.into(imageView);
    }

    public static void displayIfChanged(ImageView imageView, String url) {
        if (!isViewAlive(imageView)) {
            return;
        }
        if (url == null || url.equals(imageView.getTag(R.id.imageTag))) {
            return;
        }
        // Only the dead-view, null-url and same-tag checks apply. No placeholder or error image is
        // set.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.listener(createListener(imageView, url));
        requestBuilder.into(imageView);
    }

    public static void displayAvatar(ImageView imageView, String src) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // The request string is derived from src with 220, and the tag comparison, load and
        // listener all use this derived string rather than src.
        String s = ImageUrls.cropCenterSquare(src, 220);
        if (s == null || s.equals(imageView.getTag(R.id.imageTag))) {
            return;
        }
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(s);
        requestBuilder.scaleType(2);
        requestBuilder.roundedCorners(DimensionUtils.dpToPx(imageView.getContext(), 4));
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.error(R.drawable.default_avatar);
        requestBuilder.listener(createListener(imageView, s));
        requestBuilder.into(imageView);
    }

    public static void displayIfNotNull(ImageView imageView, String url) {
        if (!isViewAlive(imageView)) {
            return;
        }
        if (url == null) {
            return;
        }
        // There is no tag comparison here, so the same url loads again on every call.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.listener(createListener(imageView, url));
        requestBuilder.into(imageView);
    }

    private static LoadListener createListener(final ImageView imageView, final String url) {
        // fitXY is false on this route, which leaves displayBanner as the only caller here that
        // passes true.
        return createTrackingListener(imageView, url, false);
    }

    /**
     * Binds to the context passed in, not to the view's own context. Instead of builder
     * placeholder and error images, placeHolderId goes to ImageViewLoadListener, and blur(10) is
     * applied only when blurred is true.
     */
    public static void loadWithCallback(Context context, final ImageView imageView, String url,
        int placeHolderId, boolean blurred) {
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(context);
        requestBuilder.load(url);
        if (blurred) {
            requestBuilder.blur(10);
        }
        requestBuilder.listener(new ImageViewLoadListener(imageView, placeHolderId));
        requestBuilder.into(imageView);
    }


    /**
     * .url为空时直接加载本地资源
     */
    public static void displayOrShowPlaceholder(ImageView imageView, String url,
        int placeholderId) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // With a url, it is loaded with placeholderId as both placeholder and error image. Without
        // one, no source is given and placeholderId goes through loadRes alone.
        if (!StringUtils2.isEmpty(url)) {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(imageView.getContext());
            requestBuilder.load(url);
            requestBuilder.progressiveRendering();
            requestBuilder.circle();
            requestBuilder.forceStaticImage();
            requestBuilder.placeholderRes(placeholderId);
            requestBuilder.error(placeholderId);
            requestBuilder.listener(createListener(imageView, url));
            requestBuilder.into(imageView);
        } else {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(imageView.getContext());
            requestBuilder.loadRes(placeholderId);
            requestBuilder.progressiveRendering();
            requestBuilder.circle();
            requestBuilder.forceStaticImage();
            requestBuilder.into(imageView);
        }
    }

    public static void displayDefault(ImageView imageView, String url, int placeholderId) {
        // Same as loadWithCallback using the view's own context and no blur.
        loadWithCallback(imageView.getContext(), imageView, url, placeholderId, false);
    }

    /**
     * .圆角矩形
     *
     * @param radius dp为单位
     */
    public static void displayRoundedCorners(ImageView imageView, String url,
        @DrawableRes int placeholderId, int radius) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // Follows displayRounded but uses scaleType 5 and a caller-supplied radius. Like that
        // method, it has no null-url or tag check.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.placeholderRes(placeholderId);
        requestBuilder.error(placeholderId);
        requestBuilder.scaleType(5);
        // radius is in dp and is converted to pixels for this view before it is passed to roundedCorners.
        // For example, 8 dp on a density-2.0 screen gives roughly 16.
        requestBuilder.roundedCorners(DimensionUtils.dpToPx(imageView.getContext(), radius));
        requestBuilder.listener(createListener(imageView, url));
        requestBuilder.into(imageView);
    }

    /**
     * radius is in dp here as well, and the same pixel conversion is used on both branches.
     */
    public static void displayRoundedOrPlaceholder(ImageView imageView, String url, int radius, int
        placeholderId) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // Neither branch sets a listener or an error image. An empty url gives placeholderId
        // through loadRes, with the same scaleType and roundedCorners values.
        if (!StringUtils2.isEmpty(url)) {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(imageView.getContext());
            requestBuilder.load(url);
            requestBuilder.scaleType(5);
            requestBuilder.roundedCorners(DimensionUtils.dpToPx(imageView.getContext(), radius));
            requestBuilder.into(imageView);
        } else {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(imageView.getContext());
            requestBuilder.loadRes(placeholderId);
            requestBuilder.scaleType(5);
            requestBuilder.roundedCorners(DimensionUtils.dpToPx(imageView.getContext(), radius));
            requestBuilder.into(imageView);
        }
    }

    /**
     * No source is loaded; resId is supplied only through loadRes.
     */
    public static void displayResource(ImageView imageView, int resId) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // Besides the resource, this applies only circle, progressive rendering and static-image
        // decoding. There is no placeholder and no listener.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.loadRes(resId);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        requestBuilder.forceStaticImage();
        requestBuilder.into(imageView);
    }

    public static void displayAvatarWithDefault(ImageView imageView, String url) {
        if (!isViewAlive(imageView)) {
            return;
        }
        if (url == null || url.equals(imageView.getTag(R.id.imageTag))) {
            return;
        }
        // Skips a repeat of the tagged url and shows default_avatar, cropped to a circle, both
        // while loading and on failure.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.error(R.drawable.default_avatar);
        requestBuilder.circle();
        requestBuilder.listener(createListener(imageView, url));
        requestBuilder.into(imageView);
    }

    public static void displayResourceIfNonZero(ImageView imageView, int resId) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // Android never assigns resource id 0, so a 0 here is taken as "nothing to show" and the
        // view keeps its current content.
        if (resId != 0) {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(imageView.getContext());
            requestBuilder.loadRes(resId);
            requestBuilder.progressiveRendering();
            requestBuilder.circle();
            requestBuilder.forceStaticImage();
            requestBuilder.placeholderRes(R.drawable.default_avatar);
            requestBuilder.error(R.drawable.default_avatar);
            requestBuilder.into(imageView);
        }
    }

    public static void displayTransformed(ImageView imageView, String url) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // Only a null url stops the load. There is no tag comparison, so the same url is requested
        // again.
        if (url == null) {
            return;
        }
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        requestBuilder.forceStaticImage();
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.error(R.drawable.default_avatar);
        requestBuilder.listener(createListener(imageView, url));
        requestBuilder.into(imageView);
    }

    public static void pauseImageLoading() {
        // Acts on the application context, so it affects loading across the app.
        // resumeImageLoading undoes it.
        ImageLoader.pause(App.getAppContext());
    }

    public static void displayFile(ImageView imageView, File file) {
        if (!isViewAlive(imageView)) {
            return;
        }
        String urlStr = "";
        if (file != null) {
            String absolutePath = file.getAbsolutePath();
            if (!TextUtils.isEmpty(absolutePath)) {
                urlStr = "file://" + absolutePath;
            }
        }
        Uri uri = Uri.parse(urlStr);
        // The parsed Uri object itself is compared with the imageTag tag, while the listener
        // receives its string form.
        if (uri == null || uri.equals(imageView.getTag(R.id.imageTag))) {
            return;
        }
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(uri);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        requestBuilder.forceStaticImage();
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.error(R.drawable.default_avatar);
        requestBuilder.listener(createListener(imageView, uri.toString()));
        requestBuilder.into(imageView);
    }

    public static void resumeImageLoading() {
        ImageLoader.resume(App.getAppContext());
    }


    public static void displayWithBorder(ImageView imageView, String url, int borderColor, int borderWidth) {
        // Delegates with default_avatar as the placeholder.
        displayWithBorderAndPlaceholder(imageView, url, borderColor, borderWidth, R.drawable.default_avatar);
    }

    public static void displayWithBorderAndPlaceholder(ImageView imageView, String url,
                                                     int borderColor, int borderWidth, int placeholderId) {
        if (!isViewAlive(imageView)) {
            return;
        }
        if (url == null || url.equals(imageView.getTag(R.id.imageTag))) {
            return;
        }
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        requestBuilder.forceStaticImage();
        requestBuilder.placeholderRes(placeholderId);
        // The placeholder follows the argument, but the error image is always default_avatar.
        requestBuilder.error(R.drawable.default_avatar);
        requestBuilder.borderColor(borderColor);
        requestBuilder.borderWidth(borderWidth);
        requestBuilder.listener(createListener(imageView, url));
        requestBuilder.into(imageView);
    }

    public static void displayResourceWithBorder(ImageView imageView, int resId,
                                               int borderColor, int borderWidth) {
        if (!isViewAlive(imageView)) {
            return;
        }
        // Loads a local resource with a border. It has no tag check and no listener.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.loadRes(resId);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        requestBuilder.forceStaticImage();
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.error(R.drawable.default_avatar);
        requestBuilder.borderColor(borderColor);
        requestBuilder.borderWidth(borderWidth);
        requestBuilder.into(imageView);
    }

    public static void displayUri(ImageView imageView, Uri uri, @DrawableRes int placeholder) {
        if (!isViewAlive(imageView)) {
            return;
        }
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(uri);
        requestBuilder.placeholderRes(placeholder);
        requestBuilder.error(placeholder);
        requestBuilder.circle();
        requestBuilder.forceStaticImage();
        requestBuilder.listener(createListener(imageView, uri.getPath()));
        requestBuilder.into(imageView);
    }

    /**
     * .banner.
     * FIT_CENTER居中且完全显示，
     * 但会保持原始图片的长宽比，图片两端可能空出一块，容易造成丑陋的布局。
     */
    public static void displayBanner(ImageView imageView, String url) {
        if (url == null || url.equals(imageView.getTag(R.id.imageTag))) {
            return;
        }
        // The scale type is set on the view itself before the request is built, and
        // img_banner_default is used while loading and on failure.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(imageView.getContext());
        requestBuilder.load(url);
        requestBuilder.progressiveRendering();
        requestBuilder.placeholderRes(R.drawable.img_banner_default);
        requestBuilder.error(R.drawable.img_banner_default);
        // This is the only call in this class that passes fitXY as true.
        requestBuilder.listener(createTrackingListener(imageView, url, true));
        requestBuilder.into(imageView);
    }

    private static LoadListener createTrackingListener(final ImageView imageView,
                                                       final String url, final boolean fitXY) {
        // Both listener routes in this class end here, so every tracked load gets an
        // ImageTagLoadListener carrying the view, the url and the fitXY flag.
        return new ImageTagLoadListener(imageView, url, fitXY);
    }

}
