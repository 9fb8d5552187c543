/*
 * Chat listener for HomeFragment. It ignores null messages and messages with empty content, and
 * posts the others to the host activity's UI thread for the fragment's handleImMessage.
 */
package com.za.youth.ui.home;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

class HomeFragmentImListener implements DataListener {
    final HomeFragment fragment;

    HomeFragmentImListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(MessageEnvelope imMessage) {
        if (imMessage != null && !TextUtils.isEmpty(imMessage.content)) {
            fragment.getActivity().runOnUiThread(new FragmentMessageRunnable(this, imMessage));
        }
    }
}
