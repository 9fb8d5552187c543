package com.za.youth.ui.live_video.helper;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.router.RouterPath;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_start.api.LiveWatchService;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.entity.GameInviteParams;
import com.za.youth.util2.PermissionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;
import com.talreren.permission.Action;
import com.talreren.permission.lib.ZAPermission;

import java.util.List;

/**
 * The way into a live room: asks the server for the room of an anchor (live/getIntoLiveRoom.do)
 * and opens the viewer screen of its kind (liveType 0 video, 1 voice) with the room's data; also
 * the camera and microphone requests that the live screens make first.
 */
public class LiveRoomEntry {

    /**
     * Told whether the room opened.
     */
    public interface LiveEnterListener {
        void onEnterSuccess();

        void onEnterFailed();
    }

    /**
     * The answer to requestPermissions: onGranted once every permission asked is held, otherwise
     * showSettingsDialog (denied is true when the system will not ask again).
     */
    public abstract static class PermissionResultHandler {
        public abstract void onGranted(Context context);

        public void showSettingsDialog(Context context, boolean denied) {
            PermissionUtils.showWarnDialog(context, R.string.goto_setting);
        }
    }

    public static void requestPermissions(FragmentActivity activity, PermissionResultHandler handler) {
        requestPermissions(activity, handler, false);
    }

    /**
     * Asks for the camera and the microphone, or the microphone alone when audioOnly.
     */
    public static void requestPermissions(final FragmentActivity activity, final PermissionResultHandler handler,
                                          boolean audioOnly) {
        String[] permissions = audioOnly ? new String[]{Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        ZAPermission.with(activity)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> granted) {
                        handler.onGranted(activity);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> refused) {
                        boolean denied = false;
                        for (String permission : refused) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                denied = true;
                            }
                        }
                        handler.showSettingsDialog(activity, denied);
                    }
                })
                .start();
    }

    public static void enterLiveRoom(Context context, long anchorId, String source) {
        enterLiveRoom(new GameInviteParams(context, anchorId, source));
    }

    public static void enterLiveRoom(Context context, long anchorId, String source, LiveEnterListener listener) {
        enterLiveRoom(new GameInviteParams(context, anchorId, source, listener));
    }

    public static void enterLiveRoom(Context context, long anchorId, String source, int liveType,
                                     LiveEnterListener listener) {
        enterLiveRoom(new GameInviteParams(context, anchorId, source, liveType, listener));
    }

    /**
     * Opens the room of params.gameId (the anchor's id); params.title is the source that the
     * room reports, params.giftBanner the red packet banner that led here. A room that switches
     * its viewers to another sets isAutoStart (the switch_live_type extra) and, in name, the
     * notice shown on entering.
     */
    public static void enterLiveRoom(final GameInviteParams params) {
        LiveWatchService service = NetworkManager.createService(LiveWatchService.class);
        NetworkManager.newRequestBuilder()
                .createCall(service.getIntoLiveRoom(String.valueOf(params.gameId)))
                .subscribe(new ResponseCallback<ApiResponse<LiveEnterInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<LiveEnterInfo> response) {
                        openRoom(params, response.data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtils.showToast(params.context, msg);
                        if (params.listener != null) {
                            params.listener.onEnterFailed();
                        }
                    }
                });
    }

    static void openRoom(GameInviteParams params, LiveEnterInfo room) {
        String path = room.liveType == 1 ? RouterPath.VOICE_LIVE_VIEWER : RouterPath.LIVE_VIEWER;
        Postcard postcard = ZARouter.getInstance().getARouter(path)
                .withSerializable("room_info", room)
                .withString("source", params.title)
                .withBoolean("switch_live_type", params.isAutoStart)
                .withString("showText", params.name)
                .withBoolean("is_anchor_in_background", room.isInBackground);
        if (params.giftBanner != null) {
            postcard.withSerializable("red_packet", params.giftBanner);
        }
        postcard.navigation(params.context);
        if (params.listener != null) {
            params.listener.onEnterSuccess();
        }
    }

    /**
     * Blurs the view's background (or the given bitmap when one is given) by drawing it at an
     * eighth of its size and stretching it back.
     */
    public static void setBlurBackground(View view, Bitmap source) {
        if (view == null) {
            return;
        }
        if (source == null) {
            Drawable background = view.getBackground();
            if (background == null || view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }
            source = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            background.setBounds(0, 0, view.getWidth(), view.getHeight());
            background.draw(canvas);
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 8),
                Math.max(1, source.getHeight() / 8), true);
        BitmapDrawable blurred = new BitmapDrawable(view.getResources(), small);
        blurred.setFilterBitmap(true);
        view.setBackground(blurred);
    }

    /**
     * Before Android 6 a refused camera shows only when it is opened.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isAudioRecordAvailable() {
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
