/*
 * Records the preview's frames to a video file. startRecording starts a dedicated HandlerThread
 * and, on that thread, sets up the encoder, the muxer and an EGL surface over the encoder's input
 * surface. Each frameAvailable then posts one draw, stamped with the camera frame's time.
 * stopRecording posts a last drain, a release and the finish callback. The state only moves from
 * ready to recording to stopped and never goes back, so one instance makes one recording at most.
 */
package com.za.shortvideo.core.record;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.za.shortvideo.core.preview.drawer.TextureDrawer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the preview's frames to an MP4 (H.264): on its own thread, with an EGL context shared
 * with the preview's, it draws each frame into the encoder's input surface and writes what the
 * encoder gives to the muxer. States: 2 ready, 1 recording, 0 stopped.
 */
public class VideoRecorder {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_READY = 2;
    /** error codes given to RecordListener.onError */
    public static final int ERROR_START = 20;
    public static final int ERROR_ENCODE = 21;

    /**
     * Volatile because it is read on the caller's thread and on the recorder thread, and fail on
     * the recorder thread writes it.
     */
    private volatile int state = STATE_READY;
    private HandlerThread thread;
    private Handler handler;
    private RecordListener listener;
    /**
     * The caller writes these four through setFrameInfo and the posted draw reads them on the
     * recorder thread, so each is volatile for visibility.
     */
    private volatile TextureDrawer drawer;
    private volatile int textureId;
    private volatile float[] texMatrix;
    private volatile float[] mvpMatrix;

