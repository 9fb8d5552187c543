/*
 * Robolectric tests that set up ImageLoader with the Fresco integration on a fresh activity. They
 * load local files into 8x8 ImageViews and check the results through listener events, the
 * pipeline's memory cache and the pixels drawn. The first test polls the main looper until both
 * results are in.
 */
package com.talreren.lib.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.talreren.lib.image.loader.api.LoadListener;
import com.talreren.lib.image.loader.integration.fresco.FrescoInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

// Fresco decodes into a reused bitmap: BitmapFactory must honour inBitmap, as native graphics do
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void localImageIsShownAndAMissingOneFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test sets up the loader again with its own activity.
        ImageLoader.init(activity, new FrescoInitializer());
        File file = new File(activity.getFilesDir(), "red.png");
        // A real 8x8 red PNG written to the files dir, so the first request has a file it can
        // decode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        List<String> events = new ArrayList<>();
        show(layout, file.getAbsolutePath(), events);
        // A path under the same dir that was never written, for the failure case.
        show(layout, new File(activity.getFilesDir(), "none.png").getAbsolutePath(), events);
        // Up to 200 rounds of 20 ms, about 4 s, to wait for the decode while the main looper is
        // idled so the callbacks can run.
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(events.toString(), events.contains("success") && events.contains("failed"));
        // Each request reports exactly once: one success and one failure, with no duplicates.
        assertEquals(2, events.size());

        // the system short of memory: the shown image leaves the memory cache
        Uri shown = Uri.fromFile(file);
        // The image that loaded is in the bitmap memory cache under its file Uri.
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(shown));
        // The application's low-memory callback clears that cache entry.
        activity.getApplication().onLowMemory();
        assertFalse(Fresco.getImagePipeline().isInBitmapMemoryCache(shown));
    }

    @Test
    public void aViewLoadedAgainShowsTheNewRequestsPlaceholder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader.init(activity, new FrescoInitializer());
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        ImageView view = new ImageView(activity);
        // 8x8 so it matches the bitmap the view is drawn into below.
        layout.addView(view, 8, 8);
        String missing = new File(activity.getFilesDir(), "none.png").getAbsolutePath();

        // a recycled row: the same view gets a second image, with its own placeholder
        ImageLoader.newRequest().load(missing).placeholder(new ColorDrawable(Color.RED)).into(view);
        ShadowLooper.idleMainLooper();
        ImageLoader.newRequest().load(missing).placeholder(new ColorDrawable(Color.BLUE)).into(view);
        ShadowLooper.idleMainLooper();

        // The view is drawn into its own 8x8 bitmap and its center pixel at (4, 4) is read.
        Bitmap shown = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // The file is missing, so what the view shows is the second request's blue placeholder,
        // not the first request's red one.
        assertEquals(Color.BLUE, shown.getPixel(4, 4));
    }

    /**
     * Adds a fresh 8x8 ImageView to the layout for each path and records the request's outcome as
     * "success" or "failed" in events.
     */
    private static void show(LinearLayout layout, String path, final List<String> events) {
        ImageView view = new ImageView(layout.getContext());
        layout.addView(view, 8, 8);
        ImageLoader.newRequest().load(path).listener(new LoadListener() {
            @Override
            public void onLoadingSuccess() {
                events.add("success");
            }

            @Override
            public void onLoadingFailed(Exception e) {
                events.add("failed");
            }
        }).into(view);
    }
}
