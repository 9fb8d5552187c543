/*
 * Feeds a RecyclerView list of followed members, where each row shows an avatar, a shortened
 * nickname, a VIP badge, a gender icon, a live indicator and a reminder switch. setItems supplies
 * the member list and addItems extends it, and both redraw the whole list. Each bind attaches a
 * row click handler and a switch handler, each built from this adapter and the row's member. The
 * package-private listener fields set through setItemClickListener and setSwitchListener are
 * therefore reachable from those handlers. setItems must run before addItems, because addItems
 * appends to the list that setItems stored.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> {

    private Context context;
    private ArrayList<MemberInfo> items;
    /**
     * Package-private, so classes in this package can read it, including the handlers that get
     * this adapter at bind time; it is set through setItemClickListener.
     */
    ItemClickListener itemClickListener;
    PushSwitchListener switchListener;

    public FollowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Before any list is set, the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        MemberInfo info = items.get(position);

        // Tags the row view with the member ID, so code holding only the view can recover which
        // member it shows.
        holder.itemLayout.setTag(items.get(position).memberID);

        // 头像
        if (StringUtils2.isEmpty(info.avatarURL)) {
            // A missing or empty avatar URL falls back to the bundled default avatar; otherwise
            // the URL is requested as a centre-square crop with a size of 200.
            ImageUtils.displayResourceIfNonZero(holder.avatarView, R.drawable.default_avatar);
        } else {
            ImageUtils.displayTransformed(holder.avatarView, ImageUrls.cropCenterSquare(info.avatarURL, 200));
        }

        // 名字
        holder.nickNameView.setText(NumberFormatter.ellipsizeTo(info.nickname, 8));

        // Visibility is set in both branches because holders are reused, so a badge left visible
        // by an earlier row would otherwise remain.
        if (info.vipFlag) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }

        // 性别
        if (info.isMale()) {
            // Any member for whom isMale is false gets the female icon.
            holder.genderView.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderView.setImageResource(R.drawable.icon_female);
        }

        // 是否直播
        if (info.onLive) {
            // A live member shows both the animation and the text label; only the text view's
            // change is also passed to VdsAgent.
            holder.liveAnimView.setVisibility(View.VISIBLE);
            holder.liveTextView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.liveTextView, View.VISIBLE);
        } else {
            holder.liveAnimView.setVisibility(View.GONE);
            holder.liveTextView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.liveTextView, View.GONE);
        }

        // 点击事件
        ViewUtils.bindListener(holder.itemLayout, new FollowItemClickListener(this, info));
        // 设置提醒开关
        holder.pushSwitch.setChecked(info.isOpenNotice);

        // 设置提醒
        ViewUtils.bindListener(holder.pushSwitch, new NoticeToggleListener(this, holder, info));
    }

    /**
     * Stores the caller's list itself rather than a copy, so later addItems calls change that same
     * list; null is accepted and shows zero rows.
     */
    public void setItems(ArrayList<MemberInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, and attachToRoot is false so that the RecyclerView
        // does the attaching itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.fragment_main_follow_item, parent, false);
        FollowViewHolder holder = new FollowViewHolder(itemView);

        return holder;
    }

    /**
     * Returns null instead of an empty list when nothing is loaded, so callers must null-check
     * before iterating.
     */
    public ArrayList<MemberInfo> getItems() {
        if (items != null && items.size() > 0) {
            return items;
        }
        return null;
    }

    /**
     * Needs a non-null list from setItems first, and the whole list is redrawn rather than just
     * the new range.
     */
    public void addItems(ArrayList<MemberInfo> cacheDynamic) {
        items.addAll(cacheDynamic);
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(PushSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    // 定义用于回调的接口
    public interface ItemClickListener {
        /**
         * Receives the MemberInfo of the clicked row.
         */
        void onItemClick(MemberInfo liveId);
    }

    public interface PushSwitchListener {
        /**
         * Reports the new switch state together with an ID for the row.
         */
        void onPushSwitchChanged(boolean isOpen, long liveId);
    }

    /**
     * 列表自定义item
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        ImageView avatarView;
        TextView nickNameView;
        ImageView vipView;
        ImageView genderView;
        LottieAnimationView liveAnimView;
        TextView liveTextView;
        Switch pushSwitch;

        public FollowViewHolder(View itemView) {
            super(itemView);

            itemLayout = ViewUtils.findView(itemView, R.id.item_layout);
            avatarView = (ImageView) ViewUtils.findView(itemView, R.id.avatar_img);

            nickNameView = (TextView) ViewUtils.findView(itemView, R.id.tv_nick_name);
            // Fake bold is set once on the view's paint here, so every later bind of this holder
            // keeps the bold nickname.
            nickNameView.getPaint().setFakeBoldText(true);

            vipView = (ImageView) ViewUtils.findView(itemView, R.id.iv_vip);
            genderView = (ImageView) ViewUtils.findView(itemView, R.id.iv_user_gender);

            liveAnimView = (LottieAnimationView) ViewUtils.findView(itemView, R.id.iv_is_living);
            liveTextView = (TextView) ViewUtils.findView(itemView, R.id.tv_is_living);
            pushSwitch = (Switch) ViewUtils.findView(itemView, R.id.follow_push_switch);
        }
    }

}
