/*
 * Starts the liveness config request; the result goes to the view.
 */
package com.za.youth.ui.identification.contract;

/**
 * 认证配置请求
 */
public interface CertifyConfigPresenter {

    void getCertifyConfig();
}
