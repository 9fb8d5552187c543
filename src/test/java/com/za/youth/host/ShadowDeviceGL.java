package com.za.youth.host;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's part of the device's GL and video encoder, beside the camera (ShadowDeviceCamera),
 * for a camera preview drawn through a GLSurfaceView: its renderer is called as the device's GL
 * thread calls it (here on the main looper): onSurfaceCreated and onSurfaceChanged once the
 * display made its surface (AppHost.display), onDrawFrame 30 times a second while it renders
 * continuously, or once for each requestRender. Nothing is rasterised: what the GPU has drawn, as
 * glReadPixels reads it back, is the camera's frame (Gles20); the device's H.264 encoder
 * (AppHost.camera registers it) takes each frame swapped into its input surface (Egl14, Encoder)
 * as that frame in JPEG at the encoder's size, and ends its stream when asked.
 */
@Implements(GLSurfaceView.class)
public class ShadowDeviceGL extends ShadowGLSurfaceView {

    @RealObject
    private GLSurfaceView view;
    private final Handler gl = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private boolean continuous = true;
    private boolean paused;
    private boolean drawing;
    private int width;
    private int height;

    /**
     * The renderer is kept for the host's calls; the view's own GL thread still starts, and waits
     * for a surface that it is never handed.
     */
    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        Reflector.reflector(Real.class, view).setRenderer(renderer);
    }

    @ForType(GLSurfaceView.class)
    interface Real {
        @Direct
        void setRenderer(GLSurfaceView.Renderer renderer);
    }

    @Implementation
    protected void setRenderMode(int mode) {
        continuous = mode == GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    }

    @Implementation
    protected void requestRender() {
        if (!continuous && width > 0) {
            gl.post(() -> renderer.onDrawFrame(null));
        }
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        gl.post(event);
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        gl.post(() -> renderer.onSurfaceCreated(null, null));
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;
        gl.post(() -> renderer.onSurfaceChanged(null, width, height));
        draw();
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        width = 0;
    }

    @Implementation
    @Override
    protected void onPause() {
        paused = true;
    }

    /**
     * A context lost while paused is made again, as the device's GL thread does.
     */
    @Implementation
    @Override
    protected void onResume() {
        if (paused && width > 0) {
            gl.post(() -> renderer.onSurfaceCreated(null, null));
            gl.post(() -> renderer.onSurfaceChanged(null, width, height));
        }
        paused = false;
        draw();
    }

    private void draw() {
        if (drawing || !continuous || width == 0 || paused || !view.isAttachedToWindow()) {
            return;
        }
        drawing = true;
        gl.postDelayed(() -> {
            drawing = false;
            if (width > 0 && !paused) {
                renderer.onDrawFrame(null);
                draw();
            }
        }, 33);
    }

    /**
     * The camera's frame as the device's camera and GPU give it, scaled to width x height.
     */
    static Bitmap drawn(int width, int height) {
        return ShadowDeviceCamera.frame == null ? null : Bitmap.createScaledBitmap(ShadowDeviceCamera.frame, width, height, true);
    }

    /**
     * GLES20 beside Robolectric's: glReadPixels reads back the camera's frame, rows bottom-up in
     * RGBA, as the preview drew it.
     */
    @Implements(GLES20.class)
    public static class Gles20 extends ShadowGLES20 {

        @Implementation
        protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
            Bitmap frame = drawn(width, height);
            if (frame == null || !(pixels instanceof IntBuffer)) {
                return;
            }
            int[] argb = new int[width * height];
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            IntBuffer out = (IntBuffer) pixels;
            for (int row = height - 1; row >= 0; row--) {
                for (int column = 0; column < width; column++) {
                    int c = argb[row * width + column];
                    out.put((c & 0xff00ff00) | ((c >> 16) & 0xff) | ((c & 0xff) << 16));
                }
            }
            out.rewind();
        }
    }

    /**
     * EGL14 beside Robolectric's: a window surface made on an encoder's input surface hands each
     * frame swapped into it to that encoder.
     */
    @Implements(EGL14.class)
    public static class Egl14 extends ShadowEGL14 {
        private static final Map<EGLSurface, MediaCodec> ENCODING = Collections.synchronizedMap(new WeakHashMap<>());

        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
            EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
            MediaCodec encoder = Encoder.INPUTS.get(window);
            if (encoder != null) {
                ENCODING.put(surface, encoder);
            }
            return surface;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            MediaCodec encoder = ENCODING.get(surface);
            if (encoder != null) {
                ((Encoder) Shadow.extract(encoder)).frame();
            }
            return ShadowEGL14.eglSwapBuffers(display, surface);
        }
    }

    /**
     * MediaCodec beside Robolectric's: an encoder's input surface, whose frames (Egl14) come in as
     * JPEG input buffers, and the end of its stream.
     */
    @Implements(MediaCodec.class)
    public static class Encoder extends ShadowMediaCodec {
        static final Map<Surface, MediaCodec> INPUTS = Collections.synchronizedMap(new WeakHashMap<>());
        private static final int FRAME_BYTES = 1 << 20;
        @RealObject
        private MediaCodec codec;
        private byte[] jpeg;
        private long time;

        /**
         * The device's H.264 encoder: it keeps each frame as it comes.
         */
        static void install() {
            ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                    new CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        }

        @Implementation
        protected Surface createInputSurface() {
            Surface surface = ReflectionHelpers.callConstructor(Surface.class);
            INPUTS.put(surface, codec);
            return surface;
        }

        /**
         * A frame swapped into the input surface: the camera's frame, in JPEG at the encoder's size.
         */
        void frame() {
            MediaFormat format = codec.getInputFormat();
            Bitmap frame = jpeg == null ? drawn(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT)) : null;
            if (frame != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                jpeg = out.toByteArray();
            }
            int index = jpeg == null ? -1 : codec.dequeueInputBuffer(0);
            if (index >= 0) {
                ByteBuffer input = codec.getInputBuffer(index);
                input.put(jpeg);
                time = System.nanoTime() / 1000;
                codec.queueInputBuffer(index, 0, jpeg.length, time, 0);
            }
        }

        @Implementation
        protected void signalEndOfInputStream() {
            int index = codec.dequeueInputBuffer(-1);
            codec.queueInputBuffer(index, 0, 0, time, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }
}
