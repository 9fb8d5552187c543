/*
 * Shows moments in a RecyclerView, one MomentLayout row each, and tracks which row's audio is
 * playing. Each bind writes this adapter and the row index onto the moment's audio. updatePlaying
 * and clearPlaying share playingPos, and updatePlaying clears the previous row's isPlaying flag
 * when playback moves to another row.
 */
package com.za.youth.ui.moments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.widget.MomentLayout;

import java.util.ArrayList;

public class FollowedFragmentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Moment> items;
    private int source;

    private int playingPos = -1;
    /**
     * Reset to false on every updatePlaying call, and set to true only when the same row reports
     * that it stopped.
     */
    public boolean audioPaused = false;

    public FollowedFragmentItemAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<Moment> getItems() {
        return items;
    }

    public void clearPlaying() {
        playingPos = -1;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setItems supplies a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Moment item = items.get(i);
        if (item != null && item.audio != null) {
            // The index is rewritten on every bind, so it follows position shifts once rows are
            // rebound.
            item.audio.adapter = this;
            item.audio.currentPos = i;
        }

        MomentLayout itemView = (MomentLayout) viewHolder.itemView;
        itemView.bind(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MomentLayout view = new MomentLayout(context);
        view.setSource(source);
        view.setFollowLayoutVisible(false);

        RecyclerView.ViewHolder holder = new MomentViewHolder(view);

        return holder;
    }

    public void updatePlaying(int playPos, boolean isPlaying) {
        audioPaused = false;

        // Example: with playingPos 3, updatePlaying(3, false) marks row 3 not playing and sets
        // audioPaused to true. A later updatePlaying(5, true) clears row 3's flag and moves
        // playingPos to 5; the new row's flag is not set here.
        if (playingPos >= 0 && playingPos < items.size()
                && items.get(playingPos).audio != null ) {

            //  同一条消息播放状态改变
            if (playingPos == playPos) {
                if (!isPlaying) {
                    audioPaused = true;
                }
                items.get(playingPos).audio.isPlaying = isPlaying;
            } else {
                items.get(playingPos).audio.isPlaying = false;
            }
        }

        playingPos = playPos;
    }

    public void setItems(ArrayList<Moment> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<Moment> items) {
        // Appends to the list from setItems, so setItems must have run first.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class MomentViewHolder extends RecyclerView.ViewHolder {

        MomentViewHolder(View view) {
            super(view);
        }
    }
}
