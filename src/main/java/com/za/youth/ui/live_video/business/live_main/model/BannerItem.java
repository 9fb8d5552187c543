/*
 * Data model for one banner slot: its ID, position flag, target link, image URL, title and type,
 * with an empty unique-key array.
 */
package com.za.youth.ui.live_video.business.live_main.model;

public class BannerItem extends BaseLiveModel {
    public int bannerID;            //广告位唯一ID
    public int flag;                //广告位的位置
    public String linkURL;          //广告位跳转的URL
    public String picUrl;           //广告位图片URL
    public String title;            //广告位的标题

    public int type;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
