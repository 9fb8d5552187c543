/*
 * One notice from a page; its sid becomes the cursor for the next request.
 */
package com.za.youth.ui.moments.notice.entity;

import com.za.youth.framework.network.ApiResponse;

public class MomentNotice extends ApiResponse.ApiResponseData {
    public String content;
    public String sid;

    public long sendTimestamp;
}
