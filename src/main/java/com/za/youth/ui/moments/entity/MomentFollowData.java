/*
 * Follow-feed response holding moments, recommended users, a hasFollow flag and hasNext for
 * paging.
 */
package com.za.youth.ui.moments.entity;

import com.za.youth.framework.network.response.ApiResponseData;
import com.talreren.base.util.MemberList;

public class MomentFollowData extends ApiResponseData {

    public boolean hasFollow;
    public MemberList<Moment> list;
    public MemberList<MomentUser> recommendFollows;//推荐关注
    public boolean hasNext;//分页
}
