/*
 * Click listener for ButtonPopupWindow's icon rows. It forwards the click to the popup's
 * confirmListener when one is set, then always dismisses the popup.
 */
package com.za.youth.framework.upload;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupCancelClickListener implements View.OnClickListener {
    final ButtonPopupWindow popupWindow;

    PopupCancelClickListener(ButtonPopupWindow popupWindow) {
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
