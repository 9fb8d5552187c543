/*
 * Click listener for ButtonPopupWindow's text buttons. It forwards the clicked view, whose id
 * identifies the button, to confirmListener when set, then always dismisses the popup.
 */
package com.za.youth.framework.upload;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupConfirmClickListener implements View.OnClickListener {
    final ButtonPopupWindow popupWindow;

    PopupConfirmClickListener(ButtonPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (popupWindow.confirmListener != null) {
            popupWindow.confirmListener.onClick(v);
        }
        popupWindow.dismiss();
    }
}
