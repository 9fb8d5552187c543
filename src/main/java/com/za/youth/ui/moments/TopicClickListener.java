/*
 * Opens the hot topic detail screen when a topic row is tapped. It passes that topic's id, name
 * and image, taken from the activity's list at the tapped position, through the router. Long
 * presses do nothing.
 */
package com.za.youth.ui.moments;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.topic.entity.TopicEntity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

class TopicClickListener implements DragRecyclerView.OnItemClickListener {
    final TopicsActivity activity;

    TopicClickListener(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes topicList directly, so the adapter must show that list in the same
        // order.
        final TopicEntity entity = activity.topicList.get(position);
        Postcard routerPostcard =
                ZARouter.getInstance().getARouter("/moments/hotTopicDetailActivity");
        routerPostcard.withLong("topicID", entity.topicID);
        routerPostcard.withString("topicName", entity.topicName);
        routerPostcard.withString("topicImg", entity.topicImg);
        routerPostcard.navigation(activity.getContext());
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
