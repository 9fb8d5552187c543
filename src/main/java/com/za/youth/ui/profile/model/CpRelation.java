package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：cp 关系信息
 */
public class CpRelation extends UniqueKeyModel {
    public int cpStatus;   // CP 状态
    public int currentNeedCoinCount;   // 当前需要的数量
    public int leftDay;   // 剩余天数
    public int occupyDay;   // 占领天数
    public int stepCoinCount;   // 每次增加的数量
    public int baseCoinCount;   // 基础数量
    public boolean isHasClean; //是否已经清场了
    /**
     * Either PartnerInfo may be null; isMale checks only hostObjectInfo.
     */
    public PartnerInfo cpObjectInfo; //cp对象信息
    public PartnerInfo hostObjectInfo; //房主信息
    public int grabResultStatus; //抢夺结果状态

    /**
     * CP 关系等级：cpStatus 为 1 时为 3，为 2 时为 2，其余为 1
     */
    public int getCpRelationLevel() {
        if (cpStatus == 1) {
            return 3;
        } else if (cpStatus == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 房主是否是男性
     */
    public boolean isMale() {
        // Returns false when hostObjectInfo is null; gender 0 means male, the same coding as
        // PartnerInfo.
        return hostObjectInfo != null && hostObjectInfo.gender == 0;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
