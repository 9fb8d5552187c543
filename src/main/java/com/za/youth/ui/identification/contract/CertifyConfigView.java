/*
 * Receives the liveness detection config once the request returns non-null data.
 */
package com.za.youth.ui.identification.contract;

import com.za.youth.ui.identification.model.LivenessParam;

import com.talreren.base.view.BaseView;

/**
 * 认证配置请求
 */
public interface CertifyConfigView extends BaseView {

    void showCertifyConfig(LivenessParam param);
}
