/*
 * Certification status reply: either flag being true means certified, and the name, ID number and
 * mobile are then shown.
 */
package com.za.youth.ui.identification.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * 认证状态数据，获取相关认证数据
 */
public class CertifyInfo extends ApiResponse.ApiResponseData {
    public boolean faceCertify;//人脸认证
    public boolean realNameCertify;//实名认证

    public String trueName;//真实姓名
    public String idCard;//身份证号
    public String mobile;//手机
}
