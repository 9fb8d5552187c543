/*
 * Captures the generic type ParcelableList of ChatMessage for JSON parsing through Gson's
 * TypeToken subclass; owner holds the creating cache.
 */
package com.talreren.android.im.business.history.cache;

import com.google.gson.reflect.TypeToken;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.request.ParcelableList;

class MessageListTypeToken extends TypeToken<ParcelableList<ChatMessage>> {
    final MessageCache owner;

    MessageListTypeToken(MessageCache owner) {
        this.owner = owner;
    }
}
