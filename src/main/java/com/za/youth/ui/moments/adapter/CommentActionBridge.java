package com.za.youth.ui.moments.adapter;

import com.za.youth.ui.moments.entity.MomentTopic;

/**
 * Forwards topic clicks from the topic list to the fragment adapter's listener.
 */
class CommentActionBridge implements TopicListAdapter.TopicClickListener {
    final RecommendFragmentItemAdapter adapter;

    CommentActionBridge(RecommendFragmentItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTopicClick(MomentTopic comment) {
        // adapter.listener must be set before any topic is clicked, or this throws.
        adapter.listener.onTopicClick(comment);
    }
}
