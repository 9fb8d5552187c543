/*
 * Passes activity results, after super.onActivityResult, to the one listener given to
 * setOnActivityResultListener; a later call replaces it, and null stops the forwarding.
 */
package com.talreren.base.frame.activity;

import android.content.Intent;

import com.talreren.base.view.ActivityResultView;

public abstract class BaseOnResultActivity extends BaseTitleActivity implements ActivityResultView {

    private OnActivityResultListener resultListener;


    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
