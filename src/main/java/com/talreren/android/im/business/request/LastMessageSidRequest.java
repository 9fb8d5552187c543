/*
 * Builds a TYPE_GET_LAST_MESSAGE_SID request whose content is the JSON form of a single target.
 * The target is ObjectInfo for a user, with the uid turned into a decimal string, or GroupInfo for
 * a group id. Both of these convenience constructors pass an empty base.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.talreren.im.util.JsonUtil;

public class LastMessageSidRequest extends BaseRequest {

    public LastMessageSidRequest(long uid) {
        super(TYPE_GET_LAST_MESSAGE_SID, JsonUtil.toJson(new ObjectInfo(uid)), "");
    }

    public LastMessageSidRequest(String groupId) {
        super(TYPE_GET_LAST_MESSAGE_SID, JsonUtil.toJson(new GroupInfo(groupId)), "");
    }

    /**
     * Passes type, content and base through unchanged, so it can carry any type code and payload,
     * not only TYPE_GET_LAST_MESSAGE_SID.
     */
    public LastMessageSidRequest(int type, String content, String base) {
        super(type, content, base);
    }

    public static class ObjectInfo implements Parcelable {
        public String objectId;

        public ObjectInfo(long uid) {
            // Example: uid 42 becomes objectId "42".
            this.objectId = String.valueOf(uid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.objectId);
        }

        protected ObjectInfo(Parcel in) {
            this.objectId = in.readString();
        }

        public static final Parcelable.Creator<ObjectInfo> CREATOR = new ObjectInfoCreator();
    }

    public static class GroupInfo implements Parcelable {
        public String group;

        public GroupInfo(String group) {
            this.group = group;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // group is the only parceled field, and the Parcel constructor reads it back.
            dest.writeString(this.group);
        }

        protected GroupInfo(Parcel in) {
            this.group = in.readString();
        }

        public static final Parcelable.Creator<GroupInfo> CREATOR = new GroupInfoCreator();
    }
}
