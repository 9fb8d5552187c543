/*
 * Share payload: title, content, picture and share URLs, and a flag for showing the share button.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class ShareInfoEntity extends UniqueKeyModel {
    public String title;
    public String content;
    public String pictureURL;
    public String shareURL;
    public boolean isShowShareButton;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

}
