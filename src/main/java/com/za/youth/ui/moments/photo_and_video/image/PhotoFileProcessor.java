/*
 * Writes captured bitmaps to the app's photo folder as JPEG files and crops camera frames to the
 * chosen frame shape. cropBitmap first scales the bitmap to the display width. It then cuts a
 * square or a four-by-three region, and for the square it reads the header height from the owning
 * activity. saveBitmap names each file by the current time in milliseconds and returns its path,
 * or null if the file cannot be opened.
 */
package com.za.youth.ui.moments.photo_and_video.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.za.youth.App;
import com.za.youth.ui.moments.photo_and_video.PhotoAndVideoActivity;
import com.za.youth.ui.moments.photo_and_video.PhotoAndVideoTag;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFileProcessor implements PhotoAndVideoTag {
    private PhotoAndVideoActivity activity;

    public PhotoFileProcessor(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * 保存图片，返回保存路径，失败时返回 null
     */
    public String saveBitmap(Bitmap photo) {
        // The folder path is joined to the file name with no separator, so it needs a trailing
        // separator for the file to land inside the folder. mkdirs creates any missing parent
        // folders.
        String savePath = StoragePaths.getPhotoDir(App.getAppContext());
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Two saves in the same millisecond get the same name, and the second overwrites the
        // first.
        String photoSavePath = savePath + System.currentTimeMillis() + ".jpg";
        file = new File(photoSavePath);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            // Only a failure to open the stream reaches the catch, which returns null.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Flush and close each sit in their own try, so a flush error still lets close run.
            // The return in the catch also passes through here.
            if (outStream != null) {
                try {
                    outStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return photoSavePath;
    }

    /**
     * 获取当前选择尺寸的图片
     */
    public Bitmap cropBitmap(int currentSizeType, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 缩放比例
        float mWidth = DimensionUtils.getDisplayWidth(App.getInstance());
        // Example: a 720-pixel-wide frame on a 1080-pixel display gives a scale of 1.5, so 720 by
        // 960 becomes 1080 by 1440. Using one factor for both axes keeps the aspect ratio.
        float widthScale = mWidth / width;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.preScale(widthScale, widthScale);
        //得到新的图片
        Bitmap saveBit = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        //裁剪
        int cutBitWidth = saveBit.getWidth();
        int cutBitHeight = saveBit.getHeight();
        int cutLeft = 0;
        // Type 1 makes the height equal to the width and starts the cut below the header view.
        // Type 2 makes the height four thirds of the width, dividing first, so 1080 gives 1440.
        // Any other type keeps the whole scaled bitmap.
        if (currentSizeType == 1) {
            //正方形
            cutBitHeight = cutBitWidth;
            cutLeft = activity.getHeadView().getHeight();
        } else if (currentSizeType == 2) {
            //4：3
            cutBitHeight = (cutBitWidth / 3) * 4;
        }
        // The crop runs only when the region fits inside the scaled bitmap, because createBitmap
        // throws on an out-of-range region. Otherwise the scaled, uncropped bitmap is returned.
        if (cutBitWidth <= saveBit.getWidth() && cutLeft + cutBitHeight <= saveBit.getHeight()) {
            saveBit = Bitmap.createBitmap(saveBit, 0, cutLeft, cutBitWidth, cutBitHeight);
        }
        return saveBit;
    }
}
