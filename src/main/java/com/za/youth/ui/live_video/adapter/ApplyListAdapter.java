/*
 * Binds a list of apply members into RecyclerView rows, showing avatar, guard or VIP border and
 * tag, linking flag, nickname, gender and age, and for male members a queen-heart score. The
 * constructor decides once, from the Context's class, whether rows act in anchor view; only then
 * is the selected row highlighted and each row given a click listener. setMemberList and
 * setSelectedPosition replace state and redraw every row, while updateQueenScore patches one
 * member's score and redraws just that row. The queen heart listener is stored in a
 * package-visible field set through setQueenHeartListener.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.ApplyMemberDialog;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.widget.GradientTextView;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

public class ApplyListAdapter extends RecyclerView.Adapter {
    private Context context;
    private MemberList<ApplyMemberEntity> memberList; //申请用户列表
    ApplyMemberDialog liveRoom;
    /**
     * Starts at the int default 0, so in anchor view the first row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition;
    private boolean isAnchorView;//是否是主播视角

    int sourceType; // 来源类型

    /**
     * @param liveRoom   对应的房间
     * @param memberList 申请列表
     * @param sourceType 来源类型
     */
    public ApplyListAdapter(Context context, ApplyMemberDialog liveRoom, MemberList<ApplyMemberEntity> memberList, int sourceType) {
        this.context = context;
        this.liveRoom = liveRoom;
        this.memberList = memberList;
        // Only those two activity classes count; any other Context leaves rows unhighlighted and
        // without click listeners.
        isAnchorView = context instanceof LiveAnchorActivity || context instanceof VoiceLiveActivity;
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so onBindViewHolder is only reached while memberList is
        // non-null.
        return memberList == null ? 0 : memberList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ApplyViewHolder viewHolder = (ApplyViewHolder) holder;
        ApplyMemberEntity member = memberList.get(position);
        //头像
        int size = DimensionUtils.dpToPx(context, 60);
        // The 60dp size is converted to pixels before the avatar URL is cropped to a centred
        // square of that size.
        String url = ImageUrls.cropCenterSquare(member.linkMicAvatarURL, size);
        ImageUtils.displayTransformed(viewHolder.avatarView, url);
        //设置VIP,守护边框
        if (member.isGuard()) {
            viewHolder.avatarView.setBackgroundResource(R.drawable.shape_live_micwindow_circle_guard);
            viewHolder.guardTag.setVisibility(View.VISIBLE);
            viewHolder.vipTag.setVisibility(View.INVISIBLE);
        } else if (member.isVip()) {
            viewHolder.avatarView.setBackgroundResource(R.drawable.shape_live_micwindow_circle_vip);
            viewHolder.guardTag.setVisibility(View.INVISIBLE);
            viewHolder.vipTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.avatarView.setBackground(null);
            viewHolder.guardTag.setVisibility(View.INVISIBLE);
            viewHolder.vipTag.setVisibility(View.INVISIBLE);
        }
        // Each visibility change is mirrored to VdsAgent with the same value.
        if (member.isLinking) {
            viewHolder.linkingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.linkingView, View.VISIBLE);
        } else {
            viewHolder.linkingView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.linkingView, View.INVISIBLE);
        }
        //昵称
        viewHolder.nicknameView.setText(member.linkMicName);
        viewHolder.nicknameView.getPaint().setFakeBoldText(true);
        //选中状态
        if (isAnchorView && selectedPosition == position) {
            //主播视角使用选中状态
            viewHolder.itemView.setBackgroundResource(R.drawable.shape_live_micwindow_selected);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.shape_live_micwindow_normal);
        }
        // The icon follows isMale(), while the info background checks linkMicGender == 1 for the
        // female background; any other gender value gets the male background.
        int resId = member.isMale() ? R.drawable.icon_live_message_male : R.drawable.icon_live_message_female;
        viewHolder.genderView.setImageResource(resId);
        viewHolder.infoBackground.setBackgroundResource(member.linkMicGender == 1 ?
                R.drawable.live_apply_window_sex_female_bg : R.drawable.live_apply_window_sex_male_bg);
        viewHolder.ageView.setText(String.valueOf(member.linkMicAge));
        // Only anchor-view rows get a listener, built around this adapter and the member bound at
        // this position.
        if (isAnchorView) {
            viewHolder.itemView.setOnClickListener(new ApplyItemClickListener(this, member));
        }
        //显示女王心（可显示）
        if (member.isMale()) {
            viewHolder.queenHeartView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.queenHeartView, View.VISIBLE);
            viewHolder.queenHeartView.setText(String.valueOf(member.linkMicQueenScore));
            // Padding shrinks as the score gains digits: score 5 gets 21dp left, 42 gets 19dp
            // left, 150 gets 19dp left plus 8dp right.
            if (member.linkMicQueenScore < 10) {
                viewHolder.queenHeartView.setPadding(DimensionUtils.dpToPx(context, 21), 0, 0, 0);
            } else if (member.linkMicQueenScore < 100) {
                viewHolder.queenHeartView.setPadding(DimensionUtils.dpToPx(context, 19), 0, 0, 0);
            } else {
                viewHolder.queenHeartView.setPadding(DimensionUtils.dpToPx(context, 19), 0, DimensionUtils.dpToPx(context, 8), 0);
            }
            viewHolder.queenHeartView.setOnClickListener(new ApplyMoreClickListener(this));
        } else {
            viewHolder.queenHeartView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.queenHeartView, View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        ApplyViewHolder merchantViewHolder = new ApplyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_live_video_apply, parent, false));
        return merchantViewHolder;
    }

    public void setMemberList(MemberList<ApplyMemberEntity> members) {
        // The check is by reference: passing the same list object after changing its contents
        // returns without any refresh.
        if (members == memberList) {
            return;
        }
        this.memberList = members;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Redraws all rows so both the old and the new selected row pick up the right background.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Matches by linkMicObjectID with TextUtils.equals, so two null IDs also match; only the first
     * match is updated and redrawn, and no match changes nothing.
     */
    public void updateQueenScore(ApplyMemberEntity newMember) {
        for (int i = 0; i < memberList.size(); i++) {
            if (TextUtils.equals(newMember.linkMicObjectID, memberList.get(i).linkMicObjectID)) {
                memberList.get(i).linkMicQueenScore = newMember.linkMicQueenScore;
                memberList.set(i, memberList.get(i));
                notifyItemChanged(i);
                break;
            }
        }

    }

    // 女王心相应动作
    public interface OnQueenHeartClickListener {
        void onQueenHeartClick();
    }

    /**
     * Looks up each row's child views once per inflated row so binding only sets values.
     */
    private static class ApplyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public View linkingView;
        public ImageView avatarView;
        public ImageView guardTag;
        public ImageView vipTag;
        public TextView nicknameView;
        public ImageView genderView;
        public TextView ageView;
        public View infoBackground;
        public GradientTextView queenHeartView;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            linkingView = itemView.findViewById(R.id.linking);
            avatarView = itemView.findViewById(R.id.icon);
            guardTag = itemView.findViewById(R.id.tag_guard);
            vipTag = itemView.findViewById(R.id.tag_vip);
            nicknameView = itemView.findViewById(R.id.nickname);
            genderView = itemView.findViewById(R.id.gender);
            ageView = itemView.findViewById(R.id.age);
            infoBackground = itemView.findViewById(R.id.layout_info_bg);
            queenHeartView = itemView.findViewById(R.id.tv_queen_heart);
        }
    }

    OnQueenHeartClickListener queenHeartListener;

    public void setQueenHeartListener(OnQueenHeartClickListener listener) {
        queenHeartListener = listener;
    }
}
