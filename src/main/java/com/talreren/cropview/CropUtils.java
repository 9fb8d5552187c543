/*
 * Saves a bitmap as JPEG through the content resolver and reports the outcome as a Result instead
 * of throwing. success is false when no bitmap is given, the stream cannot be opened, or compress
 * fails; error holds the exception, and it is null when compress itself returns false.
 */
package com.talreren.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a cropped picture.
 */
public class CropUtils {

    public static class Result {
        public final boolean success;
        public final Exception error;

        Result(boolean success, Exception error) {
            this.success = success;
            this.error = error;
        }
    }

    /**
     * Saves the bitmap as JPEG at quality (0 to 100) to the uri.
     */
    public static Result saveBitmap(Context context, Uri uri, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return new Result(false, new IllegalArgumentException("no bitmap"));
        }
        // try-with-resources closes the stream on every path; openOutputStream may return null,
        // which is reported as an IOException in the Result rather than thrown.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return new Result(false, new IOException("cannot write " + uri));
            }
            return new Result(bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out), null);
        } catch (IOException | SecurityException e) {
            return new Result(false, e);
        }
    }
}
