/*
 * Shows recommended users as cards with avatar, nickname, VIP badge, an age tag colored by gender,
 * and a follow button. setUsers supplies the list, and every bind rebuilds the card's look from
 * the user's fields. Each bind also attaches new profile and follow click listeners built from
 * this adapter and the user. The view holder overrides several sizes in raw pixels when the screen
 * density is exactly 2.5.
 */
package com.za.youth.ui.moments.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.ui.live_video.widget.TagColorTextView;
import com.za.youth.ui.moments.entity.MomentUser;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

import java.util.List;

public class RecommendFollowAdapter extends RecyclerView.Adapter<RecommendFollowAdapter.ViewHolder> {
    private List<MomentUser> users;
    /**
     * Set through setFollowListener; this class never calls it itself.
     */
    FollowListener followListener;
    Context context;

    public RecommendFollowAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public void setUsers(List<MomentUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_follower_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public List<MomentUser> getUsers() {
        return users;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Guards the empty case so no index lookup runs on an empty list.
        if (users == null || users.isEmpty()) {
            return;
        }

        MomentUser user = users.get(i);
        // Requests a square crop 70 dp wide in pixels, for example 210 px on a density-3 screen.
        int sizePx = DimensionUtils.dpToPx(context, 70);
        ImageUtils.displayTransformed(viewHolder.avatarView, ImageUrls.cropCenterSquare(user.avatarURL, sizePx));
        viewHolder.nicknameView.setText(user.nickName);
        // Both states are set because holders are recycled: a card reused from a VIP user would
        // otherwise keep its badge.
        if (user.isVip){
            viewHolder.vipView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.vipView.setVisibility(View.GONE);
        }
        // Gender picks one of two background colors and the matching male or female icon drawn at
        // the tag's start.
        if (user.isMale()) {
            viewHolder.tagColorView.setCurrentBgColor(Color.parseColor("#9463F7"));
            viewHolder.tagColorView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_live_message_male, 0, 0, 0);
        } else {
            viewHolder.tagColorView.setCurrentBgColor(Color.parseColor("#ff5c7c"));
            viewHolder.tagColorView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_live_message_female, 0, 0, 0);
        }
        viewHolder.tagColorView.setText(String.valueOf(user.age));

        // Followed and unfollowed states each set text, background and text color, so a recycled
        // button never mixes the two.
        if (user.isFollowed){
            viewHolder.followButton.setText(R.string.had_follow);
            viewHolder.followButton.setBackgroundResource(R.drawable.bg_empty_moments_have_follow);
            viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.color_391f4d));
        }else{
            viewHolder.followButton.setText(R.string.follow);
            viewHolder.followButton.setBackgroundResource(R.drawable.common_button_bg);
            viewHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // One listener instance serves both nickname and avatar taps. It and the follow listener
        // are made anew on every bind, so they hold the user of the current row.
        ProfileClickListener listener=new ProfileClickListener(this,user);
        viewHolder.nicknameView.setOnClickListener(listener);
        viewHolder.avatarView.setOnClickListener(listener);

        ViewUtils.setOnClickListener(viewHolder.followButton, new FollowClickListener(this,user));

    }

    public void setFollowListener(FollowListener listener) {
        this.followListener=listener;
    }

    /**
     * Inner, not static, because it reads the adapter's context for the screen density.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView avatarView;
        TextView nicknameView;
        ImageView vipView;
        TagColorTextView tagColorView ;
        TextView followButton;

        View rootLayout;
        View tagLayout;
        public ViewHolder(View parentView){
            super(parentView);
            avatarView=(ImageView) ViewUtils.findView(parentView,R.id.iv_avatar);
            nicknameView=(TextView) ViewUtils.findView(parentView,R.id.tv_nickname);
            vipView=(ImageView) ViewUtils.findView(parentView,R.id.iv_vip);
            tagColorView = ViewUtils.findView(parentView, R.id.tag_color_tv);
            followButton = ViewUtils.findView(parentView, R.id.tv_follow);
            // Fake bold draws the nickname thicker without needing a bold font.
            nicknameView.getPaint().setFakeBoldText(true);
            rootLayout=(View) ViewUtils.findView(parentView,R.id.layout_root);
            tagLayout=(View) ViewUtils.findView(parentView,R.id.layout_tag);
            float density = context.getResources().getDisplayMetrics().density;
            // Applies only at exactly density 2.5, and the numbers are raw pixels, not dp: 300 by
            // 480 px here equals 120 by 192 dp. Other densities keep the sizes from the layout
            // file.
            if (density == 2.5f) {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                layoutParams.width = (int) (300);
                layoutParams.height = (int) (480);
                rootLayout.setLayoutParams(layoutParams);

                // These casts need the avatar, nickname, tag and follow views to sit directly in a
                // LinearLayout in the item layout, or a ClassCastException is thrown.
                LinearLayout.LayoutParams avatarLayoutParams = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
                // 144 px at density 2.5 is 57.6 dp, whereas the 70 dp used for the image request
                // is 175 px.
                avatarLayoutParams.width = avatarLayoutParams.height = (int) (144);
                avatarLayoutParams.topMargin = (int) (36);
                avatarView.setLayoutParams(avatarLayoutParams);

                LinearLayout.LayoutParams nickNameParams = (LinearLayout.LayoutParams) nicknameView.getLayoutParams();
                nickNameParams.topMargin = (int) (30);
                nicknameView.setLayoutParams(nickNameParams);

                LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams) tagLayout.getLayoutParams();
                tagParams.topMargin = (int) (15);
                tagParams.height = (int) (54);
                tagLayout.setLayoutParams(tagParams);

                LinearLayout.LayoutParams followParams = (LinearLayout.LayoutParams) followButton.getLayoutParams();
                followParams.topMargin = (int) (36);
                followParams.bottomMargin = (int) (36);
                followButton.setLayoutParams(followParams);
            }
        }
    }

    /**
     * Callback for a follow state change, carrying the new state and the user's id.
     */
    public interface FollowListener{
        void onFollowChanged(boolean isFollowed,long userId);
    }
}
