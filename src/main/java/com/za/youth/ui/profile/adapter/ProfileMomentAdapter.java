/*
 * Lists a profile's moments, each drawn by a MomentLayout, followed by one footer view unless the
 * footer is hidden. View type 1 marks the footer slot, and every other type gets a moment holder.
 * Binding a moment writes this adapter and the moment's position into its audio object. setPlaying
 * and clearPlaying keep track of the playing position in playingPos. setPlaying also updates the
 * previous entry's audio.isPlaying flag and the public playbackPaused flag.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.widget.MomentLayout;

import java.util.List;

public class ProfileMomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Moment> moments;

    public boolean playbackPaused = false;

    /**
     * -1 means nothing is playing. setPlaying touches the previous entry only when this value
     * falls inside the list.
     */
    private int playingPos = -1;

    private View footView;

    private boolean footerHidden;

    public ProfileMomentAdapter(List<Moment> moments, View view) {
        this.moments = moments;
        footView = view;
    }

    public void clearPlaying() {
        playingPos = -1;
    }

    @Override
    public int getItemCount() {
        // For example, 3 moments with the footer shown give 4 items, while a null list gives only
        // the footer count.
        return moments == null ? footerCount() : moments.size() + footerCount();
    }

    private int footerCount() {
        return footerHidden ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if ((moments == null || moments.size() == 0) && position == 0) {
            return 1;
        }

        // The slot right after the last moment is the footer. With 3 moments, position 3 returns
        // 1, and positions 0 to 2 fall through to the default type 0.
        if (moments != null && position == moments.size()) {
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            return;
        }

        Moment moment = moments.get(position);
        if (moment != null) {
            if (moment.audio != null) {
                // Written again on every bind, so the audio's stored position follows the position
                // the moment is bound to now.
                moment.audio.adapter = this;
                moment.audio.currentPos = position;
            }
        }

        ((MomentLayout) holder.itemView).bind(moments.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FootViewHolder(footView);
        } else {
            return new MyMomentHolder(new MomentLayout(parent.getContext()));
        }
    }

    public void setFooterHidden(boolean footerHidden) {
        this.footerHidden = footerHidden;
    }

    public boolean isFooterHidden() {
        return this.footerHidden;
    }


    /**
     * Example: with playingPos 2, setPlaying(2, false) sets playbackPaused and sets item 2's
     * isPlaying to false. setPlaying(4, true) instead clears isPlaying on item 2 and moves
     * playingPos to 4. The audio at the new position is not changed here.
     */
    public void setPlaying(int position, boolean isPlaying) {
        playbackPaused = false;
        if (playingPos >= 0 && playingPos < moments.size() && moments.get(playingPos).audio != null) {
            if (playingPos == position) {
                if (!isPlaying) {
                    playbackPaused = true;
                }
                moments.get(playingPos).audio.isPlaying = isPlaying;
            } else {
                moments.get(playingPos).audio.isPlaying = false;
            }
        }
        playingPos = position;
    }


    public class MyMomentHolder extends RecyclerView.ViewHolder{
        MomentLayout momentLayout;

        MyMomentHolder(View itemView) {
            super(itemView);
            momentLayout = (MomentLayout) itemView;
            // These settings are applied once, when the holder is created. onBindViewHolder does
            // not touch them.
            momentLayout.setCutLineVisible(false);
            momentLayout.setHeadLayoutVisible(false);
            momentLayout.inflateProfileTime();
        }

        public MomentLayout getMomentLayout() {
            return momentLayout;
        }
    }


    public class FootViewHolder extends RecyclerView.ViewHolder {
        View footView;

        FootViewHolder(View itemView) {
            super(itemView);
            footView = itemView;
        }
    }
}
