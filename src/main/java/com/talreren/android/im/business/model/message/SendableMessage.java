/*
 * Defines what a message needs for sending: an id, a timestamp, a send state, and the server id
 * with its ack flag, all on top of Parcelable.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcelable;

public interface SendableMessage extends Parcelable {

    /**
     * The values 0, 1 and 2 stand for success, sending and failure, as read and set through the
     * send state methods.
     */
    int SEND_STATE_SUCCESS = 0;
    int SEND_STATE_SENDING = 1;
    int SEND_STATE_FAIL = 2;

    String getId();
    void setId(String id);

    long getTimestamp();
    void setTimestamp(long timestamp);

    int getSendState();
    void setSendState(int state);

    long getSid();

    void setSid(long sid);

    boolean isSidAck();

    void setSidAck(boolean sidAck);
}
