package com.za.youth.ui.moments.entity;

import java.io.Serializable;

/**
 * Plain data holder for one moment photo, with no key method.
 */
public class MomentPhoto implements Serializable {

    /// <summary>
    /// 图片地址
    /// </summary>
    public String photoURL;

    /// <summary>
    /// 图片宽度
    /// </summary>
    public int width;

    /// <summary>
    /// 图片高度
    /// </summary>
    public int height;
}
