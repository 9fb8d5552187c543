/*
 * Shows a list of topic images in a RecyclerView. Each bind loads the topic's image into its row
 * with 10dp rounded corners and a default placeholder, then sets the row's top margin so that only
 * the first row is pushed down by 20dp. The list is held by reference and may be null, in which
 * case no rows are shown.
 */
package com.za.youth.ui.moments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.lib.image.loader.ImageLoader;
import com.za.youth.ui.moments.topic.entity.TopicEntity;

import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TopicEntity topicEntity = topics.get(position);
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(viewHolder.topicImage.getContext());
        request.load(topicEntity.topicImg);
        request.roundedCorners(DimensionUtils.dpToPx(App.getAppContext(), 10.0F));
        request.placeholderRes(R.drawable.img_topic_default);
        request.into(viewHolder.topicImage);

        // The cast needs the image's parent to be a FrameLayout. The margin is reset to 0 before
        // the position check because holders are recycled: a holder first bound at position 0
        // would otherwise keep its 20dp margin when reused further down the list.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.topicImage.getLayoutParams();
        params.topMargin = 0;
        if (position == 0) {
            params.topMargin = DimensionUtils.dpToPx(App.getAppContext(), 20.0F);
        }
        viewHolder.topicImage.setLayoutParams(params);
    }

    private List<TopicEntity> topics;

    public TopicsAdapter(List<TopicEntity> topics) {
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_topics_adapter_layout,
                viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView topicImage;

        public ViewHolder(View view) {
            super(view);
            this.topicImage = view.findViewById(R.id.topic_img_view);
        }
    }
}
