/*
 * Shows the recommend feed: a mixed list of moments and topic groups. Topic groups render as a
 * horizontal topic strip and moments as MomentLayout rows. Topic groups passed to setTopicGroups
 * are placed at index 2, or at the end when fewer than two entries exist, and setItems re-inserts
 * them after replacing the moments. View types tell the two kinds apart, and updatePlaying tracks
 * moment audio through playingPos while skipping entries that are topic groups.
 */
package com.za.youth.ui.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentBaseBean;
import com.za.youth.ui.moments.entity.MomentTopic;
import com.za.youth.ui.moments.entity.MomentTopicList;
import com.za.youth.ui.moments.widget.ContentLayoutFactory;
import com.za.youth.ui.moments.widget.HorizontalItemDecoration;
import com.za.youth.ui.moments.widget.HorizontalRecyclerView;
import com.za.youth.ui.moments.widget.MomentLayout;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragmentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds both Moment and MomentTopicList entries, so every index-based method must check which
     * kind it gets.
     */
    private MemberList<MomentBaseBean> items;
    private ArrayList<MomentTopicList> topicGroups;

    private int source;
    /**
     * Reserved view type for topic rows. Moment layout types from ContentLayoutFactory must not
     * equal 11, or a moment row would be bound as a topic strip.
     */
    private final int topicViewType = 11;
    TopicActionListener listener;

    private int playingPos = -1;
    public boolean audioPaused = false;

    public RecommendFragmentItemAdapter(Context context) {
        this.context = context;
        items = new MemberList<>();
    }

    private void removeTopicGroups() {
        // Walks backwards so that removing an entry does not shift the unvisited ones and skip a
        // neighbor.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof MomentTopicList) {
                items.remove(i);
            }
        }
    }

    public void clearPlaying() {
        playingPos = -1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or out-of-range position falls back to the default type instead of
        // throwing.
        if (CollectionUtils.isEmpty(items) || position < 0 || position >= items.size()) {
            return super.getItemViewType(position);
        } else {
            MomentBaseBean momentBaseBean = items.get(position);
            if (momentBaseBean instanceof MomentTopicList) {
                return topicViewType;
            }
            return ContentLayoutFactory.getLayoutType((Moment) momentBaseBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == topicViewType) {
            MomentTopicList item = (MomentTopicList) items.get(i);
            TopicViewHolder topicViewHolder = (TopicViewHolder) viewHolder;
            topicViewHolder.setTopics(item.list);
            // The listener field is read at click time, so a listener set after binding still
            // receives taps, and taps before any listener is set are ignored.
            topicViewHolder.setTopicListener(new TopicListAdapter.TopicClickListener() {
                @Override
                public void onTopicClick(MomentTopic topic) {
                    if (listener != null) {
                        listener.onTopicClick(topic);
                    }
                }
            });
            topicViewHolder.allTopicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAllTopicsClick();
                    }
                }
            });
        } else {
            // Any entry that is not a topic group is assumed to be a Moment; the cast fails for
            // any other MomentBaseBean subtype.
            Moment item = (Moment) items.get(i);
            if (item != null && item.audio != null) {
                item.audio.adapter = this;
                item.audio.currentPos = i;
            }

            MomentLayout itemView = (MomentLayout) viewHolder.itemView;
            itemView.bind(item);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == topicViewType) {
            // Topic rows are inflated from the layout file with the parent's context; moment rows
            // are built in code with the adapter's context and current source.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_topic_list_layout, viewGroup, false);
            return new TopicViewHolder(inflate);
        } else {
            MomentLayout view = new MomentLayout(context);
            view.setSource(source);
            RecyclerView.ViewHolder holder = new MomentViewHolder(view);
            return holder;
        }

    }

    public void updatePlaying(int playPos, boolean isPlaying) {
        audioPaused = false;
        // The instanceof check skips the flag update when the remembered index now points at a
        // topic group, for example after a topic strip was inserted before it.
        if (playingPos >= 0 && playingPos < items.size()
                && items.get(playingPos) instanceof Moment && ((Moment)items.get(playingPos)).audio != null ) {

            //  同一条消息播放状态改变
            if (playingPos == playPos) {
                if (!isPlaying) {
                    audioPaused = true;
                }
                ((Moment)items.get(playingPos)).audio.isPlaying = isPlaying;
            } else {
                ((Moment)items.get(playingPos)).audio.isPlaying = false;
            }
        }

        playingPos = playPos;
    }

    public void setTopicGroups(ArrayList<MomentTopicList> topicGroups) {
        this.topicGroups = topicGroups;
        // A null argument returns before removing anything, so topic rows already in the list
        // stay.
        if (topicGroups == null) {
            return;
        }
        removeTopicGroups();
        // The insert index is the smaller of the list size and 2. Example: five moments give
        // moment, moment, the topic groups, then the other three moments.
        if (items.size() == 0) {
            items.addAll(0, topicGroups);
        } else if (items.size() == 1) {
            items.addAll(1, topicGroups);
        } else {
            items.addAll(2, topicGroups);
        }

        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Moment> items) {
        // Copies the moments into the adapter's own list instead of keeping the caller's list.
        this.items.clear();
        this.items.addAll(items);
        if (topicGroups != null) {
            if (this.items.size() == 0) {
                this.items.addAll(0, topicGroups);
            } else if (this.items.size() == 1) {
                this.items.addAll(1, topicGroups);
            } else {
                this.items.addAll(2, topicGroups);
            }
        }
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<Moment> items) {
        // Appends after everything, so topic groups keep their index.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItemFirst(Moment moment) {
        // Inserting at 0 moves the topic groups from index 2 to 3; a later setItems or
        // setTopicGroups puts them back at 2.
        items.add(0, moment);
        notifyDataSetChanged();
    }

    public ArrayList<MomentBaseBean> getItems() {
        // Returns the live list, so a caller's changes alter what the adapter shows.
        return items;
    }

    public void setItem(Moment item, int position) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setListener(TopicActionListener listener) {
        this.listener = listener;
    }

    public class MomentViewHolder extends RecyclerView.ViewHolder {

        MomentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Static, so it holds no adapter reference. Each holder owns one TopicListAdapter whose list
     * is swapped on every bind.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        HorizontalRecyclerView topicList;
        TextView allTopicView;
        TextView recommendTitleView;
        TopicListAdapter topicAdapter;

        TopicViewHolder(View itemView) {
            super(itemView);
            topicList = ViewUtils.findView(itemView, R.id.rv_topic);
            allTopicView = ViewUtils.findView(itemView, R.id.all_topic_tv);
            recommendTitleView = ViewUtils.findView(itemView, R.id.tv_recommend_topic);
            allTopicView.getPaint().setFakeBoldText(true);
            recommendTitleView.getPaint().setFakeBoldText(true);
            topicAdapter = new TopicListAdapter(itemView.getContext());

            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);

            // Added once in the constructor, so rebinding never stacks spacing; the two sizes are
            // 10 dp and 15 dp converted to pixels.
            HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(DimensionUtils.dpToPx(itemView.getContext(), 10), DimensionUtils.dpToPx(itemView.getContext(), 15));
            topicList.addItemDecoration(itemDecoration);
            topicList.setAdapter(topicAdapter);
            topicList.setLayoutManager(manager);
        }

        void setTopics(List<MomentTopic> topics) {
            topicAdapter.setTopics(topics);
        }

        void setTopicListener(TopicListAdapter.TopicClickListener listener) {
            topicAdapter.setListener(listener);
        }
    }

    /**
     * Actions raised from the topic strip: a single topic tap and the show-all tap.
     */
    public interface TopicActionListener {
        void onTopicClick(MomentTopic topic);

        void onAllTopicsClick();
    }
}
