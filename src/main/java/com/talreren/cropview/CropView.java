/*
 * Shows a picture under a fixed square frame and lets the user drag and pinch it, always keeping
 * the frame covered, then cuts out the framed part. A Request from of(uri) decodes the picture
 * downsampled and hands it to setBitmap. fit then sets matrix so the picture just covers the
 * frame, and touch handling edits that same matrix with postTranslate and postScale, each edit
 * followed by keepFrameCovered. onSizeChanged rebuilds frame and the shaded outside path and
 * refits, so a size change drops any pan or zoom. getOutput inverts matrix to map the frame back
 * to bitmap pixels.
 */
package com.talreren.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Square crop: the picture fills a centred square frame at least, and the user moves and zooms
 * it under the frame; getOutput gives the part inside the frame.
 * Load with cropView.of(uri).withCallback(callback).build().initialize(context).
 */
public class CropView extends View {

    /**
     * Called only from Request.initialize, when the uri cannot be opened or decoded; it is the
     * only failure report, and nothing is shown in that case.
     */
    public interface Callback {
        /**
         * The picture could not be read.
         */
        void error();
    }

    /**
     * The crop result; data is the cropped Bitmap, or null without a picture.
     */
    public static class Output {
        public final Object data;

        Output(Object data) {
            this.data = data;
        }
    }

    /**
     * Inner (non-static) class, so initialize can call the enclosing view's setBitmap directly;
     * build returns the same object and adds no checks.
     */
    public class Request {
        final Uri uri;
        Callback callback;

        Request(Uri uri) {
            this.uri = uri;
        }

        public Request withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Request build() {
            return this;
        }

        /**
         * Reads the picture (scaled down to at most 2048 px a side) and shows it.
         */
        public void initialize(Context context) {
            Bitmap loaded = null;
            // The first stream is used up by the bounds-only pass, which is why a second stream is
            // opened below for the real decode.
            try (InputStream bounds = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bounds, null, options);
                options.inSampleSize = 1;
                // Doubles inSampleSize until the longer side fits 2048 px: a 5000x3000 picture
                // goes 5000, 2500, then 1250 at a sample size of 4, decoding to about 1250x750.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    loaded = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | SecurityException | IllegalArgumentException ignored) {
            }
            // Any caught exception, or a decoder returning null, ends here with a null bitmap, so
            // the callback, if one is set, covers every failure.
            if (loaded == null) {
                if (callback != null) {
                    callback.error();
                }
                return;
            }
            setBitmap(loaded);
        }
    }

    /**
     * Largest zoom as a multiple of minScale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    /** The view outside the frame, drawn shaded. */
    private final Path outside = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Scale at which the picture just covers the frame; set by fit and used as the lower bound for
     * pinch zoom.
     */
    private float minScale;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // With EVEN_ODD, the frame rectangle inside the full-view rectangle becomes a hole, so
        // shading this path darkens only the area around the frame.
        outside.setFillType(Path.FillType.EVEN_ODD);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the step so the resulting scale stays within minScale to MAX_ZOOM times
                // minScale: with minScale 0.5 and current scale 1.8, the factor is capped at
                // 2.0/1.8, about 1.11, so a gesture factor of 1.3 lands exactly at 2.0.
                float factor = Math.max(minScale / scale, Math.min(MAX_ZOOM * minScale / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public Request of(Uri uri) {
        return new Request(uri);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
        invalidate();
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution.
     */
    public Output getOutput() {
        if (bitmap == null || frame.isEmpty()) {
            return new Output(null);
        }
        // Inverting the view matrix maps the on-screen frame into bitmap pixels, so the crop keeps
        // the bitmap's own resolution however far it is zoomed.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        // Rounding can push the mapped square slightly past the bitmap edge, so left and top are
        // floored at 0 and size is cut to what remains; a non-positive size gives a null Output.
        int size = Math.min(Math.round(source.width()), Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
        if (size <= 0) {
            return new Output(null);
        }
        return new Output(Bitmap.createBitmap(bitmap, left, top, size, size));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is a square 90% of the shorter side, centred: a 1000x1600 view gives side 900
        // and frame (50, 350, 950, 1250).
        float side = Math.min(w, h) * 0.9f;
        frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        outside.reset();
        outside.addRect(0, 0, w, h, Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        fit();
    }

    /**
     * Scales the picture so it just covers the frame, centred on it.
     */
    private void fit() {
        matrix.reset();
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides cover the frame: for a 900 px frame and a 1800x1200
        // bitmap, max(0.5, 0.75) = 0.75, so the picture shows at 1350x900 and is shifted to centre
        // on the frame.
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2f,
                frame.centerY() - bitmap.getHeight() * minScale / 2f);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix only ever receives uniform postScale and postTranslate, so MSCALE_X equals
        // the current zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that it covers the whole frame.
     */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // Because the scale never drops below minScale, the picture is at least as large as the
        // frame, so on each axis at most one edge can be inside it; e.g. shown.left 120 against
        // frame.left 100 shifts by -20.
        float dx = shown.left > frame.left ? frame.left - shown.left : shown.right < frame.right ? frame.right - shown.right : 0;
        float dy = shown.top > frame.top ? frame.top - shown.top : shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current gesture
        // before deciding whether to pan.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning only with one pointer and no active pinch keeps the two gestures from
                // moving the picture twice; lastX and lastY still update so the next drag step
                // starts from the current finger position.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Picks the pointer that is staying down (index 1 if index 0 lifted, otherwise
                // index 0) as the new drag anchor, so the picture does not jump when one finger of
                // a pinch is raised.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture so MOVE and POINTER_UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        // Drawing order matters: the shade goes over the picture and the border last, on top of
        // both.
        canvas.drawPath(outside, shade);
        canvas.drawRect(frame, border);
    }
}
