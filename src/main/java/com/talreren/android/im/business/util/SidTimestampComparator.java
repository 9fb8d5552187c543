/*
 * Orders messages by sid ascending and, within an equal sid, by timestamp ascending.
 */
package com.talreren.android.im.business.util;

import com.talreren.android.im.business.model.message.SendableMessage;

import java.util.Comparator;

final class SidTimestampComparator implements Comparator<SendableMessage> {

    @Override
    public int compare(SendableMessage lhs, SendableMessage rhs) {
        if (lhs.getSid() != rhs.getSid()) {
            // Compares without subtracting, so large sids cannot overflow; for example, sids 2 and
            // 7 put 2 first.
            return Long.valueOf(lhs.getSid()).compareTo(rhs.getSid());
        } else {
            return Long.valueOf(lhs.getTimestamp()).compareTo(rhs.getTimestamp());
        }
    }
}
