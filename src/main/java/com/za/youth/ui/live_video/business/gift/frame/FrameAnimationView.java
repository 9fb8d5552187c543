/*
 * Each play() first calls stop(), which clears the playing flag and interrupts the old thread, and
 * then starts a new thread on playFrames. The loop checks that flag before every frame. The
 * surface callbacks set surfaceReady, which decides whether a frame is drawn or only waited out.
 * onFinish is posted only when player is null or is the finishing thread itself, so a thread that
 * play() replaces ends without one.
 */
package com.za.youth.ui.live_video.business.gift.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays image files one after another on its surface, each for its frame's duration, on a
 * thread of its own; once through when one-shot, else until the view goes. The listener hears
 * the start and the end on the main thread.
 */
public class FrameAnimationView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnFrameListener {
        void onStart();

        void onFinish();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<Frame> frames = new ArrayList<>();
    private boolean oneShot = true;
    private OnFrameListener listener;
    private volatile boolean surfaceReady;
    /**
     * volatile because play and stop write it on the caller's thread while the player thread reads
     * it between frames.
     */
    private volatile boolean playing;
    private Thread player;

    public FrameAnimationView(Context context) {
        this(context, null);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFrames(List<Frame> frames) {
        // The list is copied, so later changes to the caller's list do not reach the loop. Null
        // gives an empty list, and playing that posts onStart and then onFinish at once.
        this.frames = frames == null ? new ArrayList<Frame>() : new ArrayList<>(frames);
    }

    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
    }

    public void setOnFrameListener(OnFrameListener listener) {
        this.listener = listener;
    }

    public synchronized void play() {
        stop();
        playing = true;
        player = new Thread(new Runnable() {
            @Override
            public void run() {
                playFrames();
            }
        }, "frame-animation");
        player.start();
    }

    public synchronized void stop() {
        playing = false;
        if (player != null) {
            player.interrupt();
            player = null;
        }
    }

    private void playFrames() {
        notifyListener(true);
        try {
            do {
                for (Frame frame : frames) {
                    if (!playing) {
                        return;
                    }
                    long shownAt = SystemClock.uptimeMillis();
                    draw(frame);
                    // Drawing time counts against the duration: a 40 ms frame that took 15 ms to
                    // draw sleeps 25 ms, and one that took 50 ms does not sleep.
                    long rest = frame.duration - (SystemClock.uptimeMillis() - shownAt);
                    if (rest > 0) {
                        Thread.sleep(rest);
                    }
                }
            } while (!oneShot && playing && !frames.isEmpty());
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching the exception cleared.
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                if (player == null || player == Thread.currentThread()) {
                    playing = false;
                    notifyListener(false);
                }
            }
        }
    }

    private void draw(Frame frame) {
        // With no surface the frame is not drawn, but playFrames still waits out its duration.
        if (!surfaceReady) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(frame.path);
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // A file that fails to decode leaves the frame cleared to transparent.
            if (bitmap != null) {
                // The null source rect stretches the whole bitmap to the canvas size, whatever its
                // aspect ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        } finally {
            getHolder().unlockCanvasAndPost(canvas);
            // Every draw decodes its own bitmap and recycles it once the canvas is posted.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private void notifyListener(final boolean start) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the message runs on the main thread, not when it is
                // posted.
                if (listener == null) {
                    return;
                }
                if (start) {
                    listener.onStart();
                } else {
                    listener.onFinish();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // With player now null, the stopped thread still posts onFinish.
        stop();
        super.onDetachedFromWindow();
    }
}
