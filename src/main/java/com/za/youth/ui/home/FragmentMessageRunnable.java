/*
 * Carries one IM message from HomeFragmentImListener onto the UI thread. It reaches the fragment
 * through the listener's field and passes the message to handleImMessage.
 */
package com.za.youth.ui.home;

import com.talreren.android.im.business.model.MessageEnvelope;

class FragmentMessageRunnable implements Runnable {
    final HomeFragmentImListener fragment;
    final MessageEnvelope message;

    FragmentMessageRunnable(HomeFragmentImListener fragment, MessageEnvelope message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.fragment.handleImMessage(message);
    }
}
