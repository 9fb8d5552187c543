/*
 * Carries the result of an operation: a status code, its message and an avatar address.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：操作结果
 */
public class OperationResult extends UniqueKeyModel {
    public int status;   //状态
    public String msg;   //状态描述
    public String avatarUrl;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
