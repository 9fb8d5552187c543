/*
 * Carries unread counts for the hall, bedroom and orchard in a nested CastleRoomCounts. Despite
 * its name, unreadMap holds that object with three int fields rather than a Map.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：房间信息
 */
public class CastleRoomInfo extends UniqueKeyModel {
    public CastleRoomCounts unreadMap;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    public static class CastleRoomCounts extends UniqueKeyModel {
        /**
         * 大厅未读数
         */
        public int hallCount;
        /**
         * 卧室未读数
         */
        public int bedroomCount;
        /**
         * 果园未读数
         */
        public int orchardCount;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
