/*
 * Notifies the screen that the account cancellation succeeded.
 */
package com.za.youth.ui.setting.view;

import com.talreren.base.view.BaseView;

public interface CancelAccountView extends BaseView {
    void onAccountCancelled();
}
