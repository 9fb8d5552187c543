/*
 * Response payload for one page of notices; the callbacks check list for null.
 */
package com.za.youth.ui.moments.notice.entity;

import com.za.youth.framework.network.ApiResponse;

import java.util.ArrayList;

public class MomentNoticePage extends ApiResponse.ApiResponseData {
    public ArrayList<MomentNotice> list;
}
