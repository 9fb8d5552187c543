/*
 * Opens the album picker for the publish screen and turns returned activity results into photo or
 * video callbacks. The constructor registers the presenter for activity results when the host is a
 * BaseListenerActivity; setSelectedCount and setCallback are chained before openAlbum, and
 * onActivityResult splits the result by request code and MIME type before handing paths to
 * PublishPresenterCallback.
 */
package com.za.youth.ui.moments.publish.picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talreren.album.AlbumCallback;
import com.talreren.album.AlbumLauncher;
import com.talreren.album.AlbumResultParser;
import com.talreren.album.camera.capture.CameraCapture;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.activity.BaseListenerActivity;
import com.talreren.base.frame.fragment.BaseFragment;
import com.talreren.base.view.ActivityResultView;
import com.talreren.base.view.BaseView;
import com.za.youth.ui.moments.publish.util.MediaUtils;

import java.util.ArrayList;

//实现OnActivityResultListener 接口
public class PublishPresenter implements ActivityResultView.OnActivityResultListener, AlbumCallback {

    /**
     * Host Fragment or Activity; getActivity derives the FragmentActivity from it on each call.
     */
    private BaseView view;
    private PublishPresenterCallback callback;
    /**
     * Number of media already in the post; openAlbum uses it to cap how many more can be picked.
     */
    private int selectedCount;
    //Camera
    private CameraCapture capture;

    public PublishPresenter(BaseView view) {
        //Fragment或Activity 请传进来 this
        this.view = view;
        // Registration happens only here, so a host set up any other way does not route results
        // through this presenter.
        if (getActivity() instanceof BaseListenerActivity) {
            BaseListenerActivity activity = (BaseListenerActivity) getActivity();
            activity.setOnActivityResultListener(this);
        }
    }


    /**
     * 已选择的数量
     *
     * @param selectedCount selectedCount
     */
    public PublishPresenter setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        return this;
    }

    public void openAlbum() {

        // Example: with 3 already selected the picker allows 9 - 3 = 6 more under request code 16;
        // with none it allows 9 in images-and-videos mode under 18 and passes this presenter as
        // AlbumCallback.
        if (selectedCount > 0) {
            AlbumLauncher.launchPicker(getActivity(), 16, 9 - selectedCount);
        } else {
            AlbumLauncher.launchPicker(getActivity(), 18, 9, AlbumLauncher.MODE_IMAGES_AND_VIDEOS, this);
        }
    }

    @Override
    public boolean hasResultData(Intent data) {
        ArrayList<String> paths = (ArrayList<String>) AlbumResultParser.parsePaths(data);
        // Reports data only when the result parses to a non-empty path list.
        boolean hasData =  paths != null && !paths.isEmpty();
        return hasData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored and no callback fires.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = new ArrayList<>();
            switch (requestCode) {
                case 16:
                case 18:
                    //相册
                    ArrayList<String> mediaPaths = (ArrayList<String>) AlbumResultParser.parsePaths(data);

                    // String.valueOf turns a null MIME result into the text null, which lacks
                    // video/ and falls to the photo branch; any video/ in the text sends the whole
                    // list to onVideoSelected.
                    if (String.valueOf(AlbumResultParser.parseMimeTypes(data)).contains("video/")) {
                        if (callback != null) {
                            callback.onVideoSelected(mediaPaths);
                        }
                    } else {
                        if (callback != null) {
                            callback.onPhotosSelected(mediaPaths);
                        }
                    }
                    break;
                // Request code 19, labelled camera, reports the captured path as a one-element
                // photo list.
                case 19:
                    //相机
                    list.add(capture.getPath());
                    if (callback != null) {
                        callback.onPhotosSelected(list);
                    }
                    break;
            }
        }
    }

    public FragmentActivity getActivity() {
        FragmentActivity activity;
        // Fragment hosts resolve to their attached activity, Activity hosts to themselves, and
        // anything else to null.
        if (view instanceof Fragment) {
            activity = ((BaseFragment) view).getActivity();
        } else if (view instanceof Activity) {
            activity = (BaseActivity) view;
        } else {
            activity = null;
        }
        return activity;
    }

    public interface PublishPresenterCallback {
        //选择完回调
        void onPhotosSelected(ArrayList<String> imagePath);

        void onVideoSelected(ArrayList<String> videoPath);
    }

    public PublishPresenter setCallback(PublishPresenterCallback callback) {
        this.callback = callback;
        return this;
    }
}
