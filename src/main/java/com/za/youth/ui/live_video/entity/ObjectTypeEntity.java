/*
 * Network model pairing an int objectID with an int type code; uniqueKey is empty.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class ObjectTypeEntity extends UniqueKeyModel {
    public int objectID;
    public int type;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
