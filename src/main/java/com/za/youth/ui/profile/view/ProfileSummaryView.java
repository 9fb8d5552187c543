/*
 * View contract for the profile summary section. Member detail, match, album, tag, moment and gift
 * data each arrive through their own callback, and a separate callback shows the empty view.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.profile.model.FashionCategory;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.za.youth.ui.profile.model.MemberDetail;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.talreren.base.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ProfileSummaryView extends BaseView {

    void showSummary(MemberDetail data);

    void showMatchData(HonorLandmarkInfo data);

    void showAlbumData(LiveRoomStats data);

    void showTagItems(List<FashionCategory.FashionItem> data);

    /**
     * hasAuth and total arrive with the moments list, so the view gets the access flag and the
     * count in the same call.
     */
    void showMoments(boolean hasAuth, List<Moment> data, int total);

    void showGiftItems(ArrayList<PhotoEntry> data);

    void setReceiveGiftData(GiftWall gift);

    void showEmptyView();
}
