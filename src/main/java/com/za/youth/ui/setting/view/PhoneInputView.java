package com.za.youth.ui.setting.view;

import com.talreren.base.view.BaseView;

public interface PhoneInputView extends BaseView {
    /**
     * The login phone number is now the given one.
     */
    void onChangePhoneSuccess(String phone);
}
