package com.talreren.album;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.talreren.album.ui.MatisseActivity;

/**
 * Opens the album for a result: the caller's onActivityResult gets the chosen files through
 * AlbumResultParser.
 */
public class AlbumLauncher {

    /** Only photos are offered. */
    public static final int MODE_IMAGES = 0;
    /** Photos and videos are offered. */
    public static final int MODE_IMAGES_AND_VIDEOS = 1;

    static AlbumCallback callback;

    static Intent intent(Activity activity, int maxCount, int mode) {
        return new Intent(activity, MatisseActivity.class)
                .putExtra(MatisseActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(MatisseActivity.EXTRA_MODE, mode);
    }

    /**
     * The callback that the album asks before answering, for the next album opened.
     */
    public static AlbumCallback takeCallback() {
        AlbumCallback taken = callback;
        callback = null;
        return taken;
    }

    public static void launch(Activity activity, int requestCode, int maxCount) {
        callback = null;
        activity.startActivityForResult(intent(activity, maxCount, MODE_IMAGES), requestCode);
    }

    public static void launch(Activity activity, int requestCode) {
        launch(activity, requestCode, 1);
    }

    public static void launch(Fragment fragment, int requestCode, int maxCount) {
        callback = null;
        fragment.startActivityForResult(intent(fragment.requireActivity(), maxCount, MODE_IMAGES), requestCode);
    }

    public static void launch(Fragment fragment, int requestCode) {
        launch(fragment, requestCode, 1);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        launch(activity, requestCode, 1);
    }

    public static void startMultiSelect(Activity activity, int requestCode, int maxCount) {
        launch(activity, requestCode, maxCount);
    }

    public static void launchPicker(Activity activity, int requestCode, int maxCount) {
        launch(activity, requestCode, maxCount);
    }

    /**
     * mode 1 offers videos beside the photos; the callback is asked before the album answers.
     */
    public static void launchPicker(Activity activity, int requestCode, int maxCount, int mode, AlbumCallback albumCallback) {
        callback = albumCallback;
        activity.startActivityForResult(intent(activity, maxCount, mode), requestCode);
    }
}
