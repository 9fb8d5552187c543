/*
 * One page of moments with its count, a hasNext flag, and snapshotID and lastScore from the
 * response.
 */
package com.za.youth.ui.moments.entity;

import com.za.youth.framework.network.response.ApiResponseData;
import com.talreren.base.util.MemberList;

public class MomentPage extends ApiResponseData {

    public String snapshotID;
    public float lastScore;
    public int count;
    public boolean hasNext;
    public MemberList<Moment> list;
}
