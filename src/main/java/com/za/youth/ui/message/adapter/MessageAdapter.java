/*
 * Feeds a RecyclerView with one header row followed by one row per message session. Adapter
 * position 0 is always the header and position n maps to messages index n - 1; getItemCount,
 * getItemViewType and onBindViewHolder all depend on that one-row offset. The header shows the
 * unreadCount set from outside. Each row shows avatar, nickname, last content, time, and either an
 * unread badge or a red dot, and gets click, long-click and context-menu listeners. The session of
 * the latest long press is kept in longClickedMessage and read back through getLongClickedMessage.
 */
package com.za.youth.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.adapter.CommonAdapter;
import com.za.youth.chat.model.MessageListManager;
import com.za.youth.ui.message.model.MessageSession;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.TimeFormatUtils;
import com.za.youth.widget.BoldTextView;
import com.za.youth.widget.red_dot.RedDotView;
import com.talreren.android.im.business.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;

import java.util.ArrayList;
import java.util.Date;

public class MessageAdapter extends CommonAdapter {
    private Context context;
    private ArrayList<MessageSession> messages = null;
    private OnItemClickListener itemClickListener;
    /**
     * Time of the last click passed to itemClickListener. It is shared by all rows, so any click
     * within 1000 ms of it is dropped.
     */
    private long lastClickTime = 0;
    private int unreadCount;
    /**
     * Package-private so LongClickListener can write it. It holds the session of the most recent
     * long press and is not reset by this adapter.
     */
    MessageSession longClickedMessage;

    public MessageSession getLongClickedMessage() {
        return longClickedMessage;
    }


    public int getUnreadCount() {
        return unreadCount;
    }

