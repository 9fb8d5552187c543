/*
 * View contract for a message list that combines BaseView and ToastView. Its callbacks refresh the
 * list, scroll to the bottom or to a position, request and receive session page info, and receive
 * exception status ids. Others set a no-more-messages flag, report the last visible position and
 * signal that a data request finished.
 */
package com.za.youth.message.contract;

import com.za.youth.ui.message.model.LikeMessageSession;
import com.za.youth.ui.profile.model.StatusIds;
import com.talreren.base.view.BaseView;
import com.talreren.base.view.ToastView;

public interface MessageListView extends BaseView, ToastView {

    void notifyDataSetChanged();

    void scroll2Bottom();

    void scroll2Position(int position);

    /**
     * 获取消息分页信息
     */
    void getMessagePageInfo();

    void getMessagePageInfoSuc(LikeMessageSession info);

    /**
     * 获取最后可见的条目位置
     *
     * @return 可见的最后一项位置
     */
    int getLastVisibleMessagePosition();

    void getExceptionStatusSuc(StatusIds statusIds);

    void setNotMoreMessage(boolean hasNotMoreMessage);


    void requestDataComplete();

}
