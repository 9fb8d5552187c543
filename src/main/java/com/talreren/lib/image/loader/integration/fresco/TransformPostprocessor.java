/*
 * A Fresco postprocessor that blurs a decoded image with StackBlur, using the radius from a
 * BlurConfig; both load paths in FrescoImageLoader attach it when a blur is set.
 */
package com.talreren.lib.image.loader.integration.fresco;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.talreren.lib.image.loader.ImageRequest2;
import com.talreren.lib.image.loader.util.StackBlur;

/**
 * Fresco图片后处理
 *
 */
public class TransformPostprocessor extends BasePostprocessor {

    private ImageRequest2.BlurConfig blurConfig;

    public TransformPostprocessor(ImageRequest2.BlurConfig blurConfig) {
        // A null config falls back to a default BlurConfig, so process never dereferences null.
        if (blurConfig == null) {
            this.blurConfig = new ImageRequest2.BlurConfig();
        } else {
            this.blurConfig = blurConfig;
        }
    }

    @Override
    public String getName() {
        return TransformPostprocessor.class.getSimpleName();
    }

    @Override
    public void process(Bitmap dest, Bitmap source) {
        // Blur failures are logged and swallowed; the finally block still draws the source,
        // blurred or not, into dest, so dest always receives an image.
        try {
            Bitmap tempBitmap = StackBlur.blur(source, blurConfig.radius, false);
            if (tempBitmap != null) {
                source = tempBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            new Canvas(dest).drawBitmap(source, 0, 0, null);
        }
    }

    @Override
    public void process(Bitmap bitmap) {
        try {
            // Hands the blurred bitmap to the base class's single-bitmap process; errors,
            // including running out of memory, are logged and swallowed.
            super.process(StackBlur.blur(bitmap, blurConfig.radius, true));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
