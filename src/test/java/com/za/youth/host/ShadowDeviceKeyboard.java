package com.za.youth.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Rect;
import android.view.Display;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's soft keyboard, beside Robolectric's ShadowDisplay: once it has risen
 * (AppHost.keyboard, after the app asked for it) it covers the foot of the display, two fifths of
 * its height, so that a window's visible frame (View.getWindowVisibleDisplayFrame, which
 * Robolectric reads from the display's size, and which the app reads to tell that the keyboard is
 * up) ends above it, as on a device; once the app hides the keyboard, the frame is the whole
 * display again.
 */
@Implements(Display.class)
public class ShadowDeviceKeyboard extends ShadowDisplay {

    /**
     * The app over whose windows the keyboard is up, or null: each test's start has a fresh one,
     * with the keyboard down.
     */
    static android.app.Application risenOver;

    @RealObject
    private Display display;

    @Implementation
    protected void getRectSize(Rect outSize) {
        reflector(Size.class, display).getRectSize(outSize);
        if (risenOver != null && risenOver == RuntimeEnvironment.getApplication()) {
            outSize.bottom -= outSize.height() * 2 / 5;
        }
    }

    @ForType(Display.class)
    interface Size {
        @Direct
        void getRectSize(Rect outSize);
    }
}
