/*
 * View contract for MatchPresenter; MatchCancelCallback calls onMatchCancelled after a successful
 * cancellation.
 */
package com.za.youth.ui.playground.view;

import com.talreren.base.view.BaseView;

public interface MatchCancelView extends BaseView {

    /**
     * 退出匹配成功回调
     */
    void onMatchCancelled();
}
