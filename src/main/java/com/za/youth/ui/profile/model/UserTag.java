/*
 * One user tag: id, name and type. The type is also held by the enclosing UserTagGroup.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类说明：用户标签信息
 */
public class UserTag extends UniqueKeyModel {

    public int tagID; //标签id
    public String tagName;//标签名
    public int tagType;//标签类型

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
