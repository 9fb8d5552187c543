/*
 * Holds one tag's state: its coordinates on the sphere, its projected screen offset, depth-based
 * scale and alpha, an RGBA color and the view that shows it. TagSphere writes the coordinates,
 * projection, scale and alpha on each update. TagCloudView reads the projection, scale, color and
 * alpha to place and tint the view, and records the final top-left corner through setAnchor.
 */
package com.za.youth.widget.tag_cloud;

import android.graphics.Color;
import android.view.View;

public class TagItem {
    private float x;
    private float y;
    private float anchorX;
    private float anchorY;
    private float z;
    private float projectedX;
    private float projectedY;
    private float alpha;
    private View view;
    private int colorId;
    /**
     * Components are alpha, red, green and blue in that order, each from 0 to 1; setAlpha rewrites
     * index 0.
     */
    private float[] color;
    private float scale;

    public void setView(View view) {
        this.view = view;
    }

    public void setProjectedX(float projectedX) {
        this.projectedX = projectedX;
    }

    public float getProjectedX() {
        return projectedX;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }

    public float getScale() {
        // A NaN scale reads as 1, so layout and sorting never get NaN from here.
        return Float.isNaN(scale) ? 1.0f : scale;
    }

    public View getView() {
        return view;
    }

    public TagItem() {
        // Defaults to the origin with scale 1.
        this(0.0F, 0.0F, 0.0F, 1.0F, 0);
    }

    public TagItem(int colorId) {
        this(0.0F, 0.0F, 0.0F, 1.0F, colorId);
    }

    public TagItem(float x, float y, float z, float scale, int colorId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.projectedX = 0;
        this.projectedY = 0;
        this.color = new float[]{1.0f, 0.5f, 0.5f, 0.5f};
        this.scale = scale;
        this.colorId = colorId;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public int getColor() {
        // Each component is scaled to 0..255 and truncated, e.g. 0.5 gives 127, so the default
        // color is argb(255, 127, 127, 127) until setAlpha changes index 0.
        int[] argb = new int[4];

        for (int i = 0; i < 4; ++i) {
            argb[i] = (int) (255.0F * this.color[i]);
        }

        return Color.argb(argb[0], argb[1], argb[2], argb[3]);
    }

    public void setProjectedY(float projectedY) {
        this.projectedY = projectedY;
    }

    public float getProjectedY() {
        return projectedY;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlpha(float alpha) {
        // Keeps the separate alpha field and the color's alpha in step.
        this.alpha = alpha;
        this.color[0] = alpha;
    }

    public void setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
    }
}
