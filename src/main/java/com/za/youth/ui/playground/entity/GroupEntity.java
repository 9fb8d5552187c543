/*
 * A team in a match: a group ID and its players. Both fields are marked @Expose, so a Gson limited
 * to exposed fields still reads them.
 */
package com.za.youth.ui.playground.entity;

import com.google.gson.annotations.Expose;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * Description: 小组队伍实体
 */

public class GroupEntity extends UniqueKeyModel {
    @Expose
    public int groupID;
    @Expose
    public List<PlayerInfoEntity> playerList;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
