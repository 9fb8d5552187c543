/*
 * Welfare state for one anchor: the task list fed to AnchorWelfareAdapter, the overall finish and
 * target counts that the claim button compares, and hasReceive, which disables that button.
 * uniqueKey returns an empty array.
 */
package com.za.youth.ui.live_video.business.welfare_dialog.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class AnchorWelfareInfo extends UniqueKeyModel {

    public int id;

    public int memberID;

    public ArrayList<AnchorWelfareTask> taskList;

    public int targetNum;

    public int finishNum;

    public boolean hasReceive;

    public ArrayList<Object> awradList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
