/*
 * Converts the RGBA pixels read back from the GL frame buffer into a Bitmap on a worker thread and
 * hands it to the renderer's snapshot listener. If requested, it also writes a JPEG and asks the
 * media scanner to index the file. Finally it clears the renderer's saving flag so that another
 * snapshot can be taken.
 */
package com.za.shortvideo.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.za.shortvideo.storage.ImageConfig;
import com.za.shortvideo.storage.ImageSaver;

import java.io.File;

/**
 * 文件目标异步保存
 */
class BitmapSaveTask implements Runnable {
    /**
     * Camera preview render
     */
    final CameraPreviewRenderer renderer;

    /**
     * 像素
     */
    final int[] pixels;

    BitmapSaveTask(CameraPreviewRenderer renderer, int[] pixels) {
        this.renderer = renderer;
        this.pixels = pixels;
    }

    @Override
    public void run() {
        int[] colors = new int[renderer.width * renderer.height];
        int row, column;
        int offsetSrc, offsetDst;
        int pixel;
        // glReadPixels returns rows bottom-up, so source row r is written to destination row
        // height-1-r; with height 1280, the first row read lands in row 1279.
        for (row = 0; row < renderer.height; row++) {
            offsetSrc = row * renderer.width;
            offsetDst = (renderer.height - row - 1) * renderer.width;
            for (column = 0; column < renderer.width; column++) {
                pixel = pixels[offsetSrc + column];
                // Keeps alpha and green and swaps the red and blue bytes, turning the read-back
                // RGBA order into the ARGB packing Bitmap expects; for example 0xFF3366CC becomes
                // 0xFFCC6633.
                colors[offsetDst + column] =
                        (pixel & 0xff00ff00)
                                | ((pixel << 16) & 0x00ff0000)
                                | ((pixel >> 16) & 0x000000ff);
            }
        }

        // createBitmap from an int array returns an immutable bitmap, so copy(..., true) gives the
        // listener a mutable one.
        Bitmap bitmap = Bitmap.createBitmap(
                colors, renderer.width, renderer.height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);

        // The listener is called without a null check, so setSnapshotListener must run before
        // takeSnapshot.
        renderer.snapshotListener.onSnapshot(bitmap);

        if (renderer.saveToAlbum) //whether save snapshot to album
        {
            String name = ImageSaver.createFileName() + ".jpg";
            String path = ImageSaver.saveBitmap(bitmap, ImageConfig.imageDir, name);
            if (path != null) {
                File file = new File(path);
                renderer.activity.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        // Reset last, whether or not the album save ran, so takeSnapshot stays blocked until this
        // task has finished.
        renderer.saving = false;
    }
}
