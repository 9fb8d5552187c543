/*
 * Computes the on-screen size of a picture from its pixel size, using bounds given in dp and
 * converted with the context's density. Square pictures get one fixed side. Other shapes are
 * clamped between minimum and maximum width and height, keeping the aspect ratio where the bounds
 * allow. The result is logged and returned as {width, height}.
 */
package com.za.youth.ui.moments.util;

import android.content.Context;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.talreren.log.Logger;

public class ImageSizeUtil {

    private static final String TAG = "a";

    /**
     * 按最大、最小宽高限制计算图片的显示尺寸
     */
    public static int[] computeShowSize(Context context, int width, int height) {
        // A null context or non-positive size returns null, so callers must handle a missing
        // result. Requiring a positive height also keeps the ratio division below from dividing by
        // zero.
        if (context == null || width <= 0 || height <= 0) {
            return null;
        }
        int maxWidth;
        int maxHeight;
        int minWidth;
        int minHeight;
        int squareWidth;
        int realWidth = 0;
        int realHeight = 0;
        // A square picture of any size is shown at 171dp by 171dp, whatever its pixel size.
        if (width == height) {
            // 正方形
            maxWidth = DensityUtil.dp2px(context, 171f);
            maxHeight = DensityUtil.dp2px(context, 171f);
            realWidth = maxWidth;
            realHeight = maxHeight;
        } else {
            maxWidth = DensityUtil.dp2px(context, 240f);
            minWidth = DensityUtil.dp2px(context, 60f);
            maxHeight = DensityUtil.dp2px(context, 180f);
            minHeight = DensityUtil.dp2px(context, 75f);
            // rate is width divided by height; for example, 300 by 600 gives 0.5.
            double rate = width * 1.0 / height;
            // Example where 1dp equals 1px: for 40 by 200, rate is 0.2 and tmpHeight is 60 / 0.2 =
            // 300. That is above 180, so the result is 60 by 180.
            if (width < minWidth) {
                // 长图
                int tmpHeight = (int) (minWidth / rate);
                if (tmpHeight > maxHeight) {
                    // 宽度按照最小要求，高度超出最大值，高度以最大值显示
                    realWidth = minWidth;
                    realHeight = maxHeight;
                } else if (tmpHeight < minHeight) {
                    // 宽度按照最小要求，高度低于最小值，高度以最小值显示
                    realWidth = minWidth;
                    realHeight = minHeight;
                } else {
                    realWidth = minWidth;
                    realHeight = tmpHeight;
                }
            } else if (width > maxWidth) {
                // 宽图
                int tmpHeight = (int) (maxWidth / rate);
                if (tmpHeight > maxHeight) {
                    // 宽度按照最大要求，高度超出最大值，高度以最大值显示
                    realHeight = maxHeight;
                    realWidth = (int) (realHeight * rate);
                    realWidth = realWidth < minWidth ? minWidth : realWidth;
                } else if (tmpHeight < minHeight) {
                    // 宽度按照最大要求，高度低于最小值，高度以最小值显示
                    realHeight = minHeight;
                    int tmpWidth = (int) (realHeight * rate);
                    realWidth = tmpWidth < maxWidth ? tmpWidth : maxWidth;
                } else {
                    realWidth = maxWidth;
                    realHeight = tmpHeight;
                }
            } else {
                // 以原始宽度显示
                if (height < minHeight) {
                    // 以最小高度显示
                    realHeight = minHeight;
                    squareWidth = (int) (realHeight * rate);
                    realWidth = squareWidth > maxWidth ? maxWidth : squareWidth;
                } else if (height > maxHeight) {
                    // 以原始宽度，高度以最大值显示
                    realHeight = maxHeight;
                    realWidth = (int) (realHeight * rate);
                    realWidth = realWidth < minWidth ? minWidth : realWidth;
                } else {
                    // When both sides are already within bounds, the picture is shown at its own
                    // pixel size.
                    realWidth = width;
                    realHeight = height;
                }
            }
        }
        // The logged bounds are recomputed here and always list every limit, whichever branch
        // produced the result.
        Logger.info(TAG, "getShowSize(width:" + width + ", height:" + height + ")"
                + "\nmax width:" + DensityUtil.dp2px(context, 240f)
                + " height:" + DensityUtil.dp2px(context, 180f)
                + "\nmin width:" + DensityUtil.dp2px(context, 60f)
                + " height:" + DensityUtil.dp2px(context, 75f)
                + "\nsquare :" + DensityUtil.dp2px(context, 171f)
                + "\nresult width:" + realWidth
                + " height:" + realHeight);
        return new int[]{realWidth, realHeight};
    }
}
