/*
 * RecyclerView adapter that shows moments in MomentLayout rows, with delete controls set by the
 * constructor flag. It keeps the moment list by reference and edits it in place, tracks which
 * row's audio was last reported, and reports removals and delete requests to an
 * AdapterActionListener. Each bind gives the moment's audio item this adapter and its position.
 */
package com.za.youth.ui.moments.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.publish.manager.model.AudioItem;
import com.za.youth.ui.moments.widget.MomentLayout;
import com.talreren.base.util.CollectionUtils;

import java.util.ArrayList;

public class PersonalAdapter extends RecyclerView.Adapter<PersonalAdapter.MyMomentHolder> {
    /**
     * Set by updatePlayingState only when the row that was playing is told to stop; every other
     * call clears it.
     */
    public boolean audioStopped = false;
    private Context context;
    private boolean showDelete;
    private ArrayList<Moment> items = new ArrayList<>();
    AdapterActionListener listener;
    /**
     * Index of the row whose audio state was last reported; -1 means none.
     */
    private int playingPosition = -1;

    public PersonalAdapter(Context context, boolean showDelete) {
        this.context = context;
        this.showDelete = showDelete;
    }

    public void clearPlayingPosition() {
        this.playingPosition = -1;
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setItems(null), counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    public void updatePlayingState(int position, boolean playing) {
        this.audioStopped = false;
        // The previous row is touched only if its index is still in range and that moment has
        // audio.
        if (this.playingPosition >= 0 && this.playingPosition < this.items.size() && this.items.get(this.playingPosition).audio != null) {
            // Example: with playingPosition 2, updatePlayingState(2, false) marks item 2 not
            // playing and sets audioStopped, while updatePlayingState(5, true) just marks item 2
            // not playing; either way playingPosition becomes the new position.
            if (this.playingPosition == position) {
                if (!playing) {
                    this.audioStopped = true;
                }
                this.items.get(this.playingPosition).audio.isPlaying = playing;
            } else {
                this.items.get(this.playingPosition).audio.isPlaying = false;
            }
        }
        this.playingPosition = position;
    }


    public ArrayList<Moment> getItems() {
        return this.items;
    }

    @Override
    public MyMomentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyMomentHolder(new MomentLayout(this.context));
    }

    public void setItems(ArrayList<Moment> arrayList) {
        // The given list is kept by reference, so later edits by the caller show through without
        // notification.
        this.items = arrayList;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<Moment> arrayList) {
        if (this.items != null) {
            this.items.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    public void prependItem(Moment moment) {
        if (this.items != null) {
            this.items.add(0, moment);
            notifyDataSetChanged();
        }
    }

    public void removeMoment(long momentId) {
        if (!CollectionUtils.isEmpty(this.items)) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).momentID == momentId) {
                    this.items.remove(i);
                }
            }
            if (this.listener != null) {
                // Reports the remaining count before the views refresh; the action handler reloads
                // when it reaches zero.
                this.listener.onOptionSelected(this.items.size());
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<Moment> getItemList() {
        return this.items;
    }

    public void replaceItem(Moment moment, int i) {
        if (this.items != null) {
            // No notify call follows, so the row keeps its old content until the adapter is
            // notified elsewhere.
            this.items.set(i, moment);
        }
    }

    @Override
    public void onBindViewHolder(MyMomentHolder myMomentHolder, int position) {
        Moment moment = this.items.get(position);
        if (moment != null) {
            AudioItem audio = moment.audio;
            if (audio != null) {
                // Each bind refreshes the audio item's adapter reference and position, because
                // rows are recycled and positions shift after inserts and removals.
                audio.adapter = this;
                audio.currentPos = position;
            }
        }
        ((MomentLayout) myMomentHolder.itemView).bind(moment);
        myMomentHolder.layout.setOnActionListener(new AdapterItemListener(this));
    }

    public void setListener(AdapterActionListener adapterActionListener) {
        this.listener = adapterActionListener;
    }

    public interface AdapterActionListener {
        void onOptionSelected(int i);

        void onDeleteRequested(long momentId);
    }

    public class MyMomentHolder extends RecyclerView.ViewHolder {
        MomentLayout layout;

        MyMomentHolder(View view) {
            super(view);
            this.layout = (MomentLayout) view;
            // Delete mode selects source 4 and shows the delete control; otherwise source 5 with
            // no delete control, and the follow area is hidden in both cases.
            if (PersonalAdapter.this.showDelete) {
                this.layout.setSource(4);
            } else {
                this.layout.setSource(5);
            }
            this.layout.setFollowLayoutVisible(false);
            if (PersonalAdapter.this.showDelete) {
                this.layout.setShowDelete(true);
            } else {
                this.layout.setShowDelete(false);
            }
        }

        public MomentLayout getLayout() {
            return this.layout;
        }
    }
}
