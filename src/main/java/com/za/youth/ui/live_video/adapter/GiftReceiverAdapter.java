/*
 * Lists the people a gift can be sent to in the live room. Each row shows the avatar, nickname and
 * a check mark, and the check mark appears on the row whose memberID matches selectedReceiver.
 * updateReceivers replaces the list and the selection together and redraws. Tapping a row goes
 * through GiftReceiverClickListener, which replaces selectedReceiver, redraws and reports the new
 * receiver to the GiftReceiverSelectListener.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.LiveUserEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;

import java.util.List;

/**
 * 直播间礼物接收人适配器
 */
public class GiftReceiverAdapter extends BaseAdapter {

    /**
     * Null until updateReceivers is called, so the list starts with zero rows.
     */
    private List<LiveUserEntity> receivers;
    /**
     * Context given at construction; it is used both for inflating rows and for converting the
     * avatar size from dp.
     */
    private Context context;
    GiftReceiverSelectListener listener;
    /**
     * getView reads selectedReceiver.memberID for every row, so any non-empty list needs a
     * non-null selection with it.
     */
    LiveUserEntity selectedReceiver;

    public GiftReceiverAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return receivers != null ? receivers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftReceiverViewHolder holder;
        // The click listener is attached only when the row is inflated. It reads the row's user
        // from the view tag, so one per view stays correct through recycling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_live_video_gift_receiver_item, parent, false);
            holder = new GiftReceiverViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setOnClickListener(new GiftReceiverClickListener(this));
        } else {
            holder = (GiftReceiverViewHolder) convertView.getTag();
        }
        LiveUserEntity info = receivers.get(position);
        // The crop size is 20 dp converted to pixels for this device.
        String avatarURL = ImageUrls.cropCenterSquare(info.avatarURL,
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 20.0F));
        ImageUtils.displayTransformed(holder.avatar, avatarURL);
        // Stores the requested avatar URL on the view under R.id.imageTag.
        holder.avatar.setTag(R.id.imageTag, avatarURL);
        holder.nameView.setText(info.nickname);

        // Matching is by memberID equality, not object identity, so a selection object from
        // another list still checks the right row; info.memberID must be non-null.
        if (info.memberID.equals(selectedReceiver.memberID)) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // GiftReceiverClickListener reads the tapped row's user from here.
        convertView.setTag(R.id.view_tag_0, info);

        return convertView;
    }

    /**
     * Replaces both the list and the selection, then redraws, so the check mark and the rows
     * always change together.
     */
    public void updateReceivers(List<LiveUserEntity> participants, LiveUserEntity selectedParticipant) {
        this.receivers = participants;
        this.selectedReceiver = selectedParticipant;
        notifyDataSetChanged();
    }

    public void setListener(GiftReceiverSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the user whose row was tapped.
     */
    public interface GiftReceiverSelectListener {
        void onReceiverSelected(LiveUserEntity receiver);
    }

    /**
     * Caches the row's avatar, name and check mark views.
     */
    private static class GiftReceiverViewHolder {
        ImageView avatar;
        TextView nameView;
        ImageView checkBox;
        public GiftReceiverViewHolder(View convertView) {
            avatar = convertView.findViewById(R.id.iv_live_video_gift_receiver_item);
            nameView = convertView.findViewById(R.id.tv_live_video_gift_receiver_item);
            checkBox = convertView.findViewById(R.id.iv_live_video_gift_receiver_item_checkbox);
        }
    }
}
