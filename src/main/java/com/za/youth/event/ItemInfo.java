/*
 * Bundles title, content, an int type and a VipCenterData.VipProduct; with no constructor, all
 * start null or zero.
 */
package com.za.youth.event;

import com.za.youth.ui.vipcenter.entity.VipCenterData;

public class ItemInfo {
    public String title;
    public String content;
    public int type;
    public VipCenterData.VipProduct level;
}
