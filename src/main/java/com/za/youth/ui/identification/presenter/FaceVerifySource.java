/*
 * Builds and sends the face verification request when subscribed. It checks that the liveness file
 * exists, then wraps the file and three text values as multipart parts. It calls verifySTFace
 * through the presenter's service, bound to the view's lifecycle. FaceVerifyObserver then pushes
 * the reply or failure into this same emitter, so the Observable from verifyFace ends with the
 * server's result.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.R;

import com.za.youth.framework.network.ApiResponse;

import com.talreren.network.NetworkManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class FaceVerifySource implements ObservableOnSubscribe<ApiResponse.ApiResponseData> {
    final IdentificationPresenter presenter;
    final String filePath;
    final String photoNames;
    final String username;
    final String certNo;

    /**
     * The parameters come in the order presenter, file path, photo list, filename, certNo;
     * filename is kept in username and sent as the username part.
     */
    FaceVerifySource(IdentificationPresenter presenter, String filePath, String photos, String filename, String certNo) {
        this.presenter = presenter;
        this.filePath = filePath;
        this.photoNames = photos;
        this.username = filename;
        this.certNo = certNo;
    }

    @Override
    public void subscribe(ObservableEmitter<ApiResponse.ApiResponseData> emitter) throws Exception {
        File livenessFile = new File(filePath);
        // If the file is missing, no request is made and the stream ends with that error, which
        // the view shows.
        if (!livenessFile.exists()) {
            emitter.onError(new Exception(presenter.view.getContext().getString(R.string.file_no_exists)));
            return;
        }
        RequestBody fileByte = RequestBody.create(MediaType.parse("application/octet-stream"), livenessFile);
        RequestBody body1 = RequestBody.create(MediaType.parse("text/plain"), photoNames);
        RequestBody body2 = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody body3 = RequestBody.create(MediaType.parse("text/plain"), certNo);
        Map<String, RequestBody> params = new HashMap<>();
        // Retrofit writes each PartMap key into name="..." of the Content-Disposition header. So
        // for a file a.jpg this key yields name="fileData"; filename="a.jpg", which gives the part
        // a filename.
        params.put("fileData\"; filename=\"" + livenessFile.getName(), fileByte);
        params.put("photoNameList", body1);
        params.put("username", body2);
        params.put("certNo", body3);
        NetworkManager.newLifecycleRequestBuilder(presenter.view.getLifecycleProvider())
                .createCall(presenter.certifyService.verifySTFace(params))
                .subscribe(new FaceVerifyObserver(this, emitter));
    }
}
