package com.za.youth.ui.feedback.contract;

/**
 * Description : 意见反馈 Presenter 标识接口
 */
public interface FeedbackViewMarker {
}
