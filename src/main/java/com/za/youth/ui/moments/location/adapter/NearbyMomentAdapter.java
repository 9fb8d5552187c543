/*
 * Shows a feed of nearby moments in a RecyclerView, mixing Moment items with empty and error
 * placeholder entities. getItemViewType gives each placeholder its own type and asks
 * ContentLayoutFactory for a layout type for every other item, which a MomentLayout then draws.
 * The adapter also tracks which item's audio is playing through playingPos and paused. Binding
 * links each moment's audio object back to this adapter and its position. The error row's reload
 * button goes through ReloadClickListener to the OnReloadListener.
 */
package com.za.youth.ui.moments.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentBaseBean;
import com.za.youth.ui.moments.location.entity.NearbyMomentEmptyEntity;
import com.za.youth.ui.moments.location.entity.NearbyMomentErrorEntity;
import com.za.youth.ui.moments.widget.ContentLayoutFactory;
import com.za.youth.ui.moments.widget.MomentLayout;
import com.talreren.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyMomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NEARBY_MOMENT_EMPTY = 1;
    private static final int NEARBY_MOMENT_ERROR = 2;

    private ArrayList<MomentBaseBean> items = new ArrayList<>();

    /**
     * Position of the item last reported by updatePlaying, or -1 when no item is tracked.
     */
    private int playingPos = -1;

    /**
     * True only after updatePlaying reports that the tracked item stopped. Every call to
     * updatePlaying resets it first.
     */
    public boolean paused = false;

    /**
     * Package-visible so ReloadClickListener can call it.
     */
    OnReloadListener reloadListener;

    private Context context;


    public NearbyMomentAdapter(Context context) {
        this.context = context;
    }

    public void clearPlayingPos() {
        this.playingPos = -1;
    }

    /**
     * setEntities, replaceEntities and setMoments each drop all items and redraw. Passing a list
     * with a single placeholder entity therefore replaces the whole feed with that row.
     */
    public void setEntities(List<MomentBaseBean> entities) {
        items.clear();
        items.addAll(entities);
        notifyDataSetChanged();
    }

    public void replaceEntities(List<MomentBaseBean> entities) {
        items.clear();
        items.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to RecyclerView's default type 0.
        if (CollectionUtils.isEmpty(items) || position < 0 || position >= items.size()) {
            return super.getItemViewType(position);
        }
        MomentBaseBean bean = items.get(position);
        if (bean instanceof NearbyMomentEmptyEntity) {
            return NEARBY_MOMENT_EMPTY;
        }
        if (bean instanceof NearbyMomentErrorEntity) {
            return NEARBY_MOMENT_ERROR;
        }
        // Any item that is not a placeholder is cast to Moment here, so the list must hold only
        // Moment items and the two placeholder entities.
        return ContentLayoutFactory.getLayoutType((Moment) bean);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int currentPos) {
        int viewType = getItemViewType(currentPos);
        switch (viewType) {
            // Every type other than the two placeholder types is treated as a moment row.
            default: {
                Moment moment = (Moment) items.get(currentPos);
                // Storing the adapter and position on the audio object lets it refer back to this
                // row. Both are refreshed on each bind because positions shift after list updates.
                if (moment != null && moment.audio != null) {
                    moment.audio.adapter = this;
                    moment.audio.currentPos = currentPos;
                }
                ((MomentLayout) holder.itemView).bind(moment);
            }
            break;
            case NEARBY_MOMENT_EMPTY: {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                setLayoutParams(viewHolder.itemView);
            }
            break;
            case NEARBY_MOMENT_ERROR: {
                ReloadViewHolder viewHolder = (ReloadViewHolder) holder;
                setLayoutParams(viewHolder.itemView);
                viewHolder.reloadButton.setOnClickListener(new ReloadClickListener(this));
            }
        }
    }

    /**
     * Placeholder rows are stretched to fill the list in both directions. This is needed because
     * their views are inflated without a parent, which drops the layout params of their XML root.
     */
    private void setLayoutParams(View view) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case NEARBY_MOMENT_EMPTY: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_moment_empty, null);
                return new EmptyViewHolder(view);
            }
            case NEARBY_MOMENT_ERROR: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_moment_error, null);
                return new ReloadViewHolder(view);
            }
            default:
                return new MyMomentHolder(new MomentLayout(context));
        }
    }

    /**
     * Records pos as the playing item and updates the audio flag of the previously tracked item.
     * With playingPos 3, updatePlaying(3, false) sets item 3's isPlaying to false and paused to
     * true. A later updatePlaying(5, true) sets item 3's isPlaying to false and moves playingPos
     * to 5, without touching item 5's flag. With playingPos -1 the call only records pos.
     */
    public void updatePlaying(int pos, boolean isPlaying) {
        paused = false;
        // These checks skip the update when the tracked index no longer points at a moment with
        // audio, for example after the list was replaced.
        if (playingPos >= 0 && playingPos < items.size() && items.get(playingPos) instanceof Moment && ((Moment) items.get(playingPos)).audio != null) {
            if (playingPos == pos) {
                if (!isPlaying) {
                    paused = true;
                }
                ((Moment) items.get(playingPos)).audio.isPlaying = isPlaying;
            } else {
                ((Moment) items.get(playingPos)).audio.isPlaying = false;
            }
        }
        playingPos = pos;
    }

    public void setMoments(List<Moment> moments) {
        items.clear();
        items.addAll(moments);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so any changes made through it need their own notify call.
     */
    public ArrayList<MomentBaseBean> getItems() {
        return items;
    }

    public void addMoments(List<Moment> moments) {
        if (items == null) {
            return;
        }
        items.addAll(moments);
        notifyDataSetChanged();
    }

    public class MyMomentHolder extends RecyclerView.ViewHolder {
        MomentLayout layout;

        MyMomentHolder(View view) {
            super(view);
            this.layout = (MomentLayout) view;
            // Every moment row this adapter creates has its follow layout turned on.
            this.layout.setFollowLayoutVisible(true);
        }


        public MomentLayout getLayout() {
            return layout;
        }
    }

    static class ReloadViewHolder extends RecyclerView.ViewHolder {
        Button reloadButton;

        ReloadViewHolder(View view) {
            super(view);
            reloadButton = view.findViewById(R.id.btn_reload);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
