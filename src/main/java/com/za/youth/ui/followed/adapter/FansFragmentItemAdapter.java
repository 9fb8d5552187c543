/*
 * Binds fan members to RecyclerView rows: avatar, shortened nickname, age, constellation, city,
 * VIP, gender and live badges, and a divider that is hidden on the last row. The adapter keeps a
 * reference to the item list; setItems replaces it and addItems appends to it, and both refresh
 * every row. Each row stores its memberID as a tag on the row layout. A tap on the row or the
 * avatar reads that tag back, passes it to the listener and then reports a click event.
 */
package com.za.youth.ui.followed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.followed.bean.FollowUserPage;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

public class FansFragmentItemAdapter extends RecyclerView.Adapter<FansFragmentItemAdapter.FansViewHolder> {
    private Context context;
    /**
     * Null until setItems is called. getItemCount treats null as zero rows.
     */
    private ArrayList<FollowUserPage.FollowUser> items;
    private FansItemClickListener listener;

    public void setItems(ArrayList<FollowUserPage.FollowUser> items) {
        // Stores the caller's list itself, so later changes the caller makes to that list show at
        // the next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final FansFragmentItemAdapter.FansViewHolder viewHolder, final int position) {
        FollowUserPage.FollowUser item = items.get(position);
        // onClick reads this tag back with a (long) cast, so it must stay a boxed long.
        viewHolder.itemLayout.setTag(items.get(position).memberID);
        // An empty avatar URL falls back to the default avatar. Otherwise a centre-square crop of
        // size 200 is requested.
        if (StringUtils2.isEmpty(item.avatarURL)) {
            ImageUtils.displayResourceIfNonZero(viewHolder.avatarImg, R.drawable.default_avatar);
        } else {
            ImageUtils.displayTransformed(viewHolder.avatarImg, ImageUrls.cropCenterSquare(item.avatarURL, 200));
        }
        // The nickname goes through ellipsizeTo with a limit of 8, and the city below with a limit
        // of 4.
        viewHolder.nickNameText.setText(NumberFormatter.ellipsizeTo(item.nickname, 8));
        viewHolder.ageText.setText(context.getString(R.string.age, item.age));
        viewHolder.constellationText.setText(item.constellation);
        viewHolder.cityText.setText(NumberFormatter.ellipsizeTo(item.workCityStr, 4));
        // Both branches set the visibility, because a recycled row would otherwise keep the
        // previous member's VIP state.
        if (item.vipFlag) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }
        // Gender 0 shows the male icon and 1 shows the female icon. Any other value leaves
        // whatever icon the recycled row last showed.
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

        // The live animation and its label are shown or hidden together, and VdsAgent is told
        // about the label's change.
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
    }

    @Override
    public FansFragmentItemAdapter.FansViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans_fragment, viewGroup, false);
        return new FansViewHolder(view);
    }

    public FansFragmentItemAdapter(Context context) {
        this.context = context;
    }

    public void addItems(ArrayList<FollowUserPage.FollowUser> items) {
        // Appends to the list already held, so setItems must have supplied a non-null list first.
        // addAll copies the elements from the caller's list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(FansItemClickListener listener) {
        this.listener = listener;
    }

    class FansViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        public FansViewHolder(View itemView) {
            super(itemView);
            itemLayout = ViewUtils.findView(itemView, R.id.item_layout);
            avatarImg = ViewUtils.findView(itemView, R.id.avatar_img);
            nickNameText = ViewUtils.findView(itemView, R.id.tv_nick_name);
            // Several of the text views have fake bold set on their Paint.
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

            // The row, the avatar and the live icon all send taps here, but onClick acts only on
            // the row and avatar ids.
            itemLayout.setOnClickListener(this);
            avatarImg.setOnClickListener(this);
            liveIcon.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // With no listener set, taps are ignored. The memberID always comes from the row's
            // tag, whether the row or the avatar was tapped.
            if ((id == R.id.avatar_img || id == R.id.item_layout) && listener != null) {
                long memberId = (long) itemLayout.getTag();
                listener.onItemClick(memberId);
                PageEvent.createClickEvent().setPageName("MyFansPage").setElementName("FansItemClick").setReceiverId(memberId).report();
            }
        }
    }

    /**
     * Receives the memberID of a tapped row or avatar.
     */
    public interface FansItemClickListener {

        void onItemClick(long memberId);
    }
}
