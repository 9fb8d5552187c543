/*
 * Placeholder item that NearbyMomentAdapter shows as a full-size empty row in place of moments.
 */
package com.za.youth.ui.moments.location.entity;

import com.za.youth.ui.moments.entity.MomentBaseBean;

/**
 * 空页面的展位entity
 */

public class NearbyMomentEmptyEntity extends MomentBaseBean {
    @Override
    public String[] uniqueKey() {
        return new String[]{"NearbyMomentEmptyEntity"};
    }
}
