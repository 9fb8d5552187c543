/*
 * View contract for the feedback screen, adding a callback for a successful submission.
 */
package com.za.youth.ui.feedback.contract;

import com.talreren.base.view.BaseView;

/**
 * Description : 意见反馈界面
 */

public interface FeedbackView extends BaseView {
    void onSubmitSuccess();
}
