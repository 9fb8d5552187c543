/*
 * Mirrors soft keyboard visibility reported by the RecyclerView into the publish screen: it stores
 * the flag in footerVisible and moves focus into or out of the content box.
 */
package com.za.youth.ui.moments.publish;

import com.za.youth.ui.moments.widget.SoftInputRecycleView;

class SoftInputListener implements SoftInputRecycleView.OnSoftInputListener {
    final PublishActivity activity;

    SoftInputListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftInputChanged(boolean softInputVisible) {
        activity.footerVisible = softInputVisible;

        if (softInputVisible) {
            activity.contentEditText.requestFocus();
        } else {
            activity.contentEditText.clearFocus();
        }
    }
}
