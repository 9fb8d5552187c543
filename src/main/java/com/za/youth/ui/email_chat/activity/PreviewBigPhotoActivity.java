/*
 * Shows one photo full screen with zoom and pan. The photo comes from the launch intent as a
 * remote URL and an optional local path, both read in init. initViewData uses the local file when
 * the path is non-empty and the file exists, otherwise the remote URL. It loads the image into the
 * touch view with a small thumbnail and a transparent placeholder, and hides the progress bar
 * whether the load succeeds or fails. A single tap closes the screen with a fade.
 */
package com.za.youth.ui.email_chat.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.widget.image_view_touch.ImageViewTouch;
import com.talreren.base.widget.image_view_touch.ImageViewTouchBase;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.LoadListener;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;

public class PreviewBigPhotoActivity extends BaseActivity {
    /**
     * Thumbnail size passed to the loader in both load branches.
     */
    private static final int PIC_SMALL_WIDTH_HEIGHT = 120;
    private ImageViewTouch bigPhotoIv;
    private ProgressBar photoProgressBar;
    private String imgUrl;
    /**
     * init overwrites this with the intent extra, which may be null; initViewData turns null back
     * into an empty string before building the File.
     */
    private String localImgUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_big_photo;
    }

    @Override
    public void findViews() {
        bigPhotoIv = (ImageViewTouch) find(R.id.img_cover);
        photoProgressBar = (ProgressBar) find(R.id.photo_progress_bar);
        // Fit to screen with scaling and scrolling enabled lets the user pinch-zoom and pan.
        bigPhotoIv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        bigPhotoIv.setScaleEnabled(true);
        bigPhotoIv.setScrollEnabled(true);
    }

    @Override
    public void bindListener() {
        bigPhotoIv.setSingleTapListener(new ImageViewTouch.OnSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // Goes through the overridden finish below, so a tap close also fades.
                PreviewBigPhotoActivity.this.finish();
            }
        });
    }

    @Override
    public void init() {
        imgUrl = getIntent().getStringExtra("img_url");
        localImgUrl = getIntent().getStringExtra("local_img_url");
    }

    @Override
    public void finish() {
        // Every finish, including the tap close, plays fade_in and fade_out through the base class
        // overload.
        super.finish(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initViewData() {

        if (localImgUrl == null) {
            localImgUrl = "";
        }

        File imageFile = new File(localImgUrl);

        // prefer the local file when it exists, otherwise load from the remote url
        if (StringUtils2.isEmpty(localImgUrl) || !imageFile.exists()) {
            // Clears any earlier bitmap before the remote image is requested.
            bigPhotoIv.setImageBitmap(null);
            RequestBuilder builder = ImageLoader.newRequest();
            builder.with(this);
            builder.load(imgUrl);
            builder.error(R.drawable.photo_loading);
            builder.thumbnail(PIC_SMALL_WIDTH_HEIGHT);
            builder.placeholderCenterInside();
            builder.placeholder(new ColorDrawable(Color.parseColor("#00000000")));
            builder.listener(new LoadListener() {

                @Override
                public void onLoadingSuccess() {
                    // Success and failure both just hide the progress bar.
                    photoProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(photoProgressBar, View.GONE);
                }

                @Override
                public void onLoadingFailed(Exception exception) {
                    photoProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(photoProgressBar, View.GONE);
                }
            });
            builder.progressiveRendering();
            builder.into(bigPhotoIv);

        } else {
            RequestBuilder builder = ImageLoader.newRequest();
            builder.with(this);
            // Same request as the remote branch, except the source is the File and the view is not
            // cleared first.
            builder.load(imageFile);
            builder.error(R.drawable.photo_loading);
            builder.thumbnail(PIC_SMALL_WIDTH_HEIGHT);
            builder.placeholderCenterInside();
            builder.placeholder(new ColorDrawable(Color.parseColor("#00000000")));
            builder.listener(new LoadListener() {

                @Override
                public void onLoadingSuccess() {
                    photoProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(photoProgressBar, View.GONE);
                }

                @Override
                public void onLoadingFailed(Exception exception) {
                    photoProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(photoProgressBar, View.GONE);
                }
            });
            builder.progressiveRendering();
            builder.into(bigPhotoIv);
        }
    }

}
