/*
 * Lists message sessions as rows showing avatar, nickname, VIP mark, gender icon, either the last
 * message or tags for age, constellation and work city, and an unread badge or a plain dot. The
 * row's button likes the user when mode is 0 and otherwise opens the chat. Tapping a row opens the
 * profile for sessions with no last message, sending a mark-read request if a dot was showing, and
 * opens the chat otherwise; either way the dots are hidden at once. items stays null until
 * setItems, and addItems appends to that same list.
 */
package com.za.youth.ui.email_chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.message.api.MessageService;
import com.za.youth.ui.message.model.MessageSession;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.ProfileLikeHelper;
import com.za.youth.widget.BoldTextView;
import com.za.youth.widget.TagGroup;
import com.za.youth.widget.red_dot.RedDotView;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.network.ApiCallback;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 写信-喜欢我适配器
 *
 */
public class EmailChatLikeAdapter extends RecyclerView.Adapter<EmailChatLikeAdapter.LikeViewHolder> {
    private Context context;
    private List<MessageSession> items;
    /**
     * 0 shows the like button and liking; any other value shows the chat button and opens the
     * chat.
     */
    private int mode;

    /**
     * items is left null here, so getItemCount returns 0 until setItems.
     */
    public EmailChatLikeAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public EmailChatLikeAdapter.LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new LikeViewHolder(inflater.inflate(R.layout.item_email_chat_like, parent, false));
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        final MessageSession session = items.get(position);
        // An empty avatar URL shows the bundled default; others load a center-square crop sized
        // 120.
        if (StringUtils2.isEmpty(session.avatarURL)) {
            ImageUtils.displayResourceIfNonZero(holder.avatarView, R.drawable.default_avatar);
        } else {
            ImageUtils.displayTransformed(holder.avatarView, ImageUrls.cropCenterSquare(session.avatarURL, 120));
        }
        holder.nickNameView.setText(NumberFormatter.ellipsizeTo(session.nickname, 8));
        if (session.isVip) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        // Gender 0 shows the male icon; any other value shows the female icon.
        if (session.gender == 0) {
            holder.genderView.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderView.setImageResource(R.drawable.icon_female);
        }

        // mode 0: like list
        if (mode == 0) {
            holder.likeButton.setBackgroundResource(R.drawable.icon_email_chat_like);
        } else {
            holder.likeButton.setBackgroundResource(R.drawable.icon_email_chat);
        }

        // A last message, when present, takes the place of the tags.
        if (hasLastContent(session)) {
            holder.lastContentView.setVisibility(View.VISIBLE);
            holder.lastContentView.setText(session.lastContent);
            holder.tagGroup.setVisibility(View.GONE);
        } else {
            holder.lastContentView.setVisibility(View.GONE);

            // Tags keep this order and skip missing values: age 0 or below is left out and the
            // constellation is shortened to 5; an age of 23 plus a work city alone gives two tags,
            // and no tags hides the group.
            final List<String> tags = new ArrayList<>();

            if (session.age >0){
                tags.add (String.valueOf (session.age));
            }

            if(!StringUtils2.isEmpty(session.constellation)){
                tags.add (NumberFormatter.ellipsizeTo (session.constellation, 5));
            }

            if(!StringUtils2.isEmpty(session.workCity)){
                tags.add(session.workCity);
            }

            if(CollectionUtils.isNotEmpty(tags)){
                holder.tagGroup.setVisibility(View.VISIBLE);
                holder.tagGroup.setTags(tags);

            }else {
                holder.tagGroup.setVisibility(View.GONE);
            }
        }

