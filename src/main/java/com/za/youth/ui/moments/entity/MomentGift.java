package com.za.youth.ui.moments.entity;

import java.io.Serializable;

/**
 * Serializable gift entry with display name, lit icon and count.
 */
public class MomentGift implements Serializable {
    /// <summary>
    /// 礼物名称
    /// </summary>
    public String name;

    /// <summary>
    /// 礼物点亮图标
    /// </summary>
    public String iconBrightURL;

    /// <summary>
    /// 获得该礼物的数量
    /// </summary>
    public int receiveCount;
}
