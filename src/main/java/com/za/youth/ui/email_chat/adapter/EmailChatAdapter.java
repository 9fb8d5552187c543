/*
 * Shows a chat conversation as rows of custom views chosen per message: getItemViewType picks a
 * type from whether the message is an open-VIP item, whether its uid equals the current member id,
 * and its mail or rich type; onCreateViewHolder builds the matching row; and onBindViewHolder
 * casts the row back and binds the message with that side's avatar URL and the action listener.
 * Changes arrive through updateMessage, which merges an entity into its matching row and then
 * refreshes the whole list, and setPendingEntity and stopVoicePlayback pass the selected entity
 * through that same path.
 */
package com.za.youth.ui.email_chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.chat.ChatActionListener;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.email_chat.entity.RichContentEntity;
import com.za.youth.ui.email_chat.widget.ChatRowHelper;
import com.za.youth.ui.email_chat.widget.ChatRowImageReceive;
import com.za.youth.ui.email_chat.widget.ChatRowImageSend;
import com.za.youth.ui.email_chat.widget.ChatRowLiveTips;
import com.za.youth.ui.email_chat.widget.ChatRowOpenVip;
import com.za.youth.ui.email_chat.widget.ChatRowTextReceived;
import com.za.youth.ui.email_chat.widget.ChatRowTextSend;
import com.za.youth.ui.email_chat.widget.ChatRowVoiceReceived;
import com.za.youth.ui.email_chat.widget.ChatRowVoiceSend;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

