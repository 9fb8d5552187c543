package com.za.youth.ui.live_video.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.za.youth.ui.live_video.dialog.LivePermissionDialog;
import com.za.youth.util2.PermissionUtils;

/**
 * The camera and microphone checks before going live or linking: callers get onReady once what
 * they need is held. The check* methods show the permission dialog for what is missing; the
 * request* methods ask the system directly.
 */
public class LivePermissionHelper {

    public interface PermissionCallback {
        void onReady(Context context);
    }

    public static void checkCameraAndAudioPermission(Activity activity, PermissionCallback callback) {
        checkLivePermission(activity, callback, false);
    }

    /**
     * @param audioOnly a voice seat: only the microphone is needed, and the dialog hides the camera
     */
    public static void checkLivePermission(Activity activity, PermissionCallback callback, boolean audioOnly) {
        boolean micGranted = PermissionUtils.hasMicPermission(activity);
        boolean cameraGranted = audioOnly || PermissionUtils.hasCameraPermission(activity);
        if (micGranted && cameraGranted) {
            if (callback != null) {
                callback.onReady(activity);
            }
            return;
        }
        DialogContextForwarder forwarder = new DialogContextForwarder(callback);
        if (audioOnly) {
            new LivePermissionDialog(activity, micGranted, forwarder, true).show();
        } else {
            new LivePermissionDialog(activity, cameraGranted, micGranted, forwarder).show();
        }
    }

    public static void checkAudioPermission(Activity activity, PermissionCallback callback) {
        checkLivePermission(activity, callback, true);
    }

    public static void request(Activity activity, PermissionCallback callback) {
        LiveRoomEntry.requestPermissions((FragmentActivity) activity, new SecondContextForwarder(callback));
    }

    public static void requestMicPermission(Activity activity, PermissionCallback callback) {
        LiveRoomEntry.requestPermissions((FragmentActivity) activity, new ContextForwarder(callback), true);
    }
}
