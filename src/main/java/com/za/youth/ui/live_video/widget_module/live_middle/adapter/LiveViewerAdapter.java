/*
 * Binds a ranked list of live-room viewers into rows. Each row shows a circular avatar, an
 * optional VIP icon, a top-three order badge and an optional contributor rank. The list is kept by
 * reference, not copied, so callers that change it must notify the adapter themselves. Each bind
 * installs a ViewerItemClickListener built from this adapter and the row position.
 * setAudienceClickListener stores the callback interface declared at the bottom of the class.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CircleTextView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class LiveViewerAdapter extends RecyclerView.Adapter<LiveViewerAdapter.ViewerViewHolder> {
    /**
     * The caller's own list. getItemCount treats null as empty, and onBindViewHolder only runs for
     * positions inside that count.
     */
    private List<LiveEnterMsg> viewers;
    AudienceClickListener audienceClickListener;

    public LiveViewerAdapter(List<LiveEnterMsg> users) {
        viewers = users;
    }

    @Override
    public int getItemCount() {
        return viewers == null ? 0 : viewers.size();
    }

    public void setAudienceClickListener(AudienceClickListener audienceClickListener) {
        this.audienceClickListener = audienceClickListener;
    }

    @Override
    public ViewerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_viewer_layout, parent, false);
        return new ViewerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewerViewHolder holder, int position) {
        LiveEnterMsg viewer = viewers.get(position);
        // Requests a centre-cropped square sized to 70dp in pixels. It shows the default avatar
        // until the image loads, renders progressively and crops to a circle. The request is bound
        // to the avatar view's context.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(holder.avatarView.getContext());
        requestBuilder.load(ImageUrls.cropCenterSquare(viewer.avatarURL, DimensionUtils.dpToPx(holder.avatarView.getContext(), 70f)));
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        requestBuilder.into(holder.avatarView);
        // The VIP icon comes from the specialEffectMap entry keyed "3". It shows only when the
        // map, that entry and its commonURL are all present. Otherwise it is hidden, so a recycled
        // row drops the previous viewer's icon.
        if (viewer.specialEffectMap != null && viewer.specialEffectMap.get("3") != null && !StringUtils2.isEmpty(viewer.specialEffectMap.get("3").commonURL)) {
            ImageUtils.displayIfChanged(holder.vipIconView, viewer.specialEffectMap.get("3").commonURL);
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }
        // Positions 0 to 2 get a numbered badge showing position + 1 (1, 2 or 3) with a colour for
        // each rank, plus a coloured avatar ring. From position 3 on, the badge is hidden and the
        // ring is white.
        if (position >= 3) {
            holder.orderNumView.setVisibility(View.GONE);
            // VdsAgent is told of each visibility change next to the real setVisibility call. The
            // same pairing repeats below.
            VdsAgent.onSetViewVisibility(holder.orderNumView, View.GONE);
            holder.avatarBgView.setBgColor(Color.WHITE);
        } else {
            holder.avatarBgView.setBgColor(Color.parseColor("#ffc002"));
            holder.orderNumView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.orderNumView, View.VISIBLE);
            holder.orderNumView.setText(String.valueOf(position + 1));
            if (position == 0) {
                holder.orderNumView.setBgColor(Color.parseColor("#FFC022"));
            } else if (position == 1) {
                holder.orderNumView.setBgColor(Color.parseColor("#FB8E26"));
            } else {
                holder.orderNumView.setBgColor(Color.parseColor("#FF5C7C"));
            }
        }
        // The rank badge appears only for non-empty text. setRankText picks the padding from the
        // text's length.
        if (!StringUtils2.isEmpty(viewer.anchorContributorRank)) {
            holder.contributorRankView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.contributorRankView, View.VISIBLE);
            setRankText(holder.contributorRankView, viewer.anchorContributorRank);
        } else {
            holder.contributorRankView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.contributorRankView, View.GONE);
        }
        // A new listener is made on every bind and captures the position at that moment, so a row
        // must be rebound if items shift.
        ViewUtils.setClickListener(holder.itemView, new ViewerItemClickListener(this, position));
    }

    /**
     * Pads the rank badge with 3dp left, 0dp top and 3dp bottom. The right padding is 5dp for
     * one-character text and 3dp otherwise, so "9" gets 5dp and "12" gets 3dp. The text must be
     * non-null, and the caller has already checked it is non-empty.
     */
    private void setRankText(TextView contributorRankView, String viewer) {
        if (viewer.length() < 2) {
            contributorRankView.setPadding(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 3f),
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 0f),
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 5f),
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 3f));
        } else {
            contributorRankView.setPadding(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 3f),
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 0f),
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 3f),
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 3f));
        }
        contributorRankView.setText(viewer);
    }

    /**
     * Finds each subview once per inflated row, so binding does no view lookups.
     */
    class ViewerViewHolder extends RecyclerView.ViewHolder {
        private ImageView vipIconView;
        private CircleTextView orderNumView;
        private ImageView avatarView;
        private CircleTextView avatarBgView;
        private TextView contributorRankView;

        ViewerViewHolder(View itemView) {
            super(itemView);
            vipIconView = itemView.findViewById(R.id.vip_icon_view);
            orderNumView = itemView.findViewById(R.id.order_num_tv);
            avatarView = itemView.findViewById(R.id.avatar_view);
            avatarBgView = itemView.findViewById(R.id.avatar_bg_view);
            contributorRankView = itemView.findViewById(R.id.tv_contributor_rank);
        }
    }

    /**
     * Callback for a tap on a viewer row, given that row's position.
     */
    public interface AudienceClickListener {
        void onAudienceClick(int position);
    }
}
