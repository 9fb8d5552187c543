package com.za.youth.ui.profile.model;

/**
 * 类说明：照片信息
 */
public class PhotoEntry extends PhotoItem{
}
