/*
 * Sends every touch first to a pinch detector and, while no pinch is running, to a gesture
 * detector as well. Their callbacks call the base class's zoomBy and scrollBy, which keep the zoom
 * and offset in bounds. Two flags gate zooming and dragging, and the tap listener can be replaced
 * at any time.
 */
package com.talreren.base.widget.image_view_touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image: pinch to zoom, drag to move a zoomed image, double tap to zoom in or back
 * out, and a single tap reported to the listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public interface OnSingleTapListener {
        void onSingleTapConfirmed();
    }

    /**
     * The single-tap listener under its other name.
     */
    public interface SingleTapListener extends OnSingleTapListener {
    }

    private boolean scaleEnabled = true;
    private boolean scrollEnabled = true;
    private OnSingleTapListener singleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pinch applies each event's step factor about the fingers' focus point; zoomBy keeps
        // the total zoom between 1 and MAX_ZOOM.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture, so taps,
                // double taps and scrolls get reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scaleEnabled) {
                    // When zoomed, the factor 1/scale goes back to 1 (scale 2.5 gives 0.4);
                    // otherwise the factor 2 doubles the zoom about the tap point.
                    zoomBy(getScale() > 1f ? 1f / getScale() : 2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the last position minus the current one, so they are negated
                // to move the image with the finger; at scale 1 the image stays put.
                if (scrollEnabled && getScale() > 1f) {
                    scrollBy(-distanceX, -distanceY);
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Skipping the gesture detector during a pinch keeps a two-finger move from also panning
        // or counting as a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true consumes the whole stream, so the view goes on receiving the move and up
        // events that follow.
        return true;
    }
}