    public MessageAdapter(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With no list yet only the header is shown, so the count is never below 1; for example, 3
        // sessions give 4 items.
        if (null == messages) {
            return 1;
        } else {
            return messages.size() + 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast must match the type from getItemViewType. Rows after the header are shifted by
        // one, so adapter position 3 binds messages.get(2).
        if (0 == position) {
            bindHeader((HeaderViewHolder) holder);
        }

        if (position >= 1) {
            bindMessageItem((ItemViewHolder) holder, position - 1);
        }
    }


    // 1: header, 2: message item
    @Override
    public int getItemViewType(int position) {
        // Must stay in step with the switch cases in onCreateViewHolder and the casts in
        // onBindViewHolder.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View vi = null;
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // passed only so the layout params resolve.
                vi = LayoutInflater.from(context).inflate(R.layout.item_fragment_message_head, parent, false);
                holder = new HeaderViewHolder(vi);
                break;
            case 2:
                vi = LayoutInflater.from(context).inflate(R.layout.item_fragment_message, parent, false);
                holder = new ItemViewHolder(vi);
                break;

            default:
                break;
        }
        return holder;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes made by the caller or by
     * removeMessage are shared.
     */
    public void setMessages(ArrayList<MessageSession> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }


    /**
     * Only stores the count. Nothing is notified, so the header text changes only when the header
     * is next bound.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Expects setMessages to have been called first. It removes the first session whose objectID
     * matches and redraws everything; an id that is absent changes nothing.
     */
    public void removeMessage(long id) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).objectID == id) {
                messages.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public ArrayList<MessageSession> getMessages() {
        return messages;
    }

    private void bindMessageItem(ItemViewHolder holder, final int position) {
        // A negative index binds nothing.
        if (position < 0) return;

        final MessageSession message = messages.get(position);

        holder.nicknameText.setText(message.nickname);

        holder.contentText.setText(message.lastContent);

        holder.timeText.setText(TimeFormatUtils.formatDateTime(new Date(message.lastTimestamp)));
        // For the reminder session, a positive count becomes a plain dot. The count is zeroed on
        // the shared model object and status is set to 1, so the branch below picks the dot, and
        // later binds see the same values.
        if (message.objectID == MessageListManager.TYPE_REMINDER && message.unreadCount > 0) {
            message.unreadCount = 0;
            message.status = 1; // 必现 status 默认为 0 需要置1 否则不显示小红点
        }
        // Badge and dot never show together. A positive count shows the badge text from
        // NumberFormatter.capAt99. A count of 0 with status 1 shows only the dot, and anything
        // else, including a negative count, hides both.
        if (message.unreadCount > 0) {
            holder.redDot.setVisibility(View.GONE);
            holder.unreadBadgeText.setVisibility(View.VISIBLE);
            holder.unreadBadgeText.setText(NumberFormatter.capAt99(message.unreadCount));
        } else if (message.unreadCount == 0 && message.status == 1) {
            holder.redDot.setVisibility(View.VISIBLE);
            holder.unreadBadgeText.setVisibility(View.GONE);
        } else {
            holder.redDot.setVisibility(View.GONE);
            holder.unreadBadgeText.setVisibility(View.GONE);
        }

        // The dot is re-anchored on every bind because holders are recycled between warning and
        // ordinary rows. The warning session hides the time and centres the dot on the whole row;
        // other rows centre it on the content text.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.redDot.getLayoutParams();
        if (message.objectID == MessageListManager.TYPE_WARNING) {
            holder.timeText.setVisibility(View.GONE);
            params.topToTop = R.id.layout_root;
            params.bottomToBottom = R.id.layout_root;
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            params.topToTop = R.id.message_content;
            params.bottomToBottom = R.id.message_content;
        }


        // A non-empty avatar URL is loaded through the center-square crop helper; otherwise the
        // default avatar drawable is shown.
        if (!StringUtils2.isEmpty(message.avatarURL)) {
            ImageUtils.displayTransformed(holder.avatarImage, ImageUrls.cropCenterSquare(message.avatarURL, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(holder.avatarImage, R.drawable.default_avatar);
        }

        // Both branches set the visibility, so a recycled row never keeps the previous session's
        // icon.
        if (message.isVip) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // 长按事件
        holder.itemView.setOnLongClickListener(new LongClickListener(MessageAdapter.this, message));
        // Fresh listeners are set on each bind so they refer to this row's current session. The
        // context-menu listener gets only the adapter, not the session.
        holder.itemView.setOnCreateContextMenuListener(new MessageContextMenuListener(MessageAdapter.this));
        // The lambda keeps the list index from bind time, checks it against the current size, and
        // applies the 1000 ms gap; for example, a second tap 400 ms after a forwarded one is
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && !CollectionUtils.isEmpty(messages)) {
                if (position < messages.size() && (System.currentTimeMillis() - lastClickTime) > 1000) {
                    itemClickListener.onItemClick(position, messages.get(position));
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }


    /**
     * Uses the formatted string with the count when the count is positive, and the no-unread
     * string otherwise.
     */
    private void bindHeader(HeaderViewHolder holder) {
        if (unreadCount > 0) {
            holder.unreadText.setText(context.getString(R.string.you_have_unread_message, unreadCount));
        } else {
            holder.unreadText.setText(context.getString(R.string.you_have_no_unread_message));
        }
    }

    /**
     * Finds each child view once when the row is created, so binding does not search the hierarchy
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView contentText;
        TextView timeText;
        BoldTextView nicknameText;
        TextView unreadBadgeText;
        RedDotView redDot;
        ImageView vipIcon;

        ItemViewHolder(View view) {
            super(view);
            nicknameText = view.findViewById(R.id.tv_message_item_nickname);
            contentText = view.findViewById(R.id.message_content);
            timeText = view.findViewById(R.id.tv_message_item_time);
            unreadBadgeText = view.findViewById(R.id.red_point_tv);
            avatarImage = view.findViewById(R.id.message_avatar);
            redDot = view.findViewById(R.id.red_dot_view);
            vipIcon = view.findViewById(R.id.iv_vip);
        }
    }


    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView unreadText;
        BoldTextView contentText;

        HeaderViewHolder(View view) {
            super(view);
            unreadText = view.findViewById(R.id.message_unread);
            contentText = view.findViewById(R.id.text_message);
        }

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The position is the list index with the header excluded, paired with the session at that
     * index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, MessageSession sessionInfo);
    }
}
