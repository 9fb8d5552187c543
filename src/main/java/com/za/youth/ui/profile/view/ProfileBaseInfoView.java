/*
 * View contract that shows an operate-record list or an empty state.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.OperateRecordList;
import com.talreren.base.view.BaseView;

public interface ProfileBaseInfoView extends BaseView {

    void showBaseInfo(OperateRecordList info);

    void showEmptyState();
}
