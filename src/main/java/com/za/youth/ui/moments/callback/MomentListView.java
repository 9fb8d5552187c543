package com.za.youth.ui.moments.callback;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentUser;
import com.talreren.base.view.BaseView;

import java.util.ArrayList;

public interface MomentListView extends BaseView {
    void showMoments(ArrayList<Moment> moments);

    /**
     * Takes MomentUser items, not Moment, plus whether the user follows anyone.
     */
    void showRecommendedFollows(ArrayList<MomentUser> users, boolean hasFollow);
}
