/*
 * View contract for the tag-list section. Album, tag, match and gift data each arrive separately,
 * with gifts as an untyped list. Received-gift data uses the same GiftWall type as the summary
 * view.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.profile.model.FashionCategory;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.talreren.base.view.BaseView;

import java.util.List;

public interface ProfileTagListView extends BaseView {

    void showAlbumInfo(LiveRoomStats data);

    void showTagList(List<FashionCategory.FashionItem> data);

    void showMatchInfo(HonorLandmarkInfo data);

    void showGiftList(List<Object> data);

    void setReceiveGiftData(GiftWall gift);
}
