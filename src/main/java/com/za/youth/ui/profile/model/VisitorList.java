/*
 * Holds new and historical visitor counts with a list of visitors, each reduced to an id, an
 * avatar address and a VIP flag. The counts are separate fields and are not derived from the list
 * size.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类说明：访客列表
 */
public class VisitorList extends UniqueKeyModel {
    /**
     * 新增访客数
     */
    public int newVisitCount;
    /**
     * 历史访客数
     */
    public int historyVisitCount;
    public List<VisitorItem> list;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    public static class VisitorItem extends UniqueKeyModel {

        public long objectID;
        public String avatarURL;
        public boolean isVIP;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
