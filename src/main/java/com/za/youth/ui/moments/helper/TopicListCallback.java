/*
 * Turns a topic response for HotListPresenter into topic groups for that presenter's view. The
 * whole response list goes into one group. Both an error and a failure show the view's error
 * state.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.entity.MomentTopic;
import com.za.youth.ui.moments.entity.MomentTopicList;

import java.util.ArrayList;

class TopicListCallback extends ResponseCallback<ApiResponse<MomentTopicList<MomentTopic>>> {

    final HotListPresenter presenter;

    TopicListCallback(HotListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MomentTopicList<MomentTopic>> topicApiResponse) {
        // A null response or null data returns without telling the view anything.
        if (topicApiResponse == null || topicApiResponse.data == null) {
            return;
        }
        ArrayList<MomentTopicList> topicGroups = new ArrayList<>();
        MomentTopicList<MomentTopic> topicList = new MomentTopicList<>();
        // The group takes the response list reference as it is, so the list may be null or empty
        // here.
        topicList.list = topicApiResponse.data.list;
        topicGroups.add(topicList);

        if (topicGroups.isEmpty()) {
            // 当前没有数据
            presenter.view.onTopicListEmpty();
            return;
        }
        // The view receives a list holding that single group.
        presenter.view.showTopicGroups(topicGroups);

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showError();
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        presenter.view.showError();
    }
}
