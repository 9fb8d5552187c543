/*
 * One page of the photo preview, which shows a single PhotoEntry from its arguments in a zoomable
 * ImageViewTouch. An http URL is loaded into PreviewImageCallback and an existing local file into
 * FilePreviewImageCallback; both hide the progress bar and post the bitmap back to the image view.
 * A single tap closes the hosting activity.
 */
package com.za.youth.ui.media;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.frame.fragment.BaseTitleFragment;
import com.talreren.base.widget.image_view_touch.ImageViewTouch;
import com.talreren.base.widget.image_view_touch.ImageViewTouchBase;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;

/**
 * 预览图片界面
 */
public class PhotoPreviewFragment extends BaseTitleFragment {
    /**
     * Both views are package-private so the load callbacks and fit runnables can reach them.
     */
    ProgressBar progressBar;
    ImageViewTouch imageView;
    /**
     * Null when the fragment was created without a photo_info argument, in which case nothing is
     * loaded.
     */
    private PhotoEntry photoInfo;

    @Override
    public void initData() {
        imageView = findView(R.id.img_photo);
        // Default display type; BitmapFitRunnable may switch it to NONE for tall remote images.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        progressBar = findView(R.id.photo_progress_bar);
    }

    @Override
    public void initViews() {
        setTitleBarVisible(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Key matches the one written by newInstance.
            photoInfo = (PhotoEntry) bundle.getSerializable("photo_info");
        }
    }

    @Override
    public void initListeners() {
        // Depends on initData and initViews having set the views and photoInfo.
        if (photoInfo != null) {
            progressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
            // Any URL starting with http, https included, counts as remote; everything else is
            // treated as a file path.
            if (photoInfo.photoURL.startsWith("http")) {
                RequestBuilder requestBuilder = ImageLoader.newRequest();
                requestBuilder.bindTo(this);
                requestBuilder.load(ImageUrls.toWebp(photoInfo.photoURL));
                requestBuilder.placeholderCenterInside();
                // Fully transparent placeholder, so only the progress bar shows while loading;
                // photo_loading is shown on error.
                requestBuilder.placeholder(new ColorDrawable(Color.parseColor("#00000000")));
                requestBuilder.error(R.drawable.photo_loading);
                requestBuilder.fitCenter();
                requestBuilder.into(new PreviewImageCallback(this));
            } else {
                File imagesFile = new File(photoInfo.photoURL);
                // When the local file is missing, no request is made and the progress bar shown
                // above is hidden again.
                if (imagesFile.exists()) {
                    RequestBuilder requestBuilder = ImageLoader.newRequest();
                    requestBuilder.bindTo(this);
                    requestBuilder.load(imagesFile);
                    requestBuilder.placeholderCenterInside();
                    requestBuilder.placeholder(new ColorDrawable(Color.parseColor("#00000000")));
                    requestBuilder.error(R.drawable.photo_loading);
                    requestBuilder.fitCenter();
                    requestBuilder.into(new FilePreviewImageCallback(this));
                } else {
                    progressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(progressBar, View.GONE);
                }

            }
        }

    }

    @Override
    public void loadData() {
        // A single tap closes the whole preview, not just this page.
        imageView.setSingleTapListener(new SingleTapCloseListener(this));
    }

    /**
     * Keeping the entry in the arguments rather than a field lets it survive the framework
     * recreating the fragment, since arguments are saved with it.
     */
    public static PhotoPreviewFragment newInstance(PhotoEntry photoEntry) {
        PhotoPreviewFragment photoPreviewFragment;
        photoPreviewFragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_info", photoEntry);
        photoPreviewFragment.setArguments(bundle);
        return photoPreviewFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_preview;
    }
}
