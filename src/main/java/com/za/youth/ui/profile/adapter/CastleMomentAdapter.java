/*
 * Shows operation records as rows, each with a circular avatar, a shortened nickname, a scrolling
 * description and the record's creation time. Callers fill the backing list through addItems or
 * replaceItems, and both redraw the whole list. onCreateViewHolder inflates a row,
 * MomentViewHolder caches its child views, and onBindViewHolder fills them from the record at that
 * position.
 */
package com.za.youth.ui.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.MarqueeText;
import com.za.youth.ui.profile.model.OperateRecordList;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class CastleMomentAdapter extends RecyclerView.Adapter<CastleMomentAdapter.MomentViewHolder> {

    /**
     * Assigned only here and changed in place afterwards, so the adapter keeps the same list
     * object for its whole life.
     */
    private List<OperateRecordList.OperateRecord> items = new ArrayList<>();

    /**
     * New records go after the existing ones, and every row is redrawn, not only the added ones.
     */
    public void addItems(List<OperateRecordList.OperateRecord> items) {
        if (this.items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clearing first means the list then holds exactly the given records, in the order given.
     */
    public void replaceItems(List<OperateRecordList.OperateRecord> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MomentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nickNameView;
        MarqueeText descriptionView;
        private TextView timeView;

        MomentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            descriptionView = itemView.findViewById(R.id.tv_description);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

    @NonNull
    @Override
    public CastleMomentAdapter.MomentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_profile_moment_item_layout, parent, false);
        return new MomentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CastleMomentAdapter.MomentViewHolder holder, int position) {

        // A null slot returns before any view is touched, so a recycled row keeps showing whatever
        // it was last bound to.
        OperateRecordList.OperateRecord record = items.get(position);
        if (record == null) {
            return;
        }

        // The nickname passes through NumberFormatter.ellipsizeTo with a limit of 4 before it is
        // displayed.
        holder.nickNameView.setText(NumberFormatter.ellipsizeTo(record.operateNickname, 4));


        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(holder.avatarView.getContext());
        // The avatar is requested as a square crop whose side is 70 dp in pixels for this screen,
        // for example 210 px at a density of 3.
        request.load(ImageUrls.cropCenterSquare(record.operateAvatar, DimensionUtils.dpToPx(holder.avatarView.getContext(), 70)));
        request.placeholderRes(R.drawable.default_avatar);
        request.progressiveRendering();
        request.circle();
        request.into(holder.avatarView);

        //开启滚动
        //延时滚动
        holder.descriptionView.setText(record.buildOperateContent());
        // The focus call runs 1000 ms after binding. The runnable holds the holder, so if the row
        // is rebound within that second, the call acts on the text the holder shows by then.
        holder.descriptionView.postDelayed(() -> {
            holder.descriptionView.onFocusChanged(true, View.FOCUS_UP, null);
        }, 1000);
        // createTime is shown in its plain String.valueOf form, without date formatting.
        holder.timeView.setText(String.valueOf(record.createTime));

        ViewUtils.setOnClick(holder.itemView, v -> {
        });
    }


}
