/*
 * Shows newest moments as MomentLayout rows and tracks the row whose audio is playing through
 * playingPos, shared by updatePlaying and clearPlaying. Binding links each moment's audio to this
 * adapter and its row index, and gives the first row a larger top padding. The list can be
 * replaced, appended to, prefixed or patched by index.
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

public class NewestFragmentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Moment> items;
    private int source;

    private int playingPos = -1;
    public boolean audioPaused = false;
    public NewestFragmentItemAdapter(Context context) {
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
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Moment item = items.get(i);
        // Items must not be null here, since item.audio is read without a null check.
        if (item.audio != null) {
            item.audio.adapter = this;
            item.audio.currentPos = i;
        }

        MomentLayout itemView = (MomentLayout) viewHolder.itemView;
        itemView.bind(items.get(i));
        // Both branches set padding because rows are recycled: a view bound at row 0 with 30 would
        // otherwise keep that padding when reused for row 4.
        if (i == 0) {
            itemView.setPaddingTop(30);
        } else {
            itemView.setPaddingTop(25);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MomentLayout view = new MomentLayout(context);
        // Source is read only when a row is created, so setSource must run before rows exist; rows
        // made earlier keep the old value.
        view.setSource(source);
        RecyclerView.ViewHolder holder = new MomentViewHolder(view);

        return holder;
    }

    public void setItem(Moment item, int position) {
        // Replaces the entry without any notify call, so the shown row changes only after a later
        // rebind.
        items.set(position, item);
    }

    public void setItems(ArrayList<Moment> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void updatePlaying(int currentPos, boolean isPlaying) {
        audioPaused = false;
        if (playingPos >= 0 && playingPos < items.size()
                && items.get(playingPos).audio != null ) {

            //  同一条消息播放状态改变
            if (playingPos == currentPos) {
                if (!isPlaying) {
                    audioPaused = true;
                }

                items.get(playingPos).audio.isPlaying = isPlaying;
            } else {
                items.get(playingPos).audio.isPlaying = false;
            }
        }

        playingPos = currentPos;
    }

    public class MomentViewHolder extends RecyclerView.ViewHolder {

        MomentViewHolder(View view) {
            super(view);
        }
    }

    public void addItems(ArrayList<Moment> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItemFirst(Moment moment) {
        // Inserting at 0 shifts every later row by one; the full notify rebinds them, which
        // rewrites each audio's currentPos.
        items.add(0, moment);
        notifyDataSetChanged();
    }
}
