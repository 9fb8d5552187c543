/*
 * View contract for the message-list screen, letting a presenter drive refresh state, paging,
 * redraws and removal of one session.
 */
package com.za.youth.ui.message.contract;

import com.talreren.base.view.BaseView;

/**
 * Description 类描述：消息列表主界面 View
 */
public interface MessageFragmentView extends BaseView {

    /**
     * 是否显示顶部 loading View
     */
    void showRefresh(boolean show);

    void setLoadMoreEnabled(boolean hasNext);

    void showLoaded(boolean loaded);

    void notifyDataSetChanged();

    void onMessageRemoved(long objectID);

}
