/*
 * Chat actions to handle: resend a text or voice message, mark a voice read by sid, open the other
 * profile.
 */
package com.za.youth.chat;

import com.za.youth.ui.email_chat.entity.MessageEntity;

public interface ChatActionListener {

    void resendTextMessage(MessageEntity entity);

    void resendVoiceMessage(MessageEntity entity);

    void voiceRead(long sid);

    void gotoOthersProfilePage();
}
