/*
 * Shows a list of SecretChatUser call records in a RecyclerView, one inflated row per record. Each
 * bind fills the avatar, a shortened nickname, the formatted call length, the time, the brief
 * info, and the VIP and gender icons. It also attaches a RecordClickListener that holds this
 * adapter and the row's user. The adapter keeps the list reference it was given, so the caller's
 * changes to that list show after the adapter is notified.
 */
package com.za.youth.ui.live_video.business.secret_chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.R;
import com.za.youth.adapter.CommonAdapter;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.ImageUtils;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatUser;
import com.za.youth.widget.BoldTextView;

import java.util.List;

public class ChatRecordAdapter extends CommonAdapter {
    Context context;
    private List<SecretChatUser> records;
    public ChatRecordAdapter(Context context, List<SecretChatUser> records) {
        // Rows come from records, not the base class list; getItemCount and bindRecord read only
        // records.
        super(null);
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindRecord is never called with it.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and only builds
        // RecordViewHolder.
        bindRecord((RecordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_chat_record_view, parent, false));
    }

    private void bindRecord(RecordViewHolder holder, int position) {
        SecretChatUser user = records.get(position);
        ImageUtils.displayOrShowPlaceholder(holder.avatar, user.avatar, R.drawable.default_avatar);
        holder.nickName.setText(NumberFormatter.ellipsizeTo(user.nickName,6));
        String callDuration = formatDuration(user.duration);
        holder.callDuration.setText(callDuration);
        holder.callDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_secret_chat_record_phone,0,0,0);
        holder.callDuration.setCompoundDrawablePadding(DensityUtil.dp2px(holder.callDuration.getContext(), 6));
        holder.occurTime.setText(user.formatAudioTime());
        holder.userInfo.setText(user.getBrief());
        holder.userInfo.getPaint().setFakeBoldText(true);
        // Both branches set visibility because rows are recycled and may keep the state of a
        // previous user.
        if (user.vip) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        if (user.isMale()) {
            holder.genderIcon.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderIcon.setImageResource(R.drawable.icon_female);
        }
        // A new listener is made on each bind, so a recycled row opens the user now bound to it.
        holder.itemView.setOnClickListener(new RecordClickListener(this, user));
    }

    /**
     * Splits duration by 60 into a quotient and a remainder. For example, 125 gives "通话时长 2分5秒",
     * and 45 gives "通话时长 45秒", because the 分 part is left out when it is zero.
     */
    private String formatDuration(long duration) {
        StringBuilder sb = new StringBuilder();
        sb.append("通话时长 ");
        long minutes = duration / 60;
        long seconds = duration % 60;
        if (minutes != 0) {
            sb.append(minutes).append("分");
        }
        return sb.append(seconds).append("秒").toString();
    }

    /**
     * Looks up the row's child views once at creation so bindRecord does not repeat findViewById.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private BoldTextView nickName;
        private TextView callDuration;
        private TextView userInfo;
        private ImageView vipIcon;
        private ImageView genderIcon;
        private TextView occurTime;

        RecordViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar_view);
            nickName = itemView.findViewById(R.id.nick_name_tv);
            userInfo = itemView.findViewById(R.id.user_info_tv);
            callDuration = itemView.findViewById(R.id.call_duration_tv);
            occurTime = itemView.findViewById(R.id.occur_time_tv);
            vipIcon = itemView.findViewById(R.id.vip_icon_view);
            genderIcon = itemView.findViewById(R.id.gender_icon_view);
        }
    }
}
