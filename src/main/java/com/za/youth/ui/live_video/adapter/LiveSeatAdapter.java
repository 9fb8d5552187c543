/*
 * Shows linked-mic avatars from ApplyMemberEntity.linkMicAvatarURL, one image per row. The list is
 * kept by reference, so the rows follow its later contents once the adapter is notified.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

public class LiveSeatAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder never reads it.
     */
    private MemberList<ApplyMemberEntity> seats;
    private Context context;

    public LiveSeatAdapter(Context context, MemberList<ApplyMemberEntity> seats) {
        this.context = context;
        this.seats = seats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_video_seat, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeatViewHolder viewHolder = (SeatViewHolder) holder;
        // The image URL is cropped to a square of 50dp converted to pixels, so the requested size
        // follows screen density.
        String photo = ImageUrls.cropCenterSquare(seats.get(position).linkMicAvatarURL, DimensionUtils.dpToPx(context, 50f));
        ImageUtils.displayTransformed(viewHolder.avatarView, photo);
    }

    @Override
    public int getItemCount() {
        int count = seats == null ? 0 : seats.size();
        // At most three seats are shown: 5 seats give 3 rows, and 2 seats give 2.
        return count > 3 ? 3 : count;
    }

    private static class SeatViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView avatarView;

        public SeatViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.icon);
        }
    }

}
