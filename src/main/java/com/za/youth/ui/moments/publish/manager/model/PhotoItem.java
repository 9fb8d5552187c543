/*
 * One photo of a moment: Gson sends only name, width and height, while the local path and upload
 * progress stay out of that JSON.
 */
package com.za.youth.ui.moments.publish.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    private static final long serialVersionUID = 5978644541240693950L;
    public String path;
    @Expose
    public String photoName;
    @Expose
    public int width;
    @Expose
    public int height;
    public int progress; // 上传进度信息
}
