/*
 * Turns a tap on one topic view into a call to the topic adapter's listener, passing the topic
 * captured when this listener was built; the click is first reported to the GrowingIO agent.
 */
package com.za.youth.ui.moments.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.entity.MomentTopic;

class CommentClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final MomentTopic comment;

    CommentClickListener(TopicListAdapter adapter, MomentTopic comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.onTopicClick(comment);
    }
}
