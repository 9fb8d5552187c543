/*
 * Request model holding a moment ID; its uniqueKey returns an empty array.
 */
package com.za.youth.ui.moments.publish.manager.model;

import com.talreren.network.model.UniqueKeyModel;

public class MomentRequest extends UniqueKeyModel {
    public long momentID;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
