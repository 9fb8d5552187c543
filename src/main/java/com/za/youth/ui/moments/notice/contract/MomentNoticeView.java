/*
 * Callbacks a notice presenter uses to deliver a page of notices and to end the refresh and
 * load-more states.
 */
package com.za.youth.ui.moments.notice.contract;

import com.za.youth.ui.moments.notice.entity.MomentNotice;
import com.talreren.base.view.BaseView;

import java.util.ArrayList;

public interface MomentNoticeView extends BaseView {
    void showNotices(ArrayList<MomentNotice> notices);
    void stopRefreshing();
}
