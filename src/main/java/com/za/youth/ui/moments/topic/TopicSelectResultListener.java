/*
 * Hands the tapped topic back to whoever started TopicSelectActivity, as the "topic_entity" extra
 * with RESULT_OK, and closes the screen.
 */
package com.za.youth.ui.moments.topic;

import android.app.Activity;
import android.content.Intent;

import com.za.youth.ui.moments.topic.adapter.TopicSelectAdapter;
import com.za.youth.ui.moments.topic.entity.TopicEntity;

class TopicSelectResultListener implements TopicSelectAdapter.OnTopicClickListener {
    final TopicSelectActivity activity;

    TopicSelectResultListener(TopicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopicClick(TopicEntity topic) {
        Intent intent = new Intent();
        intent.putExtra("topic_entity", topic);
        // The result is set before finish so that it is delivered to the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
