/*
 * Stand-in for Tencent COS's upload client (com.tencent.cos.COSClient), which no registry here
 * serves and whose cloud can't be reached. It sends each file over HTTP to the end point that the
 * caller configures (here the backend stand-in on this machine):
 *   POST {endPoint}/files/v2/{appId}/{bucket}{cosPath}, multipart form fields op=upload,
 *   insertOnly, sha and filecontent (the file), header Authorization = the request's sign;
 *   reply JSON {"code":0,"message":..,"data":{"access_url":..,"source_url":..,"vid":..}}.
 * The listener hears onProgress and onSuccess, or onFailed with the reply's code and message
 * (-1 when the server can't be reached or the file can't be read), on the one upload thread:
 * the files queued are uploaded one after another, so a batch's listener hears one result at a
 * time, as the app's batch listener (CloudUploadListener, which counts them) expects.
 */
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class COSClient {
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "cos-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final String appId;
    private final COSConfig config;
    private final OkHttpClient http = new OkHttpClient();

    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
        this.appId = appId;
        this.config = config;
    }

    public void putObjectAsyn(final PutObjectRequest request) {
        request.setAppid(appId);
        UPLOADS.execute(() -> upload(request));
    }

    private void upload(PutObjectRequest request) {
        IUploadTaskListener listener = request.getListener();
        File file = request.getSrcPath() == null ? null : new File(request.getSrcPath());
        if (file == null || !file.isFile()) {
            fail(request, listener, -1, "file not found: " + request.getSrcPath());
            return;
        }
        if (config == null || config.getEndPoint() == null) {
            fail(request, listener, -1, "no end point configured");
            return;
        }
        long size = file.length();
        if (listener != null) {
            listener.onProgress(request, 0, size);
        }
        String url = config.getEndPoint().replaceAll("/+$", "") + "/files/v2/" + appId + "/"
                + request.getBucket() + (request.getCosPath() == null ? "" : request.getCosPath());
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("op", "upload")
                .addFormDataPart("insertOnly", request.getInsertOnly() == null ? "1" : request.getInsertOnly())
                .addFormDataPart("sha", request.getSha() == null ? "" : request.getSha())
                .addFormDataPart("filecontent", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (request.getSign() != null) {
            builder.header("Authorization", request.getSign());
        }
        try (Response response = http.newCall(builder.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            int code = json.optInt("code", response.isSuccessful() ? -1 : response.code());
            String message = json.optString("message", response.message());
            if (code != 0) {
                fail(request, listener, code, message);
                return;
            }
            JSONObject data = json.optJSONObject("data");
            PutObjectResult result = new PutObjectResult();
            result.code = 0;
            result.msg = message;
            if (data != null) {
                result.access_url = data.optString("access_url", null);
                result.source_url = data.optString("source_url", null);
                result.vid = data.optString("vid", null);
            }
            if (listener != null) {
                listener.onProgress(request, size, size);
                listener.onSuccess(request, result);
            }
        } catch (Exception e) {
            fail(request, listener, -1, String.valueOf(e.getMessage()));
        }
    }

    private static void fail(PutObjectRequest request, IUploadTaskListener listener, int code, String message) {
        if (listener == null) {
            return;
        }
        COSResult result = new COSResult();
        result.code = code;
        result.msg = message;
        listener.onFailed(request, result);
    }
}
