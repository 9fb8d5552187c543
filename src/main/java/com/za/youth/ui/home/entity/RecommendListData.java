/*
 * Recommendation reply: a list of users, each with avatar URL, member ID and nickname; both
 * classes return an empty uniqueKey array.
 */
package com.za.youth.ui.home.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class RecommendListData extends UniqueKeyModel {
    public List<RecommendUser> recommendList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    public static class RecommendUser extends UniqueKeyModel {
        public String avatarURL;
        public long memberID;
        public String nickName;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
