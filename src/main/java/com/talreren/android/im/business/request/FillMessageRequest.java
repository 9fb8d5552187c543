/*
 * Builds a TYPE_FILL_MESSAGE request whose content is the JSON form of a target plus sids, which
 * LongArrayJoiner combines into one string. The target is either a user, held in ObjectSidInfo
 * with the uid as a decimal string, or a group, held in GroupSidInfo with the group id. base is
 * the empty string in both constructors.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.talreren.android.im.business.util.LongArrayJoiner;
import com.talreren.im.util.JsonUtil;

public class FillMessageRequest extends BaseRequest{

    /**
     * sids is varargs, so it may be empty. Example: uid 42 gives objectId "42" and a sid string
     * holding the joined sids.
     */
    public FillMessageRequest(long uid, long... sids) {
        super(TYPE_FILL_MESSAGE, JsonUtil.toJson(new ObjectSidInfo(uid, LongArrayJoiner.join(sids))), "");
    }

    public FillMessageRequest(String groupId, long... sids) {
        super(TYPE_FILL_MESSAGE, JsonUtil.toJson(new GroupSidInfo(groupId, LongArrayJoiner.join(sids))), "");
    }

    public static class ObjectSidInfo implements Parcelable {
        public String objectId;
        public String sid;

        public ObjectSidInfo(long uid, String sid) {
            this.objectId = String.valueOf(uid);
            this.sid = sid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order objectId then sid, which the Parcel constructor below reads back in the
            // same order.
            dest.writeString(this.objectId);
            dest.writeString(this.sid);
        }

        protected ObjectSidInfo(Parcel in) {
            this.objectId = in.readString();
            this.sid = in.readString();
        }

        public static final Parcelable.Creator<ObjectSidInfo> CREATOR = new ObjectSidInfoCreator();
    }

    public static class GroupSidInfo implements Parcelable {
        public String group;
        public String sid;

        public GroupSidInfo(String group, String sid) {
            this.group = group;
            this.sid = sid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order group then sid, which the Parcel constructor reads back in the same
            // order.
            dest.writeString(this.group);
            dest.writeString(this.sid);
        }

        protected GroupSidInfo(Parcel in) {
            this.group = in.readString();
            this.sid = in.readString();
        }

        public static final Parcelable.Creator<GroupSidInfo> CREATOR = new GroupSidInfoCreator();
    }
}
