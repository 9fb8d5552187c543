package com.talreren.base.view;

import android.content.Intent;

/**
 * A screen that hands its activity results to one listener.
 */
public interface ActivityResultView extends BaseView {

    /**
     * Replaces the listener; null stops forwarding.
     */
    void setOnActivityResultListener(OnActivityResultListener listener);

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
