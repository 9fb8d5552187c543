/*
 * Base for list items; type starts at -1 until a caller assigns a real value.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：列表内容
 */
public class ProfileItemBase extends UniqueKeyModel {
    public int type = -1;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
