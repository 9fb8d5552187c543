/*
 * Placeholder item that NearbyMomentAdapter shows as a full-size error row with a reload button.
 */
package com.za.youth.ui.moments.location.entity;

import com.za.youth.ui.moments.entity.MomentBaseBean;

public class NearbyMomentErrorEntity extends MomentBaseBean {

    @Override
    public String[] uniqueKey() {
        return new String[]{"NearbyMomentErrorEntity"};
    }
}
