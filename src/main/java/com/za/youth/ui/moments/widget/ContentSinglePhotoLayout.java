/*
 * Shows a moment's first photo in a single image view. The view is sized by ImageSizeUtil from the
 * photo's stored width and height, and onMeasure forces that exact size. setPhotoContent decides
 * visibility, size, the click handler and the image source. A local file that no longer exists
 * shows the default image at a square size with clicks off. A click posts PhotoClickEvent and
 * opens the photo preview route with just this photo.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.PhotoClickEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.ui.moments.util.ImageSizeUtil;
import com.za.youth.ui.moments.util.PhotoListConverter;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情 - 单张图片
 */

public class ContentSinglePhotoLayout extends AppCompatImageView implements MomentContentLayout, View.OnClickListener {

    public ContentSinglePhotoLayout(@NonNull Context context) {
        this(context, null);
    }

    public ContentSinglePhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentSinglePhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * FIT_XY stretches the image to the box computed in setImageSize.
     */
    private void setupView() {
        setBackgroundColor(0xFFF3F5F7);
        setFocusable(false);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * If either stored dimension is 0 or negative, the size falls back to a 171dp square before
     * ImageSizeUtil computes the shown size.
     */
    private void updateSize(int photoWidth, int photoHeight) {
        if (photoWidth > 0 && photoHeight > 0) {
            setImageSize(photoWidth, photoHeight);
        } else {
            setImageSize(DimensionUtils.dpToPx(getContext(), 171.0F),
                    DimensionUtils.dpToPx(getContext(), 171.0F));
        }
    }

    /**
     * The computed size is hidden as GONE when invalid. Otherwise width and height are stored for
     * onMeasure. A failed computation keeps the previous width and height.
     */
    private void setImageSize(int photoWidth, int photoHeight) {
        int[] size = ImageSizeUtil.computeShowSize(getContext(), photoWidth, photoHeight);
        if (size == null || size.length != 2 || size[0] <= 0 || size[1] <= 0) { // 数组下标0表示width, 下标1表示height
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            width = size[0];
            height = size[1];
            invalidate();
        }
    }

    /**
     * Clicks are handled by this view's own onClick, so the content-item listener is ignored.
     */
    @Override
    public void setOnClickListener(ContentItemClickListener listener) {
        // do nothing, no call
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Nothing happens once setPhotoContent has cleared the photo. Otherwise the one photo is
        // converted to a preview entry and opened at position 0, with the delete and all-photos
        // buttons hidden.
        if (photo == null) return;

        EventBusUtil.post(new PhotoClickEvent());

        List<MomentPhoto> photoList = new ArrayList<>();
        photoList.add(photo);
        ArrayList<PhotoEntry> data = PhotoListConverter.convertPhotos(photoList);

        Postcard postcard = ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity");
        postcard.withInt("current_position", 0);
        postcard.withSerializable("photo_info_list", data);
        postcard.withBoolean("is_show_all_photos_button", false);
        postcard.withBoolean("is_show_delete_button", false);
        postcard.navigation(getContext());
    }

    /**
     * The first photo of the last list given to setPhotoContent, or null after an empty list.
     */
    private MomentPhoto photo;

    @Override
    public void setPhotoContent(List<MomentPhoto> photoList) {
        if (CollectionUtils.isEmpty(photoList)) {
            setVisibility(GONE);
            photo = null;

        } else {
            setVisibility(VISIBLE);
            photo = photoList.get(0);

            // A local path whose file is missing shows the default image with clicks off. Its size
            // is a square of the larger side, so 300×600 becomes 600×600. It returns before any
            // loading.
            if (photo.photoURL.startsWith("/") && !new File(photo.photoURL).exists()) {
                setImageResource(R.drawable.default_img);
                ViewUtils.setOnClickListener(this, null);

                int photoWidth = Math.max(photo.width, photo.height);
                int photoHeight = Math.max(photo.width, photo.height);
                updateSize(photoWidth, photoHeight);
                return;
            }
            ViewUtils.setOnClickListener(this, this);

            int photoWidth = photo.width;
            int photoHeight = photo.height;
            updateSize(photoWidth, photoHeight);

            // Catches the case where no size was ever computed, so onMeasure would give 0×0.
            if (width == 0 || height == 0) {
                setVisibility(GONE);
                return;
            }

            // The loader runs only when ImageUtils.isViewAlive accepts this view. A local file
            // loads as-is, while a remote URL is cropped and resized to the exact width×height,
            // with 4dp rounded corners.
            if (ImageUtils.isViewAlive(this)) {
                if (photo.photoURL.startsWith("/")) {
                    File file = new File(photo.photoURL);
                    RequestBuilder builder = ImageLoader.newRequest();
                    builder.progressiveRendering();
                    builder.load(file);
                    builder.into(this);

                } else {
                    RequestBuilder builder = ImageLoader.newRequest();
                    builder.bindTo(getContext());
                    builder.load(ImageUrls.cropCenterGravity(photo.photoURL, width, height));
                    builder.resize(width, height);
                    builder.error(R.drawable.default_img);
                    builder.placeholderRes(R.drawable.default_img);
                    builder.progressiveRendering();
                    builder.roundedCorners(DimensionUtils.dpToPx(getContext(), 4.0F));
                    builder.into(this);
                }

            }
        }
    }

    /**
     * The parent's measure specs are ignored, and the view is always exactly width×height, which
     * is 0×0 until a size is set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(wSpec, hSpec);
    }

    private int width;
    private int height;

    @Override
    public void setAudioContent(Moment moment) {
    }

    @Override
    public boolean isEmpty() {
        // Always reports true for this layout.
        return true;
    }

    @Override
    public View getLayoutView() {
        return ContentSinglePhotoLayout.this;
    }

}
