/*
 * Plain data holder for a notice's sender details, title, content, link target and VIP flag,
 * filled from a response payload; it has no behaviour of its own.
 */
package com.za.youth.ui.moments.notice.entity;

import com.za.youth.framework.network.ApiResponse;

public class MomentNoticeEntity extends ApiResponse.ApiResponseData {
    public long richMemberID;
    public String richAvatarURL;
    public String richImageURL;
    public int richGender;
    public long richType;
    public String richTitle;
    public String richNickname;
    public String richContent;
    public int richLinkType;
    public String richLinkContentMemberID;
    public String richLinkContentNickName;
    public String richLinkContent;
    public String richLinkContentMomentID;
    public boolean richIsVIP;
    public String extra;
}
