/*
 * Carries a rich mail's payload: subtype, jump URL, topic, title, text, link data and image;
 * richType 101 or 102 selects a special style, and any other value selects the default.
 */
package com.za.youth.ui.email_chat.entity;

public class RichContentEntity {

    public static final int MAIL_TYPE_HELPER = 101;//小助手富文本
    public static final int MAIL_TYPE_LIVE_TIPS = 102;//活动富文本

    public int richType;//富文本 101-小助手  102-活动  其他-默认
    public String url;//跳转地址
    public String topicID;
    public String topicName;
    public String richTitle;
    public String richContent;
    public String topicImg;
    public int richLinkType;
    public String richLinkContent;
    public String richImageURL;//图片地址
}
