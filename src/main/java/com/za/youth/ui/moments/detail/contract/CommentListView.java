/*
 * View contract for a comment list: show a given list of comments, or refresh what is shown.
 */
package com.za.youth.ui.moments.detail.contract;

import java.util.ArrayList;

import com.za.youth.ui.moments.entity.MomentComment;
import com.talreren.base.view.BaseView;

public interface CommentListView extends BaseView {
    void showComments(ArrayList<MomentComment> comments);
    void notifyDataSetChanged();
}
