/*
 * Shows the no-network toast using the app context and a string from the activity.
 * ShortVideoPlayActivity posts this task to the UI thread when connectivity is lost.
 */
package com.za.youth.ui.short_video;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.ToastUtils;

class NoNetworkToastTask implements Runnable {
    final ShortVideoPlayActivity activity;

    NoNetworkToastTask(ShortVideoPlayActivity shortVideoPlayActivity) {
        activity = shortVideoPlayActivity;
    }

    @Override
    public void run() {
        // The app context keeps the toast independent of the activity's window.
        ToastUtils.showToast(App.getAppContext(), activity.getString(R.string.no_network_connected));
    }
}
