/*
 * Binds followed members to RecyclerView rows with the same fields as the fans rows, plus a
 * notification switch on each row. The adapter keeps a reference to the item list; setItems
 * replaces it and addItems appends to it, and both refresh every row. A tap on the row or the
 * avatar reads the memberID tag from the row layout and passes it to onItemClick. A tap on the
 * switch goes through a FollowSwitchListener built for that row at bind time, which calls
 * onNoticeChanged.
 */
package com.za.youth.ui.followed.adapter;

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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.followed.bean.FollowUserPage;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

public class FollowFragmentItemAdapter extends RecyclerView.Adapter<FollowFragmentItemAdapter.FollowViewHolder> {
    private Context context;
    private ArrayList<FollowUserPage.FollowUser> items;
    /**
     * Package-visible so that FollowSwitchListener can reach it. While it is null, both row taps
     * and switch taps are ignored.
     */
    FollowItemListener listener;

    public void setItems(ArrayList<FollowUserPage.FollowUser> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final FollowViewHolder viewHolder, final int position) {
        FollowUserPage.FollowUser item = items.get(position);
        // onClick reads this tag back with a (long) cast, so it must stay a boxed long.
        viewHolder.itemLayout.setTag(item.memberID);
        viewHolder.avatarImg.setTag(item.avatarURL);
        // An empty avatar URL falls back to the default avatar. Otherwise a centre-square crop of
        // size 200 is requested.
        if (StringUtils2.isEmpty(item.avatarURL)) {
            ImageUtils.displayResourceIfNonZero(viewHolder.avatarImg, R.drawable.default_avatar);
        } else {
            ImageUtils.displayTransformed(viewHolder.avatarImg, ImageUrls.cropCenterSquare(item.avatarURL, 200));
        }
        viewHolder.nickNameText.setText(NumberFormatter.ellipsizeTo(item.nickname, 8));
        // The tag keeps the full nickname, while the text shows the form cut by ellipsizeTo to a
        // limit of 8.
        viewHolder.nickNameText.setTag(item.nickname);
        viewHolder.ageText.setText(context.getString(R.string.age, item.age));
        viewHolder.constellationText.setText(item.constellation);
        viewHolder.cityText.setText(NumberFormatter.ellipsizeTo(item.workCityStr, 4));
        if (item.vipFlag) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }
        // Gender 0 shows the male icon and 1 shows the female icon. Any other value leaves the
        // icon the recycled row last showed.
        switch (item.gender) {
            case 0:
                viewHolder.genderIcon.setImageResource(R.drawable.icon_male);
                break;
            case 1:
                viewHolder.genderIcon.setImageResource(R.drawable.icon_female);
                break;
            default:
                break;
        }

        if (item.onLive) {
            viewHolder.liveIcon.setVisibility(View.VISIBLE);
            viewHolder.liveText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.liveText, View.VISIBLE);
        } else {
            viewHolder.liveIcon.setVisibility(View.GONE);
            viewHolder.liveText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.liveText, View.GONE);
        }

        // 最后一项不显示底部分割线
        if (position == items.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.bottomLine, View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.bottomLine, View.VISIBLE);
        }

        // Rebinding resets the switch to the item's stored flag, so a tap whose change never
        // reaches updateNoticeState is undone at the next refresh.
        viewHolder.pushSwitch.setChecked(item.isOpenNotice);

        // A new listener is built on every bind so that it captures this row's current item. It
        // replaces the listener left by the holder's previous bind.
        ViewUtils.setClickListener(viewHolder.pushSwitch, new FollowSwitchListener(this, viewHolder, item));
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow_fragment, viewGroup, false);
        return new FollowViewHolder(view);
    }

    public FollowFragmentItemAdapter(Context context) {
        this.context = context;
    }


    /**
     * Returns null, not an empty list, when there are no items, so callers such as
     * updateNoticeState must check for null.
     */
    public ArrayList<FollowUserPage.FollowUser> getItems() {
        if (items != null && items.size() > 0) {
            return items;
        }
        return null;
    }

    public void addItems(ArrayList<FollowUserPage.FollowUser> items) {
        // Appends to the list already held, so a non-null list must have been set first. The
        // elements are copied in by addAll.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(FollowItemListener listener) {
        this.listener = listener;
    }

    protected class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemLayout;
        ImageView avatarImg;
        TextView nickNameText;
        ImageView vipIcon;
        ImageView genderIcon;
        TextView ageText;
        TextView constellationText;
        TextView cityText;
        LottieAnimationView liveIcon;
        TextView liveText;
        View bottomLine;
        Switch pushSwitch;

        public FollowViewHolder(View itemView) {
            super(itemView);
            itemLayout = ViewUtils.findView(itemView, R.id.item_layout);
            avatarImg = ViewUtils.findView(itemView, R.id.avatar_img);
            nickNameText = ViewUtils.findView(itemView, R.id.tv_nick_name);
            nickNameText.getPaint().setFakeBoldText(true);
            vipIcon = ViewUtils.findView(itemView, R.id.iv_vip);
            genderIcon = ViewUtils.findView(itemView, R.id.iv_user_gender);
            ageText = ViewUtils.findView(itemView, R.id.tv_age);
            ageText.getPaint().setFakeBoldText(true);
            constellationText = ViewUtils.findView(itemView, R.id.tv_constellation);
            constellationText.getPaint().setFakeBoldText(true);
            cityText = ViewUtils.findView(itemView, R.id.tv_city);
            cityText.getPaint().setFakeBoldText(true);
            liveIcon = ViewUtils.findView(itemView, R.id.iv_is_living);
            liveText = ViewUtils.findView(itemView, R.id.tv_is_living);
            bottomLine = ViewUtils.findView(itemView, R.id.bottom_line);
            pushSwitch = ViewUtils.findView(itemView, R.id.follow_push_switch);
            // Only the row and the avatar get this listener. The switch gets its own listener in
            // onBindViewHolder.
            ViewUtils.setClickListener(itemLayout, this);
            ViewUtils.setClickListener(avatarImg, this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // Unlike the fans adapter, no click event is reported here; FollowFragment.onItemClick
            // reports it.
            if ((id == R.id.avatar_img || id == R.id.item_layout) && listener != null) {
                long memberId = (long) itemLayout.getTag();
                listener.onItemClick(memberId);
            }
        }
    }

    /**
     * Row and avatar taps go to onItemClick. Switch taps go to onNoticeChanged, carrying the new
     * state the user wants.
     */
    public interface FollowItemListener {
        void onItemClick(long memberId);

        void onNoticeChanged(boolean isOpenNotice, long memberId);
    }
}