    private MediaCodec encoder;
    private MediaMuxer muxer;
    /**
     * Stays -1 until the encoder reports its output format; drain and release check it before
     * writing samples or stopping the muxer.
     */
    private int track = -1;
    private Surface input;
    private File file;
    /**
     * Reused for every dequeue; only the recorder thread touches it.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * The NO_* starting values let release tell whether EGL was ever set up.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public interface RecordListener {
        void onError(int code);

        /** the recording is complete in this file */
        void onRecordFinished(String path);
    }

    public static class RecordParams {
        final File file;
        final int width;
        final int height;
        final int bitRate;
        final EGLContext eglContext;
        final long startTimestamp;

        public RecordParams(File file, int width, int height, int bitRate, EGLContext eglContext, long startTimestamp) {
            this.file = file;
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;
            this.eglContext = eglContext;
            this.startTimestamp = startTimestamp;
        }
    }

    public boolean isInState(int state) {
        return this.state == state;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /** the drawer, texture and matrices that the next frame is drawn with */
    public void setFrameInfo(TextureDrawer drawer, int textureId, float[] texMatrix, float[] mvpMatrix) {
        this.drawer = drawer;
        this.textureId = textureId;
        // The arrays are cloned so the caller can change its own matrices after this call; a null
        // array throws NullPointerException here.
        this.texMatrix = texMatrix.clone();
        this.mvpMatrix = mvpMatrix.clone();
    }

    /**
     * Synchronized with frameAvailable and stopRecording, so a state check and the handler it uses
     * are never seen half set up.
     */
    public synchronized void startRecording(final RecordParams params) {
        if (state != STATE_READY) {
            return;
        }
        state = STATE_RECORDING;
        thread = new HandlerThread("VideoRecorder");
        thread.start();
        handler = new Handler(thread.getLooper());
        // prepare runs on the recorder thread so that the EGL context becomes current on the same
        // thread that later draws; any failure reports ERROR_START through fail.
        handler.post(() -> {
            try {
                file = params.file;
                prepare(params);
            } catch (IOException | RuntimeException e) {
                fail(ERROR_START);
            }
        });
    }

    public synchronized void frameAvailable(SurfaceTexture surfaceTexture) {
        if (state != STATE_RECORDING) {
            return;
        }
        // Read now, on the caller's thread, while the texture still holds this frame; the value is
        // in nanoseconds, as eglPresentationTimeANDROID expects.
        final long timestamp = surfaceTexture.getTimestamp();
        handler.post(() -> {
            // Checked again because stop or fail may run between posting and running; encoder is
            // null if prepare failed or release already ran.
            if (state != STATE_RECORDING || encoder == null) {
                return;
            }
            try {
                // Pulls whatever output is ready without waiting, so the encoder's output buffers
                // do not fill up before this frame is submitted.
                drain(false);
                // the preview's drawer: its program is shared with this context
                drawer.draw(textureId, texMatrix, mvpMatrix);
                // The presentation time must be set before the swap, because the swap hands the
                // frame to the encoder.
                EGLExt.eglPresentationTimeANDROID(display, surface, timestamp);
                EGL14.eglSwapBuffers(display, surface);
            } catch (RuntimeException e) {
                fail(ERROR_ENCODE);
            }
        });
    }

    public synchronized void stopRecording() {
        if (state != STATE_RECORDING) {
            return;
        }
        // Set before posting, so later frame calls are dropped and frames already posted find
        // STOPPED and return; the final drain is the last frame work on the thread.
        state = STATE_STOPPED;
        handler.post(() -> {
            try {
                if (encoder != null) {
                    drain(true);
                }
                // Release stops the muxer, which finishes the file, so the path given to
                // onRecordFinished points at a complete recording; the listener runs on the
                // recorder thread.
                release();
                if (listener != null) {
                    listener.onRecordFinished(file.getPath());
                }
            } catch (RuntimeException e) {
                fail(ERROR_ENCODE);
            }
        });
    }

    private void prepare(RecordParams params) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, params.width, params.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, params.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, RecordConfig.frameRate);
        // One key frame per second; the frame rate comes from RecordConfig, while the size and bit
        // rate come from params.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        input = encoder.createInputSurface();
        encoder.start();
        // A path with no parent directory throws here, and that surfaces as ERROR_START.
        params.file.getParentFile().mkdirs();
        muxer = new MediaMuxer(params.file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        // EGL_RECORDABLE_ANDROID asks for a config whose surfaces can feed a video encoder.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        // Sharing params.eglContext lets this context use the preview's texture and shader
        // program.
        context = EGL14.eglCreateContext(display, configs[0], params.eglContext,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // The window surface wraps the encoder's input surface, so each swap becomes one encoder
        // input frame.
        surface = EGL14.eglCreateWindowSurface(display, configs[0], input, new int[]{EGL14.EGL_NONE}, 0);
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw new IllegalStateException("eglMakeCurrent");
        }
    }

    /**
     * With end false it returns at the first INFO_TRY_AGAIN_LATER. With end true it keeps polling
     * at 10 ms per try until the end-of-stream buffer comes out.
     */
    private void drain(boolean end) {
        if (end) {
            encoder.signalEndOfInputStream();
        }
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, end ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!end) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // This comes once, before any data. The track must be added and the muxer started
                // before the first writeSampleData.
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec-config buffers are skipped because the output format passed to addTrack
                // already carries them.
                if (data != null && info.size > 0 && !config && track >= 0) {
                    // Narrows the buffer to exactly this sample's bytes.
                    data.position(info.offset).limit(info.offset + info.size);
                    muxer.writeSampleData(track, data, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Runs on the recorder thread. Setting STOPPED makes frames that are already posted return
     * without drawing.
     */
    private void fail(int code) {
        state = STATE_STOPPED;
        release();
        if (listener != null) {
            listener.onError(code);
        }
    }

    /**
     * Each part is released only if it was created, so this works after a partial prepare. A muxer
     * that was never started is not stopped, and the finally releases it even if stop throws. EGL
     * is unbound before its surface and context are destroyed. quitSafely lets messages already
     * due run and then ends the thread.
     */
    private void release() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            try {
                if (track >= 0) {
                    muxer.stop();
                }
            } finally {
                muxer.release();
                muxer = null;
            }
        }
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            display = EGL14.EGL_NO_DISPLAY;
        }
        if (input != null) {
            input.release();
            input = null;
        }
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
