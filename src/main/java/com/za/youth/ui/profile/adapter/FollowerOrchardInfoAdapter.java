/*
 * Lists followers' orchards. Each row shows an avatar, a shortened nickname, a castle level, and
 * one of three seed states, two of them with a countdown. replaceInfos replaces the rows and
 * addInfos appends to them, and both redraw everything. getInfos hands out the same backing list.
 * OrchardViewHolder.bindInfo picks which of three text views is visible from growingStatus, and
 * formatCountDown turns a number of seconds into a clock-style string.
 */
package com.za.youth.ui.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.R;
import com.za.youth.ui.profile.model.SeedCastleInfo;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.MemberList;

import java.util.ArrayList;

/**
 * 果园
 */
public class FollowerOrchardInfoAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to convert the avatar size from dp to pixels.
     */
    private Context context;
    /**
     * getInfos returns this object as an ArrayList, so callers receive the live list, and any
     * edits they make appear at the next redraw.
     */
    private MemberList<SeedCastleInfo> orchardInfos = new MemberList<>();

    public FollowerOrchardInfoAdapter(Context context) {
        this.context = context;
    }

    public void replaceInfos(ArrayList<SeedCastleInfo> castleInfoList) {
        orchardInfos.clear();
        orchardInfos.addAll(castleInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.orchardInfos == null ? 0 : this.orchardInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds OrchardViewHolder.
        OrchardViewHolder orchardViewHolder = (OrchardViewHolder) holder;
        orchardViewHolder.bindInfo(orchardInfos.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrchardViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_follower_orchard_list, parent, false));
    }

    private class OrchardViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nickNameView;
        private TextView castleLevelView;
        private TextView matureView;
        private TextView growingView;
        private TextView matureProtectView;

        public OrchardViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_round_img);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            castleLevelView = itemView.findViewById(R.id.tv_castle_lever);
            matureView = itemView.findViewById(R.id.tv_fruit_mature);
            growingView = itemView.findViewById(R.id.tv_fruit_growing);
            matureProtectView = itemView.findViewById(R.id.tv_fruit_mature_protect);
        }

        private void bindInfo(SeedCastleInfo info) {

            // The crop size is 40 dp in pixels, for example 120 px at a density of 3.
            int avatarSize = DensityUtil.dp2px(context, 40);
            ImageUtils.displayTransformed(avatarView, ImageUrls.cropCenterSquare(info.avatarURL, avatarSize));
            this.nickNameView.setText(NumberFormatter.ellipsizeTo(info.nickname, 6));
            // The level is shown as "LV" plus castleGrade, so a grade of 3 reads "LV3".
            this.castleLevelView.setText("LV" + info.castleGrade);

            // Status 1 shows the growing view with the seed name and showCountDownTime. Status 2
            // shows the protect view with protectTime. Status 3 shows the mature text. Each case
            // sets all three visibilities, because a recycled row may still hold another state.
            // Any other status changes nothing, so the row keeps its last state.
            switch (info.growingStatus) {
                case 1:
                    this.matureView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(this.matureView, View.GONE);
                    this.matureProtectView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(this.matureProtectView, View.GONE);
                    this.growingView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(this.growingView, View.VISIBLE);
                    this.growingView.setText(info.seedName + formatCountDown(info.showCountDownTime));
                    break;
                case 3:
                    showMatureText(info.seedName);
                    break;
                case 2:
                    this.growingView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(this.growingView, View.GONE);
                    this.matureView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(this.matureView, View.GONE);
                    this.matureProtectView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(this.matureProtectView, View.VISIBLE);
                    this.matureProtectView.setText(info.seedName + formatCountDown(info.protectTime));
                    break;
            }
        }

        private void showMatureText(String seedName) {
            this.growingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.growingView, View.GONE);
            // Builds the text from the seed name followed by a fixed suffix, for example a seed
            // name "X" gives "X熟了".
            this.matureView.setText(seedName + "熟了");
            this.matureView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.matureView, View.VISIBLE);
            this.matureProtectView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.matureProtectView, View.GONE);
        }
    }

    public void addInfos(ArrayList<SeedCastleInfo> orchardInfolist) {
        if (this.orchardInfos == null) {
            return;
        }
        this.orchardInfos.addAll(orchardInfolist);
        notifyDataSetChanged();
    }

    public ArrayList<SeedCastleInfo> getInfos() {
        return this.orchardInfos;
    }

    /**
     * Takes seconds and builds [hh:]mm:ss. For example, 3725 gives " 01:02:05", 125 gives "
     * 02:05", and 600 gives "10:00". A leading space appears only before a first field below 10,
     * and hours above 99 are printed in full.
     */
    private String formatCountDown(long timeLeft) {
        StringBuilder stringBuilder = new StringBuilder();
        if (timeLeft >= 3600) {
            long hour = timeLeft / 3600;
            stringBuilder.append((hour < 10 ? " 0" : "") + hour + ":");
        }
        long secondLeft = timeLeft % 3600;
        long minute = secondLeft / 60;
        // A non-empty builder means an hour field was written, so the minutes get a plain zero pad
        // and no leading space.
        if (stringBuilder.toString().length() > 0) {
            stringBuilder.append((minute < 10 ? "0" : "") + minute + ":");
        } else {
            stringBuilder.append((minute < 10 ? " 0" + minute : minute) + ":");
        }
        long second = secondLeft % 60;
        stringBuilder.append((second < 10 ? "0" : "") + second);
        return stringBuilder.toString();
    }
}
