/*
 * Forwards activity results, after the superclass has handled them, to the single listener set
 * through setOnActivityResultListener. A new listener replaces the old one, and null turns
 * forwarding off.
 */
package com.talreren.base.frame.activity;

import android.content.Intent;

import com.talreren.base.view.ActivityResultView;

public abstract class BaseListenerActivity extends BaseTitleActivity implements ActivityResultView {
    private OnActivityResultListener onActivityResultListener;

    @Override
    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
