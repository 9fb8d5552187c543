package com.za.youth.ui.moments.callback;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentTopicList;
import com.talreren.base.view.BaseView;

import java.util.ArrayList;

public interface MomentDetailView extends BaseView {


    void onHotListEmpty();

    void onTopicListEmpty();

    void showMoments(ArrayList<Moment> moments);

    /**
     * Topic groups arrive as raw MomentTopicList entries with no element type.
     */
    void showTopicGroups(ArrayList<MomentTopicList> topicGroups);

    void showError();

    void onComplete();
}
