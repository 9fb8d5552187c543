/*
 * Holds a name, moment ID and gift send record ID; uniqueKey returns an empty array.
 */
package com.za.youth.ui.moments.notice.entity;

import com.talreren.network.model.UniqueKeyModel;

public class MomentNoticeKeyModel extends UniqueKeyModel {
    public String name;
    public long momentID;
    public String giftSendRecordID;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
