/*
 * Callbacks for the upload-and-verify flow: success after verification, or an error message.
 */
package com.za.youth.ui.identification.contract;

import com.talreren.base.view.BaseView;

public interface CertifyView extends BaseView{

    /**
     * 上传图片成功
     * */
    void onUploadSuccess();

    void showError(String msg);
}
