/*
 * Converts between the app's MessageEntity and the IM library's ChatMessage, and pulls display
 * text or structured fields out of message content. The content of mailType 2 messages is read as
 * a JSON object with rich* keys, and that of mailType 4 as JSON with voice fields; other types
 * keep content as plain text. Parse failures are printed and swallowed, so the converters return a
 * partly filled or default object instead of throwing. parseMomentNotice applies the same JSON
 * reading to moment notices and adds member and link fields.
 */
package com.za.youth.framework.im;

import android.text.TextUtils;

import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.moments.notice.entity.MomentNoticeEntity;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.model.message.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageConverter {

    /**
     * Builds an outgoing message. uid is always the logged-in member rather than a field of the
     * entity, and only content, type and extra are carried over, with sendType copied from
     * mailType.
     */
    public static ChatMessage toImMessage(MessageEntity chatMessage) {
        if (chatMessage == null) {
            return null;
        }
        ChatMessage entity = new ChatMessage();
        entity.uid = UserInfoManager.getInstance().getMemberId();
        entity.content = chatMessage.content;
        entity.mailType = chatMessage.mailType;
        entity.sendType = chatMessage.mailType;
        entity.extra = chatMessage.extra;
        return entity;
    }

    /**
     * Unlike toImMessage, this also carries the receiver, send state and timestamp, but it drops
     * extra.
     */
    public static ChatMessage toFullImMessage(MessageEntity chatMessage) {
        if (chatMessage == null) {
            return null;
        }
        ChatMessage entity = new ChatMessage();
        entity.uid = UserInfoManager.getInstance().getMemberId();
        entity.receiverId = chatMessage.receiverId;
        entity.content = chatMessage.content;
        entity.mailType = chatMessage.mailType;
        entity.sendType = chatMessage.mailType;
        entity.sendState = chatMessage.sendState;
        entity.timestamp = chatMessage.timestamp;
        return entity;
    }

    public static String extractText(ChatMessage imMessage) {
        if(imMessage == null) {
            return null;
        }
        String text;
        // Type 1 and unknown types return content unchanged, type 2 returns the richTitle from its
        // JSON, and types 3 and 4 return an empty string; a null message yields null.
        switch (imMessage.mailType) {
            case 1:
                text = imMessage.content;
                break;
            case 2:
                text = null;
                try {
                    JSONObject jsonObject = new JSONObject(imMessage.content);
                    // optString gives an empty string when richTitle is missing; if content is not
                    // valid JSON, the exception is printed and text stays null.
                    text = jsonObject.optString("richTitle");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            default:
                text = imMessage.content;
                break;
        }
        return text;
    }

    public static MessageEntity toMessageEntity(ChatMessage imMessage) {
        if (imMessage == null) {
            return null;
        }
        MessageEntity entity = new MessageEntity();
        entity.sid = imMessage.sid;
        entity.content = imMessage.content;

        // Voice fields are read only when content is non-null, and missing keys become 0 or an
        // empty string. This relies on MessageEntity providing a non-null voiceContent.
        if (imMessage.mailType == 4) {
            JSONObject messageJSON;
            try {
                if (entity.content != null) {
                    messageJSON = new JSONObject(entity.content);
                    entity.voiceContent.voiceLength = messageJSON.optInt("voiceLength");
                    entity.voiceContent.voiceSize = messageJSON.optLong("voiceSize");
                    entity.voiceContent.voicePath = messageJSON.optString("voicePath");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Rich messages with empty content are skipped, leaving richContentEntity at its defaults.
        if (imMessage.mailType == 2 && !TextUtils.isEmpty(entity.content)) {
            try {
                JSONObject messageJSON = new JSONObject(entity.content);
                entity.richContentEntity.richType = messageJSON.optInt("richType");
                entity.richContentEntity.richImageURL = messageJSON.optString("richImageURL");
                entity.richContentEntity.richTitle = messageJSON.optString("richTitle");
                entity.richContentEntity.richContent = messageJSON.optString("richContent");
                entity.richContentEntity.richLinkType = messageJSON.optInt("richLinkType");
                entity.richContentEntity.richLinkContent = messageJSON.optString("richLinkContent");

                // 2104、2105 类型的路由内容即为 URL
                if (entity.richContentEntity.richLinkType == 2105 || entity.richContentEntity.richLinkType == 2104) {
                    entity.richContentEntity.url = messageJSON.optString("richLinkContent");
                }

                // 2109 类型的路由内容以 ';' 分隔话题 ID、名称与图片
                if (entity.richContentEntity.richLinkType == 2109) {
                    String linkContent = entity.richContentEntity.richLinkContent;
                    // richLinkContent comes from optString, so it is never null here. For example,
                    // "12;Music;a.png" gives topic ID 12, name Music and image a.png, while fewer
                    // than three parts leave the topic fields unset.
                    String[] content = linkContent.split(";");
                    if (content.length >= 3) {
                        entity.richContentEntity.topicID = content[0];
                        entity.richContentEntity.topicName = content[1];
                        entity.richContentEntity.topicImg = content[2];
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These fields are copied whatever happened in the JSON parsing above.
        entity.receiverId = imMessage.receiverId;
        entity.uid = imMessage.uid;
        entity.sendState = imMessage.sendState;
        entity.timestamp = imMessage.timestamp;
        entity.mailType = imMessage.mailType;
        entity.status = imMessage.status;
        entity.id = imMessage.id;
        entity.mailId = imMessage.mailId;
        return entity;
    }

    /**
     * Always returns a new entity; if content is not a JSON object, the exception is printed and
     * an entity with default fields is returned.
     */
    public static MomentNoticeEntity parseMomentNotice(String content) {
        MomentNoticeEntity entity = new MomentNoticeEntity();
        try {
            JSONObject messageJSON = new JSONObject(content);
            entity.richType = messageJSON.optInt("richType");
            entity.richImageURL = messageJSON.optString("richImageURL");
            entity.richTitle = messageJSON.optString("richTitle");
            entity.richContent = messageJSON.optString("richContent");
            entity.richLinkType = messageJSON.optInt("richLinkType");
            entity.richLinkContent = messageJSON.optString("richLinkContent");
            entity.richMemberID = messageJSON.optLong("richMemberID");
            entity.richGender = messageJSON.optInt("richGender");
            entity.richAvatarURL = messageJSON.optString("richAvatarURL");
            entity.richNickname = messageJSON.optString("richNickname");
            entity.richIsVIP = messageJSON.optBoolean("richIsVIP");
            entity.extra = messageJSON.optString("extra");
            // Parts beyond the third are ignored. "7;33;Ann" fills member ID 7, moment ID 33 and
            // nickname Ann, and "7;33" fills only the two IDs. A missing key gives "", which
            // splits into one part and fills nothing.
            String[] contentArray = entity.richLinkContent.split(";");
            if (contentArray.length >= 3) {
                entity.richLinkContentMemberID = contentArray[0];
                entity.richLinkContentMomentID = contentArray[1];
                entity.richLinkContentNickName = contentArray[2];
            } else if (contentArray.length == 2) {
                entity.richLinkContentMemberID = contentArray[0];
                entity.richLinkContentMomentID = contentArray[1];
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
