package com.za.youth.host;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a SurfaceView's holder, beside Robolectric's ShadowSurfaceView, whose holder
 * has no surface: the holder hands out the view's Surface and its frame, as a device's does (a
 * camera's preview lets its surface go through it). AppHost.display creates and sizes it. It
 * declares no method of its own, so that a GLSurfaceView keeps Robolectric's ShadowGLSurfaceView.
 */
@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    public ShadowDeviceSurfaceView() {
        ReflectionHelpers.setField(ShadowSurfaceView.class, this, "fakeSurfaceHolder", new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return ReflectionHelpers.getField(view, "mSurface");
            }

            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, view.getWidth(), view.getHeight());
            }
        });
    }
}
