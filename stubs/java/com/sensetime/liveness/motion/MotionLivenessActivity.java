/*
 * Stand-in for SenseTime's motion liveness check (com.sensetime.liveness.motion.MotionLivenessActivity),
 * which no registry here serves and whose face detection is native. As the SDK does, it shows the
 * front camera's preview and takes its frames: one as the check begins and one for each motion
 * asked for (extra_sequences), each saved as a JPEG, and the liveness record (the frames, each
 * preceded by its length) for the server; it then ends as a passed check does: RESULT_OK with
 * data_result_local_path (the frames' files) and data_result_liveness_path (the record). No face
 * is detected here: any frames pass. A device with no camera ends the check at once as one the
 * user left (RESULT_CANCELED, no data), as does a check with no frames in extra_detecttimeout
 * seconds.
 */
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MotionLivenessActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView preview;
    private Camera camera;
    private final ArrayList<byte[]> frames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Camera.getNumberOfCameras() == 0) {
            cancel();
            return;
        }
        preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
        preview.postDelayed(this::cancel, getIntent().getIntExtra("extra_detecttimeout", 15) * 1000L);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int front = 0;
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? id : front;
        }
        try {
            camera = Camera.open(front);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(640, 480);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            cancel();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int[] sequence = getIntent().getIntArrayExtra("extra_sequences");
        if (isFinishing() || frames.size() > (sequence == null ? 0 : sequence.length)) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(argb(data, size.width, size.height), size.width, size.height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frames.add(jpeg.toByteArray());
        if (frames.size() > (sequence == null ? 0 : sequence.length)) {
            passed();
        }
    }

    /**
     * An NV21 frame (a Y plane, then V and U interleaved, one pair a 2 x 2 block) in ARGB.
     */
    private static int[] argb(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16) * 1192;
                int vu = width * height + y / 2 * width + (x & ~1);
                int v = (nv21[vu] & 0xff) - 128;
                int u = (nv21[vu + 1] & 0xff) - 128;
                int r = Math.min(255, Math.max(0, (luma + 1634 * v) >> 10));
                int g = Math.min(255, Math.max(0, (luma - 833 * v - 400 * u) >> 10));
                int b = Math.min(255, Math.max(0, (luma + 2066 * u) >> 10));
                pixels[y * width + x] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return pixels;
    }

    /**
     * The frames and the record saved, the check ends passed.
     */
    private void passed() {
        release();
        File dir = new File(getCacheDir(), "liveness/" + System.currentTimeMillis());
        ArrayList<String> paths = new ArrayList<>();
        File record = new File(dir, "liveness.dat");
        try {
            dir.mkdirs();
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(record))) {
                for (int i = 0; i < frames.size(); i++) {
                    File image = new File(dir, "frame" + i + ".jpg");
                    try (FileOutputStream file = new FileOutputStream(image)) {
                        file.write(frames.get(i));
                    }
                    paths.add(image.getAbsolutePath());
                    out.writeInt(frames.get(i).length);
                    out.write(frames.get(i));
                }
            }
        } catch (IOException e) {
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("data_result_local_path", paths);
        result.putExtra("data_result_liveness_path", record.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        if (!isFinishing()) {
            release();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }
}
