/*
 * One welfare task row: name and desc are shown as text, finishNum and targetNum as progress, and
 * bTail marks the spacer the adapter appends itself, false for real tasks.
 */
package com.za.youth.ui.live_video.business.welfare_dialog.model;

import com.talreren.network.model.UniqueKeyModel;

public class AnchorWelfareTask extends UniqueKeyModel {

    public int taskID;

    public int memberID;

    public String name;

    public String desc;

    public int targetNum;

    public int finishNum;

    public boolean bTail = false;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
