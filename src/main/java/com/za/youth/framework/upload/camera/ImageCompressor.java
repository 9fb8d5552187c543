/*
 * Shrinks a photo file to fit a width-and-height box, turns it upright from its EXIF orientation,
 * re-encodes it as JPEG under a size limit and writes it to a compress folder under the same file
 * name. compressToPath first reads only the bounds, then decodes with a sample size from
 * calculateSampleSize, scales exactly, rotates, runs the quality loop and writes to the path from
 * buildOutputPath. It returns the new path on success, null when decoding or EXIF reading fails,
 * and the source path when writing fails.
 */
package com.za.youth.framework.upload.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.za.youth.App;
import com.talreren.base.util.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class ImageCompressor {

    private static ImageCompressor instance;

    /**
     * Created lazily under the class lock; the instance holds no state.
     */
    public static synchronized ImageCompressor getInstance() {
        if (instance == null) {
            instance = new ImageCompressor();
        }

        return instance;
    }

    /**
     * 压缩图片
     *
     * @param srcImagePath 原始文件名
     * @param maxWidth     图片最大宽度
     * @param maxHeight    图片最大高度
     * @param maxFileSize  压缩后文件大小（KB）
     * @return 最终图片路径
     */
    public String compress(String srcImagePath,
                           int maxWidth,
                           int maxHeight,
                           int maxFileSize) {
        return compressToPath(srcImagePath, maxWidth, maxHeight, maxFileSize, false);
    }

    /**
     * 压缩图片并比例化图片
     *
     * @param srcImagePath  原始文件名
     * @param maxWidth      图片最大宽度
     * @param maxHeight     图片最大高度
     * @param maxFileSize   压缩后文件大小（KB）
     * @param fixSizeFactor 是否比例化图片
     * @return 最终图片路径
     */
    public String compressToPath(String srcImagePath,
                                 int maxWidth,
                                 int maxHeight,
                                 int maxFileSize,
                                 boolean fixSizeFactor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
        BitmapFactory.decodeFile(srcImagePath, options);

        // 原始图片宽和高
        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;

        // 压缩之后的宽和高
        float targetWidth = maxWidth;
        float targetHeight = maxHeight;
        float scaleWidth = targetWidth;
        float scaleHeight = targetHeight;
        // These are the aspect ratios of the source and of the box; they are compared below to
        // find which side limits the fit.
        float rotateWidth = srcWidth / srcHeight;
        float rotateWindow = targetWidth / targetHeight;

        // 图片比例化处理, 先里面最大边长度后, 再通过比例扩展获取尺寸
        if (fixSizeFactor) {
            if (srcWidth < srcHeight) {
                targetHeight = scaleWidth / rotateWidth;
                scaleHeight = targetHeight;
            } else {
                targetWidth = scaleHeight * rotateWidth;
                scaleWidth = targetWidth;
            }
        }

        // 原始图片宽度大于最大宽度 或者 原始图片高度大于最大高度
        if (srcWidth > targetWidth || srcHeight > targetHeight) {

            if (rotateWidth < rotateWindow) {
                // 宽度优先
                scaleWidth = scaleHeight * rotateWidth;
            } else if (rotateWidth > rotateWindow) {
                // 高度优先
                scaleHeight = scaleWidth / rotateWidth;
            }
        } else {
            // 未超出最大尺寸, 保持原始宽高
            scaleWidth = srcWidth;
            scaleHeight = srcHeight;
        }

        // For that example both rounded ratios are 5 (3000/562.5 and 4000/750). BitmapFactory
        // rounds the sample down to a power of two, 4, so a 750x1000 bitmap is decoded before the
        // exact scaling.
        options.inSampleSize = this.calculateSampleSize(options, scaleWidth, scaleHeight);
        options.inJustDecodeBounds = false;
        Bitmap bm = null;

        try {
            bm = BitmapFactory.decodeFile(srcImagePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (null == bm) {
            return null;
        }

        // 压缩获取新的图片
        Bitmap newBm = Bitmap.createScaledBitmap(bm, (int) scaleWidth, (int) scaleHeight, true);
        // 如果生成了新图片,就回收原来的, 节省内存
        if (newBm != bm) {
            bm.recycle();
        }

        int orientationNum;

        try {
            // 读取旋转
            ExifInterface exif = new ExifInterface(srcImagePath);
            orientationNum = exif.getAttributeInt("Orientation", 0);

            // 修正旋转
            Matrix matrix = new Matrix();
            // EXIF orientations 6, 3 and 8 are rotations of 90, 180 and 270 degrees. Any other
            // value, including the default 0 when the tag is absent, leaves the matrix as
            // identity.
            if (orientationNum == 6) {
                matrix.postRotate(90);
            } else if (orientationNum == 3) {
                matrix.postRotate(180);
            } else if (orientationNum == 8) {
                matrix.postRotate(270);
            }

            newBm = Bitmap.createBitmap(newBm, 0, 0, newBm.getWidth(), newBm.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // 质量压缩到指定大小, 最多重试3次
        newBm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        int size = outputStream.toByteArray().length;
        int retryCount = 0;
        int quality = 90;

        while (size / 1024 > maxFileSize) {
            outputStream.reset();
            newBm.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            quality -= 10;
            size = outputStream.toByteArray().length;

            if (++retryCount >= 3) {
                break;
            }
        }

        newBm.recycle();

        // The output keeps the source file name, so sources with the same name from different
        // folders overwrite one another.
        String result = this.buildOutputPath(srcImagePath);
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(result);

            fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bos.write(outputStream.toByteArray());
            bos.flush();

            return result;
        } catch (FileNotFoundException e) {
            // An output file that cannot be created returns the untouched source path, and so does
            // any other write error by falling through to the end.
            return srcImagePath;
        } catch (IOException e) {
            // 写入失败时返回原图路径
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return srcImagePath;
    }

    private int calculateSampleSize(BitmapFactory.Options options,
                                    float minWidth,
                                    float minHeight) {
        float width = options.outWidth;
        float height = options.outHeight;
        int sampleSize = 1;

        // Returns 1 when the image already fits. Otherwise the smaller rounded ratio keeps the
        // decoded bitmap roughly at least as large as the target on one side.
        if (width > minWidth || height > minHeight) {
            sampleSize = Math.min(Math.round(width / minWidth), Math.round(height / minHeight));
        }

        return sampleSize;
    }

    private String buildOutputPath(String filePath) {
        File srcFile = new File(filePath);
        File dcimFile = new File(StoragePaths.getDirectory(App.getAppContext(), 1), "compress");
        // Creates the compress folder on first use.
        if (!dcimFile.exists()) {
            dcimFile.mkdirs();
        }

        return dcimFile.getAbsolutePath() + File.separator + srcFile.getName();
    }
}
