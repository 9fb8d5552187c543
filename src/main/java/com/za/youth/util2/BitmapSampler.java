/*
 * Decodes an image file scaled down by a power of two chosen from its width alone. A bounds-only
 * pass reads the size first, and a second pass decodes with the computed sample size.
 */
package com.za.youth.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapSampler {
    /**
     * .根据图片宽度和reqWidth计算SampleSize，压缩后生成一个Bitmap对象
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth) {
        Log.i("dev_tag","request width:"+reqWidth);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * .根据传入的参数计算SampleSize
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        // 源图片的宽度
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > reqWidth) {
            // 实际宽度的一半
            final int widthRatio = width/2;
            // Doubles the sample size while half the width, divided by it, still reaches reqWidth.
            // For example, width 1000 and reqWidth 200 give half 500: the size goes 1 to 2 (500 ≥
            // 200), then 2 to 4 (250 ≥ 200), then stops at 125, returning 4.
            while (widthRatio/inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        // Stays 1 when the width is not above reqWidth. Height is never considered.
        return inSampleSize;
    }

}
