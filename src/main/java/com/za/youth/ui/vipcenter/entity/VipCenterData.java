/*
 * Response data for the VIP purchase page: the member's current VIP period, the products on sale
 * and the privileges to display. VipCenterDataCallback reads currentDuration.statusCode to build
 * the status text, then passes each part to its own view method. Every nested model returns an
 * empty unique-key array.
 */
package com.za.youth.ui.vipcenter.entity;

import com.za.youth.framework.network.ApiResponse;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * description ：VIP购买页面
 */

public class VipCenterData extends ApiResponse.ApiResponseData{
    /**
     * A statusCode of 0 makes the callback show endDate as the expiry time, 1 shows an expired
     * notice, and any other value shows the no_vip_yet string.
     */
    public VipDuration currentDuration;
    /**
     * Passed to showProducts together with a flag that is true when statusCode is 0.
     */
    public List<VipProduct> products;
    public List<VipPrivilege> privileges;

    public static class VipProduct extends UniqueKeyModel {
        public int id;
        public String name;
        public String label1;
        public String label2;
        public String label3;
        public String description;
        public int amount;
        public String unit;
        public int cost;
        public int iosCost;
        public String iconUrl;
        public String type;
        public boolean autoRenew;

        public boolean isSelected;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    public static class VipDuration extends UniqueKeyModel {
        public long memberId;
        public String beginDate;
        public String endDate;
        public long beginTimeMs;
        public long endTimeMs;
        public String remark;
        public int statusCode;
        public boolean autoRenew;
        public String guardeeAvatarUrl;
        public String guardeeNickName;
        public int guardeeId;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    public static class VipPrivilege extends UniqueKeyModel {
        public String name;
        public String subTitle;
        public String iconUrl;
        public int iconRes;
        public String bannerURL;
        public String description;
        public String linkUrl;
        public String privilegeText;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
