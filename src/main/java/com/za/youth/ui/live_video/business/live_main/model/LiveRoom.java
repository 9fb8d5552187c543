/*
 * Model for one live room card, with helpers that derive display values from its fields and a
 * static sorter that orders a mixed feed of rooms and banner groups. The derived values are a
 * default avatar resource chosen by gender and anchor ID, tag lists and a random display tag
 * string, seat-count checks, and a VIP flag read from flagList. sortRooms depends on the current
 * user's gender from UserInfoManager, so its output changes with who is signed in.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.entity.GameStatusEntity;
import com.za.youth.ui.live_video.helper.RankDrawableIds;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.CollectionUtils;
import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveRoom extends BaseLiveModel {
    public boolean isOnThreeLinkMic;

    public int anchorID;
    public String channel;
    public String coverPictureURL;
    public String nickname;
    public int audienceCount;
    public String liveTitle;
    public int liveType;
    public String channelKey;
    public String keyword;
    public String introduce;
    public int inMicMemberCount;
    public int gender;
    public boolean hasCoinRedpacket;
    public String avatarURL;
    public String linkMicAvatarURL;
    public List<String> linkMicAvatarURLList;
    public int linkMicGender;
    public List<LinkMicMember> linkMicObjectList;
    public int techType;
    public boolean isInLinkMic;
    public List<MessageItem> messageList; //弹幕消息展示
    public List<String> basicFileList;
    public List<GameStatusEntity> flagList;
    public List<TagItem> tagList;
    public String rankTitle;
    public String rankType;
    public int rankNumber;
    public int defaultAvatar = -1;

    /**
     * Male anchors (gender 0) get a rank icon, others a rank background, indexed by anchorID
     * modulo the array count; e.g. anchorID 13 with 5 entries picks index 3, so a given anchor
     * always gets the same image.
     */
    public int getDefaultAvatarRes() {
        return isMale() ? RankDrawableIds.rankIconIds[anchorID % RankDrawableIds.rankIconCount]
                : RankDrawableIds.rankBgIds[anchorID % RankDrawableIds.rankBgCount];
    }

    /**
     * Opposite means any gender value differing from the current user's, read fresh on each call.
     */
    private static boolean isOppositeGender(LiveRoom live) {
        return live.gender != UserInfoManager.getInstance().getGender();
    }

    /**
     * Returns a new list and leaves the input unchanged; entries that are neither LiveRoom nor
     * BannerListResult are dropped.
     */
    public static List<BaseLiveModel> sortRooms(List<BaseLiveModel> result) {
        //先作性别排序
        List<BaseLiveModel> rooms = new ArrayList<>();
        if (result.size() == 0) {
            return rooms;
        }
        // Two passes keep input order within each group: opposite-gender rooms first, then
        // same-gender rooms.
        for (BaseLiveModel i : result) {
            if (i instanceof LiveRoom && isOppositeGender((LiveRoom) i)) {
                rooms.add(i);
            }
        }
        for (BaseLiveModel i : result) {
            if (i instanceof LiveRoom && !isOppositeGender((LiveRoom) i)) {
                rooms.add(i);
            }
        }

        //添加上广告数据
        for (BaseLiveModel i : result) {
            // Banners are placed after all rooms, so their positions count rooms plus any banner
            // already inserted, in input order.
            if (i instanceof BannerListResult) {
                BannerListResult bannerListResult = ((BannerListResult) i);
                // position is one-based and valid from 1 to size+1; e.g. with 3 rooms, position 2
                // gives [r0, B, r1, r2], while 0 or 9 appends B at the end.
                if (bannerListResult.position < 1 || bannerListResult.position - 1 > rooms.size()) {
                    rooms.add(i);
                } else {
                    rooms.add(bannerListResult.position - 1, i);
                }
            }
        }

        return rooms;
    }

    /**
     * Basic file tags come first, then each tagList name; a null or empty list is skipped.
     */
    public List<String> getAllTags() {
        List<String> tags = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(basicFileList)) {
            tags.addAll(basicFileList);
        }
        if (CollectionUtils.isNotEmpty(tagList)) {
            for (TagItem item : tagList) {
                tags.add(item.tagName);
            }
        }
        return tags;
    }


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    /**
     * Four seats counts as full; isThreeMic checks exactly three, so either check is false for any
     * other count.
     */
    public boolean isFullMic() {
        return inMicMemberCount == 4;
    }

    public boolean isThreeMic() {
        return inMicMemberCount == 3;
    }

    public boolean isMale() {
        return gender == 0;
    }

    /**
     * VIP when any flag has type 1 and status 1; a null or empty flagList gives false.
     */
    public boolean isVip() {
        if (flagList != null && flagList.size() > 0) {
            for (GameStatusEntity flag : flagList) {
                if (flag.type == 1 && flag.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    /**
     * Only tag characters are counted in length; the two-space separators are not.
     */
    public String getDisplayTags() {
        StringBuilder sb = new StringBuilder();
        int length = 0;
        if (basicFileList != null && basicFileList.size() > 0) {
            for (String tag : basicFileList) {
                sb.append(tag).append("  ");
                length += tag.length();
            }
        }
        // More than 9 tag characters returns the basic tags alone, with the trailing separator.
        if (length > 9) {
            return sb.toString();
        }
        // One random tagList entry is added, so repeated calls can return different strings.
        if (tagList != null && tagList.size() > 0) {
            sb.append("| ");
            int pos = new Random().nextInt(tagList.size());
            TagItem target = tagList.get(pos);
            sb.append(target.tagName);
            length += target.tagName.length();
        }
        // The limit adds 13 minus the counted length; e.g. tags "ab" and "cde" plus "xyz" give "ab
        // cde  | xyz" (14 chars), length 8, so the limit is 14 + 5 = 19.
        return NumberFormatter.ellipsizeTo(sb.toString(), sb.length() + (13 - length));
    }


    public static class TagItem extends UniqueKeyModel {
        public String tagName;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    public static class MessageItem extends UniqueKeyModel {
        public String content;
        public int age;
        public String sendTime;
        public long senderID;
        public String avatarURL;
        public int gender;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

}
