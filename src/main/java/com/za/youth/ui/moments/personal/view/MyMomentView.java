/*
 * View contract for the personal moment screen, adding the results of listing and deleting moments
 * on top of BaseView.
 */
package com.za.youth.ui.moments.personal.view;

import com.za.youth.ui.moments.entity.MomentPage;
import com.talreren.base.view.BaseView;

public interface MyMomentView extends BaseView {
    void onMomentDeleted(long momentId);

    void showEmptyView();

    void showMomentList(MomentPage momentPage);
}
