/*
 * Holds a list of player entries for an audio list; uniqueKey returns an empty array.
 */
package com.za.youth.ui.playground.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * Description: 语音列表实体
 */

public class AudioListEntity extends UniqueKeyModel {
    public List<PlayerInfoEntity> audioList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
