/*
 * Callbacks the topic list request uses to push results and loading states into its screen.
 */
package com.za.youth.ui.moments.topic.view;

import com.za.youth.ui.moments.topic.entity.TopicEntity;
import com.talreren.base.view.BaseView;

import java.util.ArrayList;

public interface TopicView extends BaseView {
    void showNoMore();

    void showEmpty();

    void showTopics(ArrayList<TopicEntity> topics, boolean hasNextPage);

    void onComplete();
}
