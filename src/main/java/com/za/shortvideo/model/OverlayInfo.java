/*
 * Holds an overlay's label and its horizontal and vertical scale factors.
 */
package com.za.shortvideo.model;

public class OverlayInfo {
    /**
     * 图片路径或者水印名称
     */
   public String label;

    /**
     * 水印缩放比例
     */
   public float scaleX;
   public float scaleY;
}
