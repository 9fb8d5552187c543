/*
 * Shows topic images in a horizontal RecyclerView strip, one item per MomentTopic. setTopics
 * replaces the list and redraws. Each bind loads the topic image with rounded corners and attaches
 * a CommentClickListener built from this adapter and the topic. The TopicClickListener set through
 * setListener is kept in a package-visible field.
 */
package com.za.youth.ui.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.util2.ImageUtils;
import com.za.youth.ui.moments.entity.MomentTopic;
import com.talreren.base.util.ViewUtils;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {
    private List<MomentTopic> topics;
    private Context context;
    TopicClickListener listener;

    public TopicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Zero items until setTopics gives a non-null list.
        return topics == null ? 0 : topics.size();
    }

    public void setTopics(List<MomentTopic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TopicListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_topic_layout, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicListAdapter.ViewHolder holder, int i) {
        // Returns early on an empty list so no lookup runs.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        MomentTopic topic = topics.get(i);
        ImageUtils.displayRoundedCorners(holder.topicImageView, topic.topicImg, R.drawable.img_topic_default, 6);
        // A new listener per bind ties the tap to this row's topic, since holders are recycled
        // across topics.
        ViewUtils.setOnClickListener(holder.topicImageView, new CommentClickListener(this, topic));
    }

    public void setListener(TopicClickListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView topicImageView;

        public ViewHolder(View parentView) {
            super(parentView);
            topicImageView = ViewUtils.findView(parentView, R.id.topic_img_view);
        }
    }

    public interface TopicClickListener {
        void onTopicClick(MomentTopic topic);
    }
}
