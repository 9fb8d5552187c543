/*
 * Receives the message to show once the password change succeeds.
 */
package com.za.youth.ui.setting.view;

import com.talreren.base.view.BaseView;

public interface ModifyPasswordView extends BaseView {
    void onModifyPasswordSuccess(String message);
}
