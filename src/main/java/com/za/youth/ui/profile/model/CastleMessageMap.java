/*
 * Wraps a map from integer keys to lists of message strings; the shown code gives the keys no
 * meaning.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;
import java.util.Map;

/**
 * 类描述：城堡消息
 */
public class CastleMessageMap extends UniqueKeyModel {
    public Map<Integer, List<String>> castleMsgMap;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
