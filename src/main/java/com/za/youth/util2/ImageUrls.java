package com.za.youth.util2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talreren.base.util.StringUtils2;

public class ImageUrls {

    /**
     * Empty or null input gives null rather than the input. Anything else gets the webp/quality-85
     * query appended.
     */
    public static String toWebp(String originalUrl) {
        if (StringUtils2.isEmpty(originalUrl)) {
            return null;
        }

        StringBuilder commonParamBuilder = appendWebpParams(originalUrl);
        if (commonParamBuilder == null) {
            return originalUrl;
        }

        return commonParamBuilder.toString();
    }

    /**
     * 添加转换成webp参数，只针对七牛云
     *
     * @param orignalUrl 原始的图片url
     * @return theBuilder
     */
    private static StringBuilder appendWebpParams(String orignalUrl) {
        StringBuilder sb = new StringBuilder(orignalUrl);
        // The query always starts with "?", so "h/a.jpg" becomes
        // "h/a.jpg?imageMogr2/format/webp/quality/85".
        sb.append("?imageMogr2").append("/format/webp").append("/quality/85");
        return sb;
    }

    /**
     * 裁剪图片成正方形，从中部开始
     *
     * @param originalUrl 原始图片url
     * @param length      裁剪后图片的宽度(高度)
     * @return 七牛云裁剪后的图片链接
     */
    public static String cropSquare(String originalUrl, int length) {
        // Same result as cropCenterSquare, because cropRect also crops with center gravity.
        return cropRect(originalUrl, length, length);
    }

    /**
     * 裁剪图片成正方形，以中间为重心
     *
     * @param originalUrl 原始图片url
     * @param length      裁剪后图片的宽度(高度)
     * @return 七牛云裁剪后的图片链接
     */
    public static String cropCenterSquare(String originalUrl, int length) {
        return cropCenterGravity(originalUrl, length, length);
    }

    /**
     * 裁剪图片为矩形，从中间开始
     *
     * @param originalUrl 原始图片url
     * @param width       裁剪后图片的宽度
     * @param height      裁剪后图片的高度
     * @return 七牛云裁剪后的图片链接
     */
    public static String cropRect(String originalUrl, int width, int height) {
        return cropCenterGravity(originalUrl, width, height);
    }

    /**
     * 裁剪图片为矩形，从中间开始
     *
     * @param originalUrl 原始图片url
     * @param width       裁剪后图片的宽度
     * @param height      裁剪后图片的高度
     * @return 七牛云裁剪后的图片链接
     */

    public static String cropCenterGravity(String originalUrl, int width, int height) {
        // Gravity 4 selects "center" in the switch in cropWithGravity.
        return cropWithGravity(originalUrl, width, height, 4);
    }

    /**
     * 裁剪图片为矩形，北方为重心
     *
     * @param originalUrl 原始图片url
     * @param width       裁剪后图片的宽度
     * @param height      裁剪后图片的高度
     * @return 七牛云裁剪后的图片链接
     */
    public static String cropNorth(String originalUrl, int width, int height) {
        // Empty URLs and URLs ending in "gif" come back unchanged. Otherwise "h/p.jpg?x=1" at
        // 100x200 gives "h/p.jpg?imageMogr2/format/webp/quality/85/crop/100x200/gravity/north&x=1".
        if (StringUtils2.isEmpty(originalUrl) || isGif(originalUrl)) {
            return originalUrl;
        }
        String protocolHost = originalUrl;
        String pathParams = null;

        // A URL that is only "?" splits into an empty array. The exception is caught here, so
        // protocolHost keeps the whole URL and pathParams stays null.
        try {
            //截取协议,host和参数
            String[] urlParts = originalUrl.split("\\?");
            protocolHost = urlParts[0];
            if (urlParts.length > 1) {
                pathParams = urlParts[1];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = appendCrop(protocolHost, width, height);
        if (sb == null) {
            return protocolHost;
        }
        //gravity
        sb.append("/gravity/");
        sb.append("north");

        //path参数
        if (!StringUtils2.isEmpty(pathParams)) {
            sb.append("&").append(pathParams);
        }
        return sb.toString();
    }


    @Nullable
    private static StringBuilder appendCrop(String orignalUrl, int width, int height) {
        // Returning null makes every caller hand back its input unchanged.
        if (TextUtils.isEmpty(orignalUrl)) {
            return null;
        }
        StringBuilder sb = appendWebpParams(orignalUrl)
                .append("/crop/").append(width).append("x").append(height);
        return sb;
    }

    /**
     * 裁剪图片为矩形
     *
     * @param originalUrl 原始图片url
     * @param width       裁剪后图片的宽度
     * @param height      裁剪后图片的高度
     * @param gravity     裁剪重心，决定从哪个位置开始裁剪
     * @return 七牛云裁剪后的图片链接
     */
    public static String cropWithGravity(String originalUrl, int width, int height, int gravity) {
        StringBuilder sb = appendCrop(originalUrl, width, height);
        if (sb == null) {
            return originalUrl;
        }


        sb.append("/gravity/");

        switch (gravity) {
            case 3:
                sb.append("north");
                break;
            case 0:
                sb.append("west");
                break;
            case 2:
                sb.append("east");
                break;
            case 1:
                sb.append("south");
                break;
            // Any gravity value not listed here falls back to center.
            case 4:
            default:
                sb.append("center");
                break;
        }

        return sb.toString();
    }

    /**
     * 判断url是否是gif
     *
     * @param gifUrl 图片链接
     * @return 是否是gif
     */
    private static boolean isGif(String gifUrl) {
        // The check is case-sensitive and looks only at the very end, so "a.GIF" and "a.gif?v=1"
        // are not treated as GIFs.
        return gifUrl != null && gifUrl.endsWith("gif");
    }


}
