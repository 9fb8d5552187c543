/*
 * Feeds a RecyclerView of live-room chat messages, choosing a row layout per message from the type
 * code that LiveMessageEntity.computeMsgType returns. getItemViewType maps each position to that
 * code, onCreateViewHolder inflates a matching layout into one of seven holder classes, and
 * onBindViewHolder sends each holder to a bind method chosen by the same code, so the two switches
 * must stay aligned. The common chat row does the most work: avatar, nickname, masked text, gender
 * label, badges, rank titles and special-effect decorations, several of them loaded
 * asynchronously. Taps are handed to helper listener objects built from the adapter and the
 * message, and callers register MessageActionListener and ClickListener through setters.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.entity.SpecialEffectEntity;
import com.za.youth.ui.live_video.widget_module.live_middle.enter_banner.BannerDrawables;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.math.BigDecimal;
import java.util.List;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

/**
 * Adapter over a list owned by the caller; the row layout and bind logic both depend on the
 * integer type code of each message.
 */
public class LiveMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, colors and dp conversion while binding; layout inflation uses the
     * parent's context instead.
     */
    Context context;
    /**
     * Stored by reference from the constructor, so changes the caller makes to the list must be
     * followed by the usual RecyclerView notify calls. getItemCount reads it without a null check.
     */
    private List<LiveMessageEntity> messages;
    /**
     * Null until setClickListener is called.
     */
    ClickListener clickListener;
    /**
     * Null until setMessageListener is called.
     */
    MessageActionListener actionListener;
    /**
     * Cached masking pattern for plain chat text. It is read from shared preferences on first use
     * and read again on each bind while it is still empty.
     */
    private String sensitiveWords;

    public LiveMessageAdapter(List<LiveMessageEntity> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Guards against a null list or an out-of-range position; the fallback code 1 reaches the
        // final else in onCreateViewHolder and so gets the common layout.
        if (messages != null && position >= 0 && position < messages.size()) {
            LiveMessageEntity data = messages.get(position);
            return data.computeMsgType();
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LiveMessageEntity message = messages.get(position);
        // The type is recomputed here, so the holder casts below match what onCreateViewHolder
        // built for the same code.
        switch (getItemViewType(position)) {
            default:
                // The default branch covers code 1 and any code not listed, and the instanceof
                // check keeps a holder of another class from being cast.
                if (holder instanceof CommonViewHolder)
                    bindCommonMessage(((CommonViewHolder) holder), message);
                break;
            case 3:
                bindSystemMessage(((SystemViewHolder) holder), message);
                break;
            case 2:
                bindOperationMessage((OperationViewHolder) holder, message);
                break;
            case 6:
                bindGiftMessage((GiftViewHolder) holder, message, position);
                break;
            // Codes 8 and 9 share the system layout with code 3 but bind through
            // bindSystemTextMessage, which installs a different click listener.
            case 8:
            case 9:
                bindSystemTextMessage((SystemViewHolder) holder, message);
                break;
            case 10:
                Log.d("test", "message");
                break;
            case 4:
                bindKtvMessage((KtvViewHolder) holder, message);
                break;
            case 5:
                bindDirectInviteMessage((DirectInviteViewHolder) holder, message);
                break;
            case 7:
                bindSuperManagerMessage((SuperManagerViewHolder) holder, message);
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 3, 8 and 9 share one layout; every code not matched here, including 1 and 10, gets
        // the common chat row.
        if (viewType == 2) {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_live_operation_message_layout, null);
            return new OperationViewHolder(view);
        } else if (viewType == 3 || viewType == 8 || viewType == 9) {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_live_system_message_layout, null);
            return new SystemViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_live_ktv_message_layout, null);
            return new KtvViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_live_direct_invite_layout, null);
            return new DirectInviteViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_live_send_gift_layout, null);
            return new GiftViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_live_super_manager_message_layout, null);
            return new SuperManagerViewHolder(view);
        } else {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.item_live_common_message_layout, null);
            return new CommonViewHolder(view);
        }
    }

    /**
     * Each holder looks up its child views once, when its layout is inflated, so binding only sets
     * values.
     */
    class OperationViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView operationView;
        private ImageView extraIconView;

        OperationViewHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.iv_avatar);
            operationView = view.findViewById(R.id.operation_tv);
            extraIconView = view.findViewById(R.id.extra_image_view);
        }
    }

    class SystemViewHolder extends RecyclerView.ViewHolder {

        private TextView messageView;

        SystemViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.system_msg_tv);
        }
    }

    class KtvViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;

        KtvViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_ktv_content);
        }
    }

    static class DirectInviteViewHolder extends RecyclerView.ViewHolder {

        private TextView messageView;

        DirectInviteViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.direct_invite_msg_tv);
        }
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        TextView giftMsgView;

        GiftViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar_view);
            giftMsgView = view.findViewById(R.id.send_gift_msg_tv);
        }
    }

    class SuperManagerViewHolder extends RecyclerView.ViewHolder {

        private TextView messageView;

        SuperManagerViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.super_manager_msg_tv);
        }
    }

    /**
     * Holder for ordinary chat rows; most of its views are shown or hidden per message, so each
     * bind must set every visibility again for recycled rows.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nickNameView;
        TextView contentView;
        private ImageView sexIconView;
        private View layoutView;
        private ImageView vipIconView;
        private TextView ageView;
        TextView richGradeView;
        private ImageView userShowView;
        private View userShowLayout;
        private TextView dayRankView;  // 日贡献头衔view
        private TextView weekRankView;  // 周贡献头衔view
        private TextView contributorRankView; // 主播的专属头衔view
        private ImageView managerIconView;// 房管标志
        View contentLayout;// 文本内容布局
        private ImageView redPacketView;// 红包标志view

        CommonViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar_view);
            ageView = view.findViewById(R.id.tv_age);
            nickNameView = view.findViewById(R.id.nick_name_tv);
            contentView = view.findViewById(R.id.content_tv);
            vipIconView = view.findViewById(R.id.iv_vip);
            sexIconView = view.findViewById(R.id.sex_icon);
            layoutView = view.findViewById(R.id.layout);
            richGradeView = view.findViewById(R.id.tv_rich_grade);
            dayRankView = view.findViewById(R.id.tv_day_rank);
            weekRankView = view.findViewById(R.id.tv_week_rank);
            contributorRankView = view.findViewById(R.id.tv_contributor_rank);
            userShowView = view.findViewById(R.id.user_show_iv);
            userShowLayout = view.findViewById(R.id.layout_user_show);
            managerIconView = view.findViewById(R.id.room_manager_icon_view);
            contentLayout = view.findViewById(R.id.layout_content);
            redPacketView = view.findViewById(R.id.iv_red_packet);
        }
    }

    private void bindCommonMessage(final CommonViewHolder holder, final LiveMessageEntity message) {
        // The avatar URL is requested as a center-cropped square whose side is 70dp converted to
        // pixels for this device.
        ImageUtils.displayTransformed(holder.avatarView, ImageUrls.cropCenterSquare(message.avatarURL, DensityUtil.dp2px(holder.avatarView.getContext(), 70.0F)));

        holder.nickNameView.setText(NumberFormatter.ellipsize(message.nickname));

        // 是否有红包
        if (!StringUtils2.isEmpty(message.coinRedPacketID)) {
            // A red-packet message shows the packet icon in place of the text bubble; the else
            // branch restores both views, because a recycled row may still hold the other state.
            holder.redPacketView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (holder.redPacketView.getVisibility() == View.VISIBLE) {
                ViewUtils.setOnClickListener(holder.redPacketView, new LinkClickListener(this, message));
            }
        } else {
            holder.redPacketView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
        }
        // Link-mic invites show the message's prebuilt spannable text instead of its raw content,
        // and skip the masking below.
        if (message.code == ILiveMsgType.LINK_MIC_INVITE_MSG) {
            holder.contentView.setText(message.getSpannableText());
        } else {
            String content = message.content;
            // A null content is shown as empty text, and the rest of the row is still bound.
            if (content == null)
                content = "";
            // Masking applies only to code 0. replaceAll treats the stored string as a regular
            // expression and replaces every match, so a stored pattern "a|b" turns "cab" into
            // "c【哔～】【哔～】".
            if (message.code == 0) {
                if (TextUtils.isEmpty(sensitiveWords))
                    sensitiveWords = SpUtils.getString(App.getAppContext(), "live_video_conn_sensitive_words", null);
                if (content != null && !TextUtils.isEmpty(sensitiveWords))
                    content = content.replaceAll(sensitiveWords, "【哔～】");
            }
            holder.contentView.setText(content);
        }
        // Age is shown as the plain number from the message.
        holder.ageView.setText(String.valueOf(message.age));
        // Any message for which isMale is false gets the woman label and icon.
        if (message.isMale()) {
            holder.layoutView.setBackgroundResource(R.drawable.bg_label_live_man);
            holder.sexIconView.setBackgroundResource(R.drawable.icon_label_live_man);
        } else {
            holder.layoutView.setBackgroundResource(R.drawable.bg_label_live_woman);
            holder.sexIconView.setBackgroundResource(R.drawable.icon_label_live_woman);
        }

        // 是否是房管
        if (message.isManager) {
            holder.managerIconView.setVisibility(View.VISIBLE);
        } else {
            holder.managerIconView.setVisibility(View.GONE);
        }

        // One listener instance serves both the avatar and the nickname, so the two targets behave
        // the same.
        View.OnClickListener userClickListener = new UserClickListener(this, message);
        holder.avatarView.setOnClickListener(userClickListener);
        holder.nickNameView.setOnClickListener(userClickListener);

        // 用户说
        holder.userShowView.setVisibility(View.GONE);
        // The user-show image comes from the Android URL of effect key "6". The image view itself
        // was hidden just above; this branch only shows its layout and hands the loaded image to
        // LiveBitmapTarget.
        if (message.specialEffectMap != null && message.specialEffectMap.get("6") != null
                && !StringUtils2.isEmpty(message.specialEffectMap.get("6").androidURL)) {
            holder.userShowLayout.setVisibility(View.VISIBLE);
            RequestBuilder builder = ImageLoader.newRequest();
            builder.load(message.specialEffectMap.get("6").androidURL);
            builder.into(holder.userShowView, new LiveBitmapTarget(this));

            holder.userShowView.setOnClickListener(new SenderViewClickListener(this, message));
        } else {
            holder.userShowLayout.setVisibility(View.GONE);
        }

        // Posted so that SpecialEffectLayoutUpdater runs after the content view has been laid out
        // with the new text.
        holder.contentView.post(new SpecialEffectLayoutUpdater(this, holder, message));

        // VIP标志
        if (message.specialEffectMap != null && message.specialEffectMap.get("3") != null
                && !StringUtils2.isEmpty(message.specialEffectMap.get("3").commonURL)) {
            // The VIP icon uses the common URL of effect key "3", and displayIfChanged is given
            // the view and that URL.
            ImageUtils.displayIfChanged(holder.vipIconView, message.specialEffectMap.get("3").commonURL);
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }

        // 消息气泡
        if (message.specialEffectMap != null && message.specialEffectMap.size() > 0) {
            // A non-empty map without key "1" passes null, which applySpecialEffectBubble turns
            // into the default bubble and text color.
            applySpecialEffectBubble(holder, message.specialEffectMap.get("1"));
        } else {
            holder.contentView.setBackgroundResource(R.drawable.live_chat_msg_bg);
            holder.contentView.setTextColor(context.getResources().getColor(R.color.color_221C33));
        }

        // 富豪标志
        if (message.wealthInfo != null && !TextUtils.isEmpty(message.wealthInfo.newIconURL) && message.wealthInfo.level != 0) {
            // The size string holds width and height separated by ";". Each part is divided by 3,
            // rounded half-up to two decimals and used as dp, so "54;48" gives an 18.00 by 16.00
            // dp badge with a 3dp left margin. With fewer than two parts or an empty part, the
            // view keeps its current layout params.
            if (!StringUtils2.isEmpty(message.wealthInfo.chatIIconSize)) {
                String[] split = message.wealthInfo.chatIIconSize.split(";");
                if (split.length < 2 || StringUtils2.isEmpty(split[0]) || StringUtils2.isEmpty(split[1])) {

                } else {
                    BigDecimal b1 = new BigDecimal(Double.valueOf(split[0]) / 3);
                    float iconWidth = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                    BigDecimal b2 = new BigDecimal(Double.valueOf(split[1]) / 3);
                    float iconHeight = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context, iconWidth), DimensionUtils.dpToPx(context, iconHeight));
                    lp.leftMargin = DimensionUtils.dpToPx(context, 3);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    holder.richGradeView.setLayoutParams(lp);
                }
            }

            // Every ".png" in the URL is replaced to request the chat variant, so "badge.png"
            // becomes "badge_chat_i.png".
            String iconURL = message.wealthInfo.newIconURL.replace(".png", "_chat_i.png");
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(context);
            requestBuilder.load(iconURL);
            // The image result goes to BadgeImageCallback together with the holder and the
            // message.
            requestBuilder.into(new BadgeImageCallback(this, holder, message));
            // Without an h5Url the click handler is cleared, so a recycled badge does not keep the
            // previous message's handler.
            if (!TextUtils.isEmpty(message.wealthInfo.h5Url)) {
                ViewUtils.setOnClickListener(holder.richGradeView, new H5ClickListener(this, message));
            } else {
                holder.richGradeView.setOnClickListener(null);
            }
        } else {
            // Hidden when wealth info, its icon URL or a nonzero level is missing.
            holder.richGradeView.setVisibility(View.GONE);
        }

        // 日头衔/周头衔
        holder.dayRankView.setVisibility(!StringUtils2.isEmpty(message.dayRankInfoNum) ? View.VISIBLE : View.GONE);
        holder.weekRankView.setVisibility(!StringUtils2.isEmpty(message.weekRankInfoNum) ? View.VISIBLE : View.GONE);
        // With both day and week titles the nickname is capped at 75dp; with one title or none it
        // gets 120dp. Only titles that are present have their text set.
        if (!StringUtils2.isEmpty(message.dayRankInfoNum) && !StringUtils2.isEmpty(message.weekRankInfoNum)) {
            setRankText(holder.dayRankView, message.dayRankInfoNum);
            setRankText(holder.weekRankView, message.weekRankInfoNum);
            holder.nickNameView.setMaxWidth(DensityUtil.dp2px(context, 75.0F));
        } else if (!StringUtils2.isEmpty(message.dayRankInfoNum) && StringUtils2.isEmpty(message.weekRankInfoNum)) {
            setRankText(holder.dayRankView, message.dayRankInfoNum);
            holder.nickNameView.setMaxWidth(DensityUtil.dp2px(context, 120.0F));
        } else if (StringUtils2.isEmpty(message.dayRankInfoNum) && !StringUtils2.isEmpty(message.weekRankInfoNum)) {
            setRankText(holder.weekRankView, message.weekRankInfoNum);
            holder.nickNameView.setMaxWidth(DensityUtil.dp2px(context, 120.0F));
        } else {
            holder.nickNameView.setMaxWidth(DensityUtil.dp2px(context, 120.0F));
        }


        // 主播的专属头衔
        if (!StringUtils2.isEmpty(message.anchorContributorRank)) {
            // The anchor's exclusive title reuses setRankText padding and gets a
            // RetryClickListener built from this adapter.
            holder.contributorRankView.setVisibility(View.VISIBLE);
            setRankText(holder.contributorRankView, message.anchorContributorRank);
            ViewUtils.setOnClickListener(holder.contributorRankView, new RetryClickListener(this));
        } else {
            holder.contributorRankView.setVisibility(View.GONE);
        }

        // holder点击，不是长按
        if (message.clickType != 0) {
            // The whole row responds to taps only when clickType is nonzero; otherwise the handler
            // is cleared for recycled rows.
            holder.itemView.setOnClickListener(new ClickTypeToggleListener(this, message));
        } else {
            holder.itemView.setOnClickListener(null);
        }

    }

    /**
     * Right padding depends on text length: a one-character title such as "1" gets 7dp, while "12"
     * or longer gets 5dp. The other sides stay at 3dp left and 1dp top and bottom. Callers pass
     * only non-empty strings.
     */
    private void setRankText(TextView tv, String contributorRank) {
        if (contributorRank.length() < 2) {
            tv.setPadding(DensityUtil.dp2px(context, 3.0F), DensityUtil.dp2px(context, 1.0F), DensityUtil.dp2px(context, 7.0F), DensityUtil.dp2px(context, 1.0F));
        } else {
            tv.setPadding(DensityUtil.dp2px(context, 3.0F), DensityUtil.dp2px(context, 1.0F), DensityUtil.dp2px(context, 5.0F), DensityUtil.dp2px(context, 1.0F));
        }
        tv.setText(contributorRank);
    }

    private void bindSystemMessage(final SystemViewHolder holder, final LiveMessageEntity message) {
        holder.messageView.setText(message.getSpannableText());
        // LinkMovementMethod lets clickable spans in the spannable text receive taps.
        holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        if (message.clickType != 0) {
            // With a nonzero clickType the whole text view also takes taps through
            // InterceptClickListener.
            holder.messageView.setOnClickListener(new InterceptClickListener(this, message));
        } else {
            holder.messageView.setOnClickListener(null);
        }
    }

    private void bindOperationMessage(OperationViewHolder holder, final LiveMessageEntity message) {
        // The three game codes get the game icon; every other operation code gets the system
        // avatar.
        switch (message.code) {
            case ILiveMsgType.GAME_START:
            case ILiveMsgType.GAME_END:
            case ILiveMsgType.LIVE_GAME_GIFT_RETURN:
                holder.avatarView.setImageResource(R.drawable.icon_live_chat_game);
                break;
            default:
                holder.avatarView.setImageResource(R.drawable.icon_live_system_avatar);
                break;
        }
        holder.operationView.setText(message.getSpannableText());
        holder.operationView.setMovementMethod(LinkMovementMethod.getInstance());

        // An extraIconRes of 0 means the message has no extra icon.
        if (message.extraIconRes != 0) {
            holder.extraIconView.setVisibility(View.VISIBLE);
            holder.extraIconView.setImageResource(message.extraIconRes);
        } else {
            holder.extraIconView.setVisibility(View.GONE);
        }

        // The listener is stored on the message entity rather than on a view, paired with this
        // adapter and the message.
        message.setListener(new MessageClickListener(this, message));
    }

    private void bindKtvMessage(KtvViewHolder holder, LiveMessageEntity message) {
        // The click handler is cleared first, so among KTV rows only order messages in liveMode 1
        // become tappable.
        holder.itemView.setOnClickListener(null);
        if (message.code == ILiveMsgType.LIVE_KTV_PLAY) {
            holder.contentView.setText(message.getSpannableText());
        } else if (message.code == ILiveMsgType.LIVE_KTV_ORDER) {
            holder.contentView.setText(message.getSpannableText());
            if (BaseLiveActivity.liveMode == 1) {
                holder.itemView.setOnClickListener(new ToggleClickListener(this));
            }
        }
    }

    /**
     * Invite text is clickable through its spans; the listener is registered on the message.
     */
    private void bindDirectInviteMessage(DirectInviteViewHolder holder, LiveMessageEntity message) {
        holder.messageView.setText(message.getSpannableText());
        holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        message.setListener(new SenderUserListener(this, message));
    }

    /**
     * Used for codes 8 and 9; the same as bindSystemMessage except for the row click listener
     * class.
     */
    private void bindSystemTextMessage(SystemViewHolder holder, final LiveMessageEntity message) {
        holder.messageView.setText(message.getSpannableText());
        holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        if (message.clickType != 0) {
            holder.messageView.setOnClickListener(new MessageTypeClickListener(this, message));
        } else {
            holder.messageView.setOnClickListener(null);
        }
    }


    private void bindGiftMessage(GiftViewHolder holder, final LiveMessageEntity message, int position) {
        SpannableStringBuilder builder = message.getSpannableText();
        if (message.isGameGift) {
            holder.avatarView.setImageResource(R.drawable.icon_live_chat_game);
        } else {
            holder.avatarView.setImageResource(R.drawable.icon_live_system_avatar);
        }
        // The tag records which adapter position this text view is currently showing.
        holder.giftMsgView.setTag(position);
        holder.giftMsgView.setText(builder);
        // GiftTextUpdater gets the position, the holder and the same builder that was just set as
        // text.
        message.setListener(new GiftTextUpdater(this, position, holder, builder));
        message.setListener(new UserLongClickListener(this));

        holder.giftMsgView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only sets the text; unlike the other spannable rows, no movement method is installed.
     */
    private void bindSuperManagerMessage(SuperManagerViewHolder holder, final LiveMessageEntity message) {
        holder.messageView.setText(message.getSpannableText());
    }

    /**
     * A null entry or an empty Android URL restores the default bubble and text color. Otherwise
     * BannerDrawables applies the bubble from the URL with the entry's space value and a
     * BubbleResetter for this holder.
     */
    public void applySpecialEffectBubble(CommonViewHolder holder, SpecialEffectEntity data) {
        if (data == null || StringUtils2.isEmpty(data.androidURL)) {
            holder.contentView.setBackgroundResource(R.drawable.live_chat_msg_bg);
            holder.contentView.setTextColor(context.getResources().getColor(R.color.color_221C33));
        } else {
            BannerDrawables.applyCachedOrLoadBackground(data.androidURL, holder.contentView, data.space, new BubbleResetter(this, holder));
            // An empty color string uses the default color. A string that Color.parseColor
            // rejects, such as "not-a-color", throws and is caught, so the default is used as
            // well.
            if (StringUtils2.isEmpty(data.chatContentColor)) {
                holder.contentView.setTextColor(context.getResources().getColor(R.color.color_221C33));
            } else {
                try {
                    holder.contentView.setTextColor(Color.parseColor(data.chatContentColor));
                } catch (Exception e) {
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.color_221C33));
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setMessageListener(MessageActionListener listener) {
        actionListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Callbacks for row actions: toggling, name and user taps, long presses, and link taps with
     * content, gift id and user id.
     */
    public interface MessageActionListener {
        void onToggle(boolean select);

        void onNameClick(long uid, String name);

        void onUserClick(long uid);

        void onUserLongClick(long uid);

        void onLinkClick(String content, String giftId, String userId);
    }

    /**
     * Single no-argument callback registered through setClickListener.
     */
    public interface ClickListener {
        void onAction();
    }

    /**
     * Single reset callback with no arguments.
     */
    public interface Resettable {
        void reset();
    }
}
