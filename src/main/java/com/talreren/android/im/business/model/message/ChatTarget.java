/*
 * Names the other side of a chat, a group or a single user id, and parcels them as group then uid.
 */
package com.talreren.android.im.business.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatTarget implements Parcelable {

    public String group;
    public long uid;

    /**
     * P2P only when no group is set and uid is positive; for example, a null group with uid 0 is
     * neither P2P nor a group.
     */
    public boolean isP2PType() {
        if (group == null && uid > 0) {
            return true;
        }
        return false;
    }

    /**
     * Any non-null group makes this a group target whatever uid holds, so this check and isP2PType
     * are never both true.
     */
    public boolean isGroupType() {
        if (group != null) {
            return true;
        }
        return false;
    }

    protected ChatTarget(Parcel in) {
        group = in.readString();
        uid = in.readLong();
    }

    public static final Creator<ChatTarget> CREATOR = new ChatTargetCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group);
        dest.writeLong(uid);
    }
}
