/*
 * Wraps a single AnchorWelfareInfo in the field webfareInfo; uniqueKey returns an empty array.
 */
package com.za.youth.ui.live_video.business.welfare_dialog.model;

import com.talreren.network.model.UniqueKeyModel;

public class AnchorWelfareResponse extends UniqueKeyModel {

    public AnchorWelfareInfo webfareInfo;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
