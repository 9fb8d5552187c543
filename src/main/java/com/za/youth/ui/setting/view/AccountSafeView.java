package com.za.youth.ui.setting.view;

import com.talreren.base.view.BaseView;

public interface AccountSafeView extends BaseView {
    /**
     * Shows the password and phone-number rows, which only a phone-number login has.
     */
    void showOptionalItems();

    void showLoginAccount(String phoneNumber);
}
