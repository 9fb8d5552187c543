/*
 * Response data with current and maximum video and photo counts plus prompt text; AvatarUploader
 * blocks photo picks once photoCount reaches maxPhotoCount.
 */
package com.za.youth.framework.upload.model;

import com.za.youth.framework.network.ApiResponse;

public class UploadLimit extends ApiResponse.ApiResponseData {
    public int maxVideoCount;
    public int videoCount;
    public int maxPhotoCount;
    public int photoCount;
    public String promptDocument;
    public boolean showTalrerenMailTips;
    public String talrerenMailTips;
}
