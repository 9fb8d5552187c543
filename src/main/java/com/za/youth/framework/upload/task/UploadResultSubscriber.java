package com.za.youth.framework.upload.task;

import android.util.Log;

import com.za.youth.event.CropUploadEvent;
import com.za.youth.framework.rx.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class UploadResultSubscriber extends ResultCallback<ArrayList<String>> {

    final boolean asOriginal;
    final boolean useService;
    final UploadPresenter presenter;

    UploadResultSubscriber(UploadPresenter presenter, boolean asOriginal, boolean useService) {
        this.presenter = presenter;
        this.asOriginal = asOriginal;
        this.useService = useService;
    }

    /**
     * Runs once the compression step has produced its list. Posts an CropUploadEvent with value 2
     * before handing the list on, so listeners hear of it before the upload starts.
     */
    @Override
    public void onSuccess(ArrayList<String> result) {
        Log.i("test3", "onnext ");
        CropUploadEvent event = new CropUploadEvent();
        event.value = 2;
        EventBus.getDefault().post(event);
        // result is the same list CompressImagesTask was given, with compressed paths swapped in
        // where compression worked.
        presenter.uploadViaManager(asOriginal, result, useService);
    }
}
