/*
 * Runs media uploads as an IntentService. startUpload packs the avatar flag and the path list into
 * an intent under a private action and starts the service. onHandleIntent unpacks them on the
 * IntentService worker thread, one intent at a time, and passes them to the UploadPresenter
 * created along with the service.
 */
package com.za.youth.framework.upload.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.za.youth.framework.upload.task.UploadPresenter;

import java.util.ArrayList;

public class UploadMediaIntentService extends IntentService {

    private final static String ACTION_UPLOAD_MEDIA = "ACTION_UPLOAD_MEDIA";
    public final static String MEDIA_IS_AVATAR = "MEDIA_IS_AVATAR";
    public final static String MEDIA_PATH_LIST = "MEDIA_PATH_LIST";

    private UploadPresenter uploader;

    public UploadMediaIntentService() {
        super(UploadMediaIntentService.class.getSimpleName());
        // One presenter per service instance serves every intent that instance handles.
        uploader = new UploadPresenter();
    }

    private void uploadMedia(boolean avatar, ArrayList<String> mediaPathList) {
        uploader.uploadFromService(this, avatar, mediaPathList);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent or an intent without an action is dropped.
        if (intent == null || null == intent.getAction()) {
            return;
        }

        final String action = intent.getAction();
        switch (action) {
            // Only this action is handled; any other action falls through the switch and is
            // ignored.
            case ACTION_UPLOAD_MEDIA:
                // The flag defaults to false when missing, and the list comes back null if the
                // extra is absent.
                uploadMedia(intent.getBooleanExtra(MEDIA_IS_AVATAR, false), (ArrayList<String>) intent.getSerializableExtra(MEDIA_PATH_LIST));
                break;
        }
    }


    public static void startUpload(Context context, boolean avatar, ArrayList<String> mediaPathList) {
        Intent intent = new Intent(context, UploadMediaIntentService.class);
        intent.setAction(ACTION_UPLOAD_MEDIA);
        intent.putExtra(MEDIA_IS_AVATAR, avatar);
        // ArrayList is Serializable, so this call picks the Serializable overload, which matches
        // getSerializableExtra on the receiving side.
        intent.putExtra(MEDIA_PATH_LIST, mediaPathList);
        context.startService(intent);
    }
}
