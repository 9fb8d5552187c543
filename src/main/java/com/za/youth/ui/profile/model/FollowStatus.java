/*
 * Carries a single follow flag, which is false by default until it is set.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：关注状态
 */
public class FollowStatus extends UniqueKeyModel {
    public boolean follow;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
