/*
 * Handles a tap on one topic row. It makes the tapped topic the only selected entry in the
 * adapter's list, redraws every row, and then passes the topic on to the adapter's click listener
 * if one is set.
 */
package com.za.youth.ui.moments.topic.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.topic.entity.TopicEntity;

class TopicItemClickListener implements View.OnClickListener {
    final TopicSelectAdapter adapter;
    final TopicEntity topic;

    TopicItemClickListener(TopicSelectAdapter adapter, TopicEntity topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Every flag is cleared first, so at most one topic stays selected after the tap.
        for (int i = 0; i < adapter.topics.size(); i++) {
            TopicEntity entity = adapter.topics.get(i);
            entity.isSelected = false;
        }
        topic.isSelected = true;
        // A full redraw is needed because the previously selected row, wherever it is, must lose
        // its highlight.
        adapter.notifyDataSetChanged();

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onTopicClick(topic);
        }
    }
}
