/*
 * Response data carrying the photo ids returned by the server.
 */
package com.za.youth.framework.upload.model;

import com.za.youth.framework.network.ApiResponse;

public class PhotoIdList extends ApiResponse.ApiResponseData {
    public String[] photoIds;
}