        // Text caps at 99+: 7 shows on a round badge, while 12 shows 12 and 150 shows 99+, both
        // widened by 4 dp of padding on each side.
        if (session.unreadCount > 0) {
            holder.hasContentDot.setVisibility(View.VISIBLE);
            holder.hasContentDot.setText(session.unreadCount > 99 ? "99+" : String.valueOf(session.unreadCount));
            holder.noContentDot.setVisibility(View.GONE);
            if (session.unreadCount > 9) {
                holder.hasContentDot.setPadding(DimensionUtils.dpToPx(App.getAppContext(), 4.0F), 0, DimensionUtils.dpToPx(App.getAppContext(), 4.0F), 0);
                holder.hasContentDot.setIsWidthHeightEqual(false);
            } else {
                holder.hasContentDot.setPadding(0, 0, 0, 0);
                holder.hasContentDot.setIsWidthHeightEqual(true);
            }

        } else if (session.unreadCount == 0 && session.status == 1) {
            holder.hasContentDot.setVisibility(View.GONE);
            holder.noContentDot.setVisibility(View.VISIBLE);
        } else {
            holder.hasContentDot.setVisibility(View.GONE);
            holder.noContentDot.setVisibility(View.GONE);
        }

        ViewUtils.setClickListener(holder.itemView, view -> {
            if (!hasLastContent(session)) {
                Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                postcard.withLong("user_id", session.objectID);
                postcard.withString("nickName", session.nickname);
                postcard.withString("avatar_url", session.avatarURL);
                postcard.navigation(context);

                // A read request goes out only when a dot was visible, so rows already shown as
                // read send nothing.
                if(holder.noContentDot.getVisibility() == View.VISIBLE || holder.hasContentDot.getVisibility() == View.VISIBLE){
                    NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                            .createCall(NetworkManager.createService(MessageService.class).updateMessageRead(session.objectID))
                            .subscribe((ApiCallback) null);
                }
            } else {
                openChat(session);
            }
            // Only the views change; the session's unread count and status stay as they were, so
            // rebinding this row brings the dots back.
            holder.noContentDot.setVisibility(View.GONE);
            holder.hasContentDot.setVisibility(View.GONE);
        });

        ViewUtils.setClickListener(holder.likeButton, view -> {

            if (mode == 0) {
                ProfileLikeHelper.likeUser(session.objectID, 5, new LikeHideCallback(EmailChatLikeAdapter.this, holder));
            } else {
                openChat(session);
            }
        });
    }

    private boolean hasLastContent(MessageSession item) {
        return item != null && !StringUtils2.isEmpty(item.lastContent);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class LikeViewHolder extends RecyclerView.ViewHolder {
        public LikeViewHolder(View itemView) {
            super(itemView);
            // Assigns the itemView field declared below, which hides the same-named field of
            // RecyclerView.ViewHolder; both end up holding the inflated row.
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.avatar_img);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            vipView = itemView.findViewById(R.id.iv_vip);
            genderView = itemView.findViewById(R.id.iv_user_gender);
            tagGroup = itemView.findViewById(R.id.tag_group);
            lastContentView = itemView.findViewById(R.id.tv_chat_content);
            likeButton = (ImageView) itemView.findViewById(R.id.iv_like_or_chat);
            hasContentDot = itemView.findViewById(R.id.red_dot_has_content);
            noContentDot = itemView.findViewById(R.id.red_dot_no_content);
        }

        View itemView;
        ImageView avatarView;//头像
        BoldTextView nickNameView;//昵称
        ImageView vipView;//vip标志
        ImageView genderView;//性别
        TagGroup tagGroup;//更多tag
        TextView lastContentView;//聊天的最后一条内容
        ImageView likeButton;//喜欢或者写信普通模式按钮
        RedDotView hasContentDot;//有无最新未读消息
        RedDotView noContentDot;
    }

    /**
     * Keeps the given list itself and refreshes every row.
     */
    public void setItems(List<MessageSession> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void openChat(MessageSession item) {
        Postcard postcard = ZARouter.getInstance().getARouter("/email_chat/emailChatActivity");
        // The chat route takes the id under memberId, while the profile route uses user_id.
        postcard.withLong("memberId", item.objectID);
        postcard.withString("nickName", item.nickname);
        postcard.withString("avatar_url", item.avatarURL);
        postcard.navigation(context);
    }

    public void addItems(List<MessageSession> items) {
        // Needs setItems first, since items is null until then; the new sessions are appended to
        // the very list passed to setItems.
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
