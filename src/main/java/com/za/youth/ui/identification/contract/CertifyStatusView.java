/*
 * Status screen contract: a guide when nothing is certified, stored details otherwise, a load
 * error, and the certified flag.
 */
package com.za.youth.ui.identification.contract;

import com.talreren.base.view.BaseView;

/**
 * 认证状态
 */
public interface CertifyStatusView extends BaseView {

    /**
     * 未设置情况
     * */
    void showCertifyGuide();

    /**
     * 已设置情况
     * */
    void showCertifyInfo(String trueName, String cardNo, String phoneNum);

    void showLoadError();

    void setCertifyState(boolean certifyState);
}
