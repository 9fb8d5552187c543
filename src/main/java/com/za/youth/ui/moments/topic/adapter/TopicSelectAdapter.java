/*
 * Binds topic names into rows and marks the selected topic with a highlight colour and a check
 * icon. setTopics stores the caller's list by reference. TopicSelectActivity passes its own
 * accumulating list, so both sides and TopicItemClickListener work on the same entries. Each bind
 * attaches a fresh TopicItemClickListener for that row's topic, and that listener clears and sets
 * the isSelected flags that onBindViewHolder later reads.
 */
package com.za.youth.ui.moments.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.topic.entity.TopicEntity;
import com.talreren.base.util.ViewUtils;

import java.util.List;

public class TopicSelectAdapter extends RecyclerView.Adapter<TopicSelectAdapter.TopicViewHolder> {

    /**
     * Package-private so that TopicItemClickListener can reset the flags. It stays null until
     * setTopics is called, and getItemCount reports 0 until then.
     */
    List<TopicEntity> topics;
    /**
     * Optional; a click still updates the selection when no listener is set.
     */
    OnTopicClickListener itemClickListener;
    private Context context;

    public TopicSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public void setTopics(List<TopicEntity> topics) {
        // The list is kept as given, not copied, so later changes to the caller's list show up on
        // the next redraw.
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_moment_topic_select_item, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        TopicEntity topic = topics.get(position);
        holder.nameView.setText(topic.topicName);
        if (topic.isSelected) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_9463F7));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the selection moves.
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_221C33));
        }
        // A new listener is made on every bind because recycled holders must point at the topic
        // now in that position.
        holder.itemView.setOnClickListener(new TopicItemClickListener(this, topic));
    }

    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        this.itemClickListener = onTopicClickListener;
    }

    /**
     * Receives the chosen topic after the selection flags have been updated.
     */
    public interface OnTopicClickListener {
        void onTopicClick(TopicEntity topic);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView checkView;

        TopicViewHolder(View view) {
            super(view);
            // The text view is looked up by the id tv_hot_topic_title.
            nameView = ViewUtils.findView(view, R.id.tv_hot_topic_title);
            checkView = ViewUtils.findView(view, R.id.iv_topic_selected);
        }
    }
}
