/*
 * Response data holding the storage settings for an upload: app id, bucket, region, signature,
 * directory, domain and a list of names.
 */
package com.za.youth.framework.upload.model;

import com.za.youth.framework.network.ApiResponse;

import java.util.ArrayList;

public class CosConfig extends ApiResponse.ApiResponseData {
    public String appID;
    public String bucket;
    public String region;
    public String sign;
    public String directory;
    public String domain;
    public ArrayList<String> nameList;
}
