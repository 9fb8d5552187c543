/*
 * Runs the certification flow. Photos are queued and uploaded through UploadQueue, and the
 * resulting server paths are joined and sent with the liveness file for face verification. The
 * outcome returns to the view on the main thread. Helper classes in this package reach the view,
 * the service and the listener through package-private fields.
 */
package com.za.youth.ui.identification.presenter;

import android.annotation.SuppressLint;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.queue.UploadQueue;
import com.za.youth.ui.identification.api.CertificateService;
import com.za.youth.ui.identification.contract.CertifyView;

import com.talreren.network.NetworkManager;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IdentificationPresenter {
    CertificateService certifyService = NetworkManager.createService(CertificateService.class);
    CertifyView view;

    UploadCallback uploadListener;

    public IdentificationPresenter(CertifyView view) {
        this.view = view;
    }

    /**
     * The Disposable from subscribe is not kept, as the lint suppression allows, so the chain
     * cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void uploadAndVerify(List<String> uploadList, final String livenessFile, final String filename, final String certNo) {
        // The upload and the flatMap to verification run on io threads; only the final consumers
        // run on the main thread.
        uploadImages(uploadList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new PhotoListMapper(this, livenessFile, filename, certNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadSuccessConsumer(this), new UploadErrorConsumer(this),
                        new UploadFailureAction(this));
    }

    /**
     * 人脸校验
     */
    Observable<ApiResponse.ApiResponseData> verifyFace(String photoListStr, String path, String filename, String certNo) {
        return Observable.create(new FaceVerifySource(this, path, photoListStr, filename, certNo));
    }

    //上传图片
    private Observable<List<String>> uploadImages(List<String> uploadList) {
        // Photos are queued as soon as this method is called, before anything subscribes;
        // ImageUploadSource adds the listener and starts the queue later.
        UploadQueue.getInstance().enqueuePhotos(false, false, uploadList, false);
        return Observable.create(new ImageUploadSource(this, uploadList));
    }
}
