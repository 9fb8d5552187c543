/*
 * Click handler for the dimmed background. It dismisses the guide when canClickDismiss is true,
 * though dismiss() still waits until the text has finished typing. Otherwise it shows a toast
 * asking the user to follow the finger hint.
 */
package com.za.youth.ui.profile.widget.guide;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.talreren.base.util.ToastUtils;

class GuideClickListener implements View.OnClickListener {
    final CastleGuideView guideView;

    GuideClickListener(CastleGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (guideView.canClickDismiss) { //可以点击
            guideView.dismiss();
        } else {
            ToastUtils.show(App.getAppContext(), "请跟随手指进行操作~");
        }
    }
}
