package com.za.youth.ui.identification.contract;

/**
 * 认证状态
 */
public interface CertifyStatusPresenter {
}