public class EmailChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private MemberList<MessageEntity> messages = new MemberList<>();
    /**
     * Set by setPendingEntity; stopVoicePlayback later clears voicePlaying on it.
     */
    public MessageEntity selectedEntity;
    private ChatActionListener listener;
    private String sendAvatarUrl;
    private String receiveAvatarUrl;

    public EmailChatAdapter (Context context, MemberList<MessageEntity> messages)
    {
        this.context = context;
        // Holds the caller's list itself, so messages the caller adds show after a notify call.
        this.messages = messages;
    }

    public void updateMessage (MessageEntity entity)
    {
        if (entity == null)
        {
            return;
        }
        for (int i = 0; i < getItemCount (); i++)
        {
            // A row matches on an equal non-zero mailId or an equal non-null id; only the first
            // match is updated, in place through update.
            if ((entity.mailId != 0 && entity.mailId == messages.get (i).mailId) || (null != entity.id && entity.id.equals (messages.get (i).id)))
            {
                messages.get (i).update (entity);
                break;
            }
        }
        // The whole list refreshes even when no row matched.
        notifyDataSetChanged ();
    }

    @Override
    public int getItemCount ()
    {
        return messages == null ? 0 : messages.size ();
    }

    /**
     * View types: 0/1 text sent/received, 2/3 voice sent/received, 4/5 image sent/received, 6 live
     * tips, 7 helper, 8 open-VIP, -1 anything else.
     */
    @Override
    public int getItemViewType (int position)
    {
        if (position < 0 || position > messages.size ())
        {
            return -1;
        }

        MessageEntity currentEntity = messages.get (position);

        // Checked before sender and mail type, so an open-VIP item is type 8 whatever its other
        // fields hold.
        if (currentEntity.isOpenVipItem)
        {
            return 8;
        }

        // Messages whose uid is the current member's use the sent layouts; all others use the
        // received ones.
        boolean isSend = currentEntity.uid == UserInfoManager.getInstance ().getMemberId ();
        // mailType: 1 text, 2 rich content, 3 image, 4 voice
        if (currentEntity.mailType == MessageEntity.MAIL_TYPE_TEXT)
        {
            return isSend ? 0 : 1;
        }
        else if (currentEntity.mailType == MessageEntity.MAIL_TYPE_PHOTO)
        {
            return isSend ? 4 : 5;
        }
        else if (currentEntity.mailType == MessageEntity.MAIL_TYPE_RICH)
        {
            // Rich rows ignore the sender, and a rich type other than these two falls through to
            // -1.
            if (currentEntity.richContentEntity.richType == RichContentEntity.MAIL_TYPE_LIVE_TIPS)
            {
                return 6;
            }
            if (currentEntity.richContentEntity.richType == RichContentEntity.MAIL_TYPE_HELPER)
            {
                return 7;
            }
        }
        else if (currentEntity.mailType == MessageEntity.MAIL_TYPE_VOICE)
        {
            return isSend ? 2 : 3;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
    {
        MessageEntity entity = messages.get (position);

        int type = getItemViewType (position);

        // A new listener is set on every bind, replacing whatever a recycled row still carried.
        EmailChatBarClickListener emailChatBarClickListener = new EmailChatBarClickListener (this);
        holder.itemView.setOnClickListener (emailChatBarClickListener);

        // Cases mirror onCreateViewHolder, so each cast matches the row built for that type; types
        // 8 and -1 get no bind call.
        switch (type)
        {
            case 0:
                ((ChatRowTextSend) holder.itemView).bind (entity, listener, sendAvatarUrl);
                break;
            case 1:
                ((ChatRowTextReceived) holder.itemView).bind (entity, listener, receiveAvatarUrl);
                break;
            case 2:
                ((ChatRowVoiceSend) holder.itemView).bind (entity, this, listener, sendAvatarUrl);
                break;
            case 3:
                ((ChatRowVoiceReceived) holder.itemView).bind (entity, this, listener, receiveAvatarUrl);
                break;
            case 4:
                ((ChatRowImageSend) holder.itemView).setMessage (entity, listener, sendAvatarUrl);
                break;
            case 5:
                ((ChatRowImageReceive) holder.itemView).setMessage (entity, listener, receiveAvatarUrl);
                break;
            case 6:
                ((ChatRowLiveTips) holder.itemView).setMessage (entity, receiveAvatarUrl);
                break;
            case 7:
                ((ChatRowHelper) holder.itemView).setMessage (entity, receiveAvatarUrl);
                break;
            default:
                break;
        }

        // The first row gets 25 dp of top padding; every other row is reset to zero because a
        // recycled row may still carry that padding.
        if (position == 0)
        {
            holder.itemView.setPadding (holder.itemView.getPaddingLeft (), DimensionUtils.dpToPx (context, 25.0F), holder.itemView.getPaddingRight (), DimensionUtils.dpToPx (context, 0.0F));
        }
        else
        {
            holder.itemView.setPadding (holder.itemView.getPaddingLeft (), DimensionUtils.dpToPx (context, 0.0F), holder.itemView.getPaddingRight (), DimensionUtils.dpToPx (context, 0.0F));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case 0:
                return new MessageViewHolder (new ChatRowTextSend (context));
            case 1:
                return new MessageViewHolder (new ChatRowTextReceived (context));
            case 2:
                return new MessageViewHolder (new ChatRowVoiceSend (context));
            case 3:
                return new MessageViewHolder (new ChatRowVoiceReceived (context));
            case 4:
                return new MessageViewHolder (new ChatRowImageSend (context));
            case 5:
                return new MessageViewHolder (new ChatRowImageReceive (context));
            case 6:
                return new MessageViewHolder (new ChatRowLiveTips (context));
            case 7:
                return new MessageViewHolder (new ChatRowHelper (context));
            case 8:
                return new MessageViewHolder (new ChatRowOpenVip (context));
            default:
        }

        // Types without a case, including -1, get an empty View.
        return new MessageViewHolder (new View (context));
    }

    /**
     * Parameter order is receive URL first, then send URL.
     */
    public void setAvatarUrls (String receiveAvatarUrl, String sendAvatarUrl)
    {
        this.receiveAvatarUrl = receiveAvatarUrl;
        this.sendAvatarUrl = sendAvatarUrl;
    }

    public void setPendingEntity (MessageEntity pendingEntity)
    {
        this.selectedEntity = pendingEntity;
        updateMessage (selectedEntity);
    }

    /**
     * Does nothing when no entity was selected; otherwise clears its playing flag and merges it
     * back into its row.
     */
    public void stopVoicePlayback ()
    {
        if (null != selectedEntity)
        {
            selectedEntity.voicePlaying = false;
            updateMessage (selectedEntity);
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder
    {
        MessageViewHolder (View itemView)
        {
            super (itemView);
        }
    }

    public interface VoicePlaybackListener
    {
        public void onPlaybackStopped ();
    }

    VoicePlaybackListener voiceListener;

    public void setListener (ChatActionListener listener)
    {
        this.listener = listener;
    }
}
